/*
 * Holds coroutine stack-trace class names and an artificial frame. Stack-trace recovery here
 * returns the given exception unchanged.
 */
package unnamed

internal object StackTraceHelper {
    private val artificialFrame =
        ArtificialFrameBuilder().build()

    /**
     * If the class lookup throws, the same name is used as a literal string.
     */
    private val baseContinuationClassName = try {
        Class.forName("kotlin.coroutines.jvm.internal.BaseContinuationImpl").canonicalName
    } catch (e: Throwable) {
        // Fallback to hardcoded constant
        "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
    }

    private val stackTraceRecoveryClassName = try {
        StackTraceHelper::class.java.canonicalName
    } catch (t: Throwable) {
        // Fallback to hardcoded constant
        "kotlinx.coroutines.internal.StackTraceRecoveryKt"
    }

    /**
     * Returns the same instance it receives, with its stack trace unchanged.
     */
    fun <E : Throwable> recoverStackTrace(exception: E): E = exception
}
