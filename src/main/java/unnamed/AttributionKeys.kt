/*
 * Holds string keys that are all produced by passing literals through B.a, some of them then
 * through w.a.a. The private values, the lists and the @JvmField fields are computed once, when
 * the object is first initialized. The accessor functions either return those stored values or run
 * the conversion again on each call. Callers read the Gi and Play fields directly from Java or
 * Kotlin, and reach the private values only through the functions below.
 */
package unnamed

import okhttp3.internal.connection.B
import okhttp3.internal.connection.w

object AttributionKeys {
    /**
     * Computed once at initialization; playInstallReferrer returns this stored value rather than
     * recomputing it.
     */
    private val PlayInstallReferrer = w.a.a(
        B.a(""),
    )
    private val InstallReferrer = w.a.a(
        B.a(""),
    )
    /**
     * Six entries, exposed only through customParams, which types them as a read-only List.
     */
    private val CustomParams: List<String> = mutableListOf(
        B.a(""),
        B.a(""),
        B.a(""),
        B.a(""),
        B.a(""),
        B.a(""),
    )

    @JvmField
    val GiClid: String = B.a("")
    @JvmField
    val GiUtmContent: String = B.a("")
    @JvmField
    val GiUtmMedium: String = B.a("")
    @JvmField
    val GiUtmSource: String = B.a("")
    @JvmField
    val GiUtmCampaign: String = B.a("")
    @JvmField
    val GiUtmTerm: String = B.a("")
    @JvmField
    val GiWtime: String = B.a("")
    @JvmField
    val GiAdid: String = B.a("")
    @JvmField
    val GiGoogleId: String = B.a("")
    @JvmField
    val GiAdi: String = B.a("")
    @JvmField
    val GiGdclid: String = B.a("")
    @JvmField
    val GiOclid: String = B.a("")
    @JvmField
    val GiYclid: String = B.a("")
    @JvmField
    val GiGcclid: String = B.a("")
    @JvmField
    val GiAdgroupid: String = B.a("")
    @JvmField
    val GiCreative: String = B.a("")
    @JvmField
    val GiTtclid: String = B.a("")
    @JvmField
    val GiSckadnetworkid: String = B.a("")
    @JvmField
    val GiCid: String = B.a("")
    @JvmField
    val GiQ: String = B.a("")
    @JvmField
    val GiXpos: String = B.a("")
    @JvmField
    val GiUspos: String = B.a("")
    @JvmField
    val GiNetwork: String = B.a("")
    @JvmField
    val GiPs: String = B.a("")
    @JvmField
    val GiEvents: String = B.a("")
    @JvmField
    val GiVisit: String = B.a("")
    @JvmField
    val GiSessionreq: String = B.a("")
    @JvmField
    val GiSation: String = B.a("")
    @JvmField
    val GiLttime: String = B.a("")
    @JvmField
    val GiNti11: String = B.a("")
    @JvmField
    val GiCidvnt: String = B.a("")
    @JvmField
    val GiCidvst: String = B.a("")
    @JvmField
    val GiUtmLastClickTime: String = B.a("")

    @JvmField
    val PlayUtmSource: String = B.a("")
    @JvmField
    val PlayUtmMedium: String = B.a("")
    @JvmField
    val PlayUtmCampaign: String = B.a("")
    @JvmField
    val PlayClickId: String = B.a("")

    /**
     * Seven entries, returned as they are by utmKeysByPrefix.
     */
    private val UtmKeysByPrefix: List<String> = mutableListOf(
        B.a(""),
        B.a(""),
        B.a(""),
        B.a(""),
        B.a(""),
        B.a(""),
        B.a(""),
    )

    /**
     * Unlike the stored fields, this function and the similar ones below build their string anew
     * on every call.
     */
    fun customReferrer(): String = w.a.a(B.a(""))

    fun clickId(): String = w.a.a(B.a(""))

    fun utmSource(): String = w.a.a(B.a(""))

    /**
     * Only utmMedium returns the B.a result directly, without passing it through w.a.a.
     */
    fun utmMedium(): String = B.a("")

    fun utmCampaign(): String = w.a.a(B.a(""))

    fun utmContent(): String = w.a.a(B.a(""))

    fun utmTerm(): String = w.a.a(B.a(""))

    fun utmClickId(): String = w.a.a(B.a(""))

    fun installReferrer(): String = InstallReferrer

    fun playInstallReferrer(): String = PlayInstallReferrer

    fun utmKeysByPrefix(): List<String> = UtmKeysByPrefix

    fun customParams(): List<String> = CustomParams
}
