package unnamed

/** The string-hiding helper of the push part: hands back what it is given. */
object TextKeys {
    @JvmStatic
    fun decode(s: String): String = s
}
