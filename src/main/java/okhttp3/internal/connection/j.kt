package okhttp3.internal.connection

/** One attribution: its token, network, device id, ad group, campaign and creative. */
data class j(
    val token: String,
    val network: String,
    val adid: String,
    val adgroup: String,
    val campaign: String,
    val creative: String,
) {
    fun a() = adid
    fun b() = campaign
    fun c() = adgroup
    fun d() = network
    fun e() = creative
    fun f() = token
}
