package okhttp3.internal.connection

/** One attribution: its token, network, device id, ad group, campaign and creative. */
data class AttributionRecord(
    val token: String,
    val network: String,
    val adid: String,
    val adgroup: String,
    val campaign: String,
    val creative: String,
)
