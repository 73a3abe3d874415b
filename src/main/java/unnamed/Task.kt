/*
 * Runnable task with a submission time and a context; defaults are 0 and non-blocking.
 */
package unnamed

import kotlin.jvm.JvmField

@Suppress("PropertyName")
@PublishedApi
internal abstract class Task(
    @JvmField var submissionTime: Long,
    @JvmField var taskContext: TaskContext
) : Runnable {

    constructor() : this(0, DispatcherDefaults.nonBlocking)
}
