package task;

// Common base of small value tasks; it adds no members.
public class TaskBase {
}
