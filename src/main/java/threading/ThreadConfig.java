package threading;

// Passed to ThreadPoolSettings; it carries no settings of its own.
public class ThreadConfig {
}
