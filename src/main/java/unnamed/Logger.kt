/*
 * Exposes a minimum priority and logs a tagged message with an optional throwable.
 */
package unnamed

/**
 * 日志接口
 */
interface Logger {
    fun getMinPriority():Int;
    fun log(tag: String, priority: Int, msg: String?, tr: Throwable?)
}
