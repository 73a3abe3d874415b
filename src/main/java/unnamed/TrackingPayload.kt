package unnamed

/**
 * Holds a tracking name with its parameters.
 */
class TrackingPayload(
    private val name: String = "",
    private val params: HashMap<String, String> = hashMapOf(),
    private val extra: String = ""
) {
    fun getParams(): HashMap<String, String> {
        return params
    }

    fun getName(): String {
        return name
    }
}
