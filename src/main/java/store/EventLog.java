package store;

// Store of logged events; EventScheduler only holds it.
public class EventLog {
}
