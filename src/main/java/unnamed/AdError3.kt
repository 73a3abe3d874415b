package unnamed

/** The app's one error type for ads (AdError and AdError2 are its other names): a message and a code. */
open class AdError3(val msg: String, val code: Int = 0) {
    override fun toString(): String = "$code $msg"
}

typealias AdError = AdError3

typealias AdError2 = AdError3
