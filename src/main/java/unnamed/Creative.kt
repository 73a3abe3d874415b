/*
 * Holds one creative with an optional id, sequence, ad id and API framework, plus a required
 * asset, and compares, hashes and prints it by those five values.
 */
package unnamed

class Creative(
    val id: String?,
    val sequence: Int?,
    val adId: String?,
    val apiFramework: String?,
    val child: CreativeAsset,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Creative) return false

        if (id != other.id) return false
        if (sequence != other.sequence) return false
        if (adId != other.adId) return false
        if (apiFramework != other.apiFramework) return false
        if (child != other.child) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are combined in declaration order with the multiplier 31, and null counts as 0,
        // so two creatives that are equal always get the same hash.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (sequence?.hashCode() ?: 0)
        result = 31 * result + (adId?.hashCode() ?: 0)
        result = 31 * result + (apiFramework?.hashCode() ?: 0)
        result = 31 * result + child.hashCode()
        return result
    }

    override fun toString(): String {
        return "Creative(id=$id, sequence=$sequence" +
            ", adId=$adId, apiFramework=$apiFramework, child=$child)"
    }
}
