package okhttp3.internal.connection

/** The string-hiding helper of the app's own classes in this package: it hands back what it is given. */
object B {
    @JvmStatic
    fun a(s: String): String = s
}
