package unnamed

/**
 * A string value with an optional flag.
 */
class FlaggedValue(
    val value: String,
    val flag: Boolean?
)
