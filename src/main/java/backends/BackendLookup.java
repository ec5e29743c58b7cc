package backends;

// Looks up the transport backend for an event; EventScheduler only holds it.
public class BackendLookup {
}
