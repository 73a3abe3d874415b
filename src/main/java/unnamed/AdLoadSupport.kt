package unnamed

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.ortb.model.AdModel
import com.moloco.sdk.internal.ortb.model.BeaconConfig
import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.internal.ortb.model.BidExt
import com.moloco.sdk.internal.ortb.model.BidResponse
import com.moloco.sdk.internal.ortb.model.PlayerExt
import com.moloco.sdk.internal.ortb.model.PlayerSettings
import com.moloco.sdk.internal.ortb.model.SeatBid
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/** The ad load of a fullscreen ad unit: no preprocessing, the JSON bid parser, and the unit's cap. */
internal fun createAdLoad(
    scope: CoroutineScope,
    mediationId: Long,
    adUnitId: String,
    recreateXenossAdLoader: (Bid) -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.a,
): AdLoad {
    MolocoLogger.debug("AdLoad", "ad unit $adUnitId under mediation $mediationId")
    return AdLoadImpl(
        scope, 10_000L, adUnitId, AdCapFactory.createAdCapRepository(adUnitId, null, null),
        recreateXenossAdLoader, BidParser, emptyList()
    )
}

internal fun String?.toMediationId(): Long = this?.hashCode()?.toLong() ?: 0L

sealed class Outcome<out T> {
    class Success<T>(val value: T) : Outcome<T>()
    class Failure(val error: Exception) : Outcome<Nothing>()
}

/** Reads an OpenRTB bid response: seat bids, their bids, and each bid's markup, price, win notice and ext. */
object BidParser {
    fun parse(json: String): Outcome<BidResponse> = try {
        Outcome.Success(BidResponse(JSONObject(json).getJSONArray("seatbid").objects { SeatBid(it.getJSONArray("bid").objects(::bid)) }))
    } catch (e: JSONException) {
        Outcome.Failure(e)
    }

    private fun <T> JSONArray.objects(read: (JSONObject) -> T) = (0 until length()).map { read(getJSONObject(it)) }

    private fun JSONObject.text(name: String) = if (isNull(name)) null else optString(name)

    private fun bid(json: JSONObject) = Bid(
        json.text("adm"),
        if (json.has("price")) json.getDouble("price").toFloat() else null,
        json.text("nurl"),
        json.optJSONObject("ext")?.let { ext ->
            BidExt(ext.optJSONObject("player")?.let { player ->
                PlayerExt(
                    player.optJSONObject("beacon")?.let { BeaconConfig(it.optBoolean("enabled"), it.optBoolean("send_on_skip"), it.text("url")) },
                    player.optJSONObject("settings")?.let { PlayerSettings(it.optBoolean("skippable"), it.optBoolean("muted", true)) },
                )
            }, ext.optJSONObject("ad_model")?.let { AdModel(it.text("creative_id")) })
        },
    )
}

/** A step that may rewrite a bid response before it is parsed; only the first applicable one runs. */
interface Preprocessor {
    fun isApplicable(): Boolean
    suspend fun process(bidResponse: String): String?
}

interface LoadCallback {
    fun onAdBidReady(adInfo: MolocoAd, startTimeMs: Long)
    fun onAdLoadSuccess(adInfo: MolocoAd)
    fun onAdLoadFailed(errorInfo: MolocoAdError)
}

/** Tells [listener] the outcome of a load; the bid's ad model is read when the bid is ready. */
internal fun createLoadCallback(listener: AdLoad.Listener?, adModel: () -> AdModel?) = object : LoadCallback {
    override fun onAdBidReady(adInfo: MolocoAd, startTimeMs: Long) {
        MolocoLogger.debug("AdLoad", "bid ready for ${adInfo.adUnitId} after ${System.currentTimeMillis() - startTimeMs} ms, creative ${adModel()?.creativeId}")
    }

    override fun onAdLoadSuccess(adInfo: MolocoAd) {
        listener?.onAdLoadSuccess(adInfo)
    }

    override fun onAdLoadFailed(errorInfo: MolocoAdError) {
        listener?.onAdLoadFailed(errorInfo)
    }
}

enum class InternalAdLoadError { AD_LOAD_LIMIT_REACHED, AD_LOAD_BID_PARSE_ERROR_ADM_IS_NULL }

class TimeoutError(val timeoutMillis: Long) {
    override fun toString() = "timed out after $timeoutMillis ms"
}
