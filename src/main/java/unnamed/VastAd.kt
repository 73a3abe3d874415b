package unnamed

/**
 * The three lists are non-null but may be empty; other fields may be null.
 */
class VastAd(
    val creativeInfo: AdSource?,
    val adTitle: String?,
    val adId: String?,
    val adSystem: String?,
    val pricing: Pricing?,
    val impressions: List<Impression>,
    val errorUrls: List<String>,
    val creatives: List<Creative>
)
