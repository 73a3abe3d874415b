/*
 * Bundles one ad creative's display data: nullable size, type, duration and tracking, plus
 * required view URLs and resource.
 */
package unnamed

class AdDisplayInfo(
    val creativeId: String?,
    val width: Int?,
    val height: Int?,
    val mimeType: String?,
    val meta: CreativeMeta?,
    val durationMillis: Long?,
    val tracking: TrackingEvents?,
    val viewTrackingUrlList: List<String>,
    val resource: CreativeResource
)
