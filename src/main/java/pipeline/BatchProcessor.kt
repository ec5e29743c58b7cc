package pipeline

// Processes as many queued items as it can and removes them from the deque.
interface BatchProcessor : suspend (ArrayDeque<Any?>) -> Unit
