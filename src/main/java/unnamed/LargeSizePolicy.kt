package unnamed

/**
 * Size policy that treats a size as large when both of its dimensions exceed 100px.
 */
internal class LargeSizePolicy(private val logger: Logger?) : SizePolicy() {
    /**
     * Returns whether the provided size is considered large or not. Size is large when both width and height are larger than 100px
     */
    override fun isLargeSize(size: ContentSize): Boolean {
        val width = (size.width as? Dimension.Pixels)?.pixels ?: Int.MAX_VALUE
        val height = (size.height as? Dimension.Pixels)?.pixels ?: Int.MAX_VALUE
        return width > 100 && height > 100
    }

    override fun isDebugEnabled() = DebugLogging.isEnabled(logger)

    companion object
}
