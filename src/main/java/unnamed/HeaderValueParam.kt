package unnamed

import java.util.Locale

/**
 * Represents a header value parameter.
 *
 * @property name of the parameter (attribute)
 * @property value of the parameter
 */
public data class HeaderValueParam(public val name: String, public val value: String, internal val escapeValue: Boolean) {
    public constructor(name: String, value: String) : this(name, value, false)

    override fun equals(other: Any?): Boolean {
        return other is HeaderValueParam && other.name.equals(name, ignoreCase = true) && // compare name case-insensitive
                other.value.equals(value, ignoreCase = true) // compare value case-insensitive
    }

    override fun hashCode(): Int {
        var result = name.lowercase(Locale.ROOT).hashCode()
        result += 31 * result + value.lowercase(Locale.ROOT).hashCode()
        return result
    }
}
