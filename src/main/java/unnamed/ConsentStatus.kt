/*
 * Two consent states, each paired with a fixed lowercase string value.
 */
package unnamed

enum class ConsentStatus(val value: String) {
    OPT_IN("opted_in"),
    OPT_OUT("opted_out")
}
