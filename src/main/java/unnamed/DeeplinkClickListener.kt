package unnamed

/**
 * Interface for handling deeplink click events.
 */
interface DeeplinkClickListener {
    /**
     * Callback fired when a deeplink is clicked.
     */
    fun onDeeplinkClick(opened: Boolean)
}
