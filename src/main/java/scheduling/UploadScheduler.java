package scheduling;

// Schedules uploads of logged events; EventScheduler only holds it.
public class UploadScheduler {
}
