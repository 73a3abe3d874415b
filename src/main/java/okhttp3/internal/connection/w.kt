package okhttp3.internal.connection

/** A second string-hiding helper of the attribution code: hands back what it is given. */
class w {
    companion object a {
        fun a(s: String): String = s
    }
}
