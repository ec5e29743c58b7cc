package heartbeat;

// What an app's registry gives as its heartbeat component.
public interface HeartbeatSource {
}
