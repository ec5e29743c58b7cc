/*
 * Holds fixed thread-pool values beside a ThreadConfig; the pool size is the processor count minus
 * two, never below 4, so 8 cores give 6.
 */
package app.tasks

import kotlin.math.max

import threading.ThreadConfig

class ThreadPoolSettings(val threadConfig: ThreadConfig) {
    val poolSize: Int = max(4, Runtime.getRuntime().availableProcessors() - 2)
    val queueCapacity: Int = 4
    val priorityOffset: Int = -3
    val noValue: Int = -1
}
