/*
 * Sorts ad markup into VAST, MRAID or static by case-insensitive substring checks.
 */
package unnamed

internal object CreativeTypeDetector {
    fun getCreativeType(adm: String): CreativeType {
        // VAST is checked first, so markup with both "<vast" and "MRAID.js" is VAST.
        return when {
            isVast(adm) -> CreativeType.VAST
            isMraid(adm) -> CreativeType.MRAID
            else -> CreativeType.STATIC
        }
    }

    fun isMraid(adm: String): Boolean =
        adm.contains("mraid.js", ignoreCase = true)
    fun isVast(adm: String): Boolean =
        adm.contains("<VAST", ignoreCase = true)
}
