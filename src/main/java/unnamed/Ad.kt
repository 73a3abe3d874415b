/*
 * Holds one ad's linear creative, optional companion, tracking lists and decoration.
 */
package unnamed

data class Ad(
    val linear: LinearCreative,
    val companion: CompanionAd?,
    val impressionTracking: List<String>,
    val errorTracking: List<String>,
    val dec: AdDecoration? = null
)
