package unnamed

/**
 * Data read from a VAST ad response.
 */
class VastAdResponse(
    val vastAdTagUrl: String,
    val followAdditionalWrappers: Boolean?,
    val fallbackAd: AdSource?,
    val impressions: List<Impression>,
    val errorUrls: List<String>,
    val creatives: List<Creative>,
)
