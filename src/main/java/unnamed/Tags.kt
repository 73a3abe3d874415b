/*
 * Immutable map from class to tag value, built only through EMPTY or of.
 */
package unnamed

public data class Tags private constructor(val tags : Map<Class<*>, Any>) {

    public companion object {
        @field:JvmField
        public val EMPTY : Tags = Tags(emptyMap())

        @JvmStatic
        public fun of(tags : Map<Class<*>, Any>) : Tags = Tags(
  tags.copyOf()
)
    }
}
