package unnamed

import com.adjust.sdk.AdjustAttribution
import org.json.JSONObject

/** An attribution as Adjust reports it. */
class AttributionData(private val attribution: AdjustAttribution) {
    fun token(): String = attribution.trackerToken.orEmpty()

    fun network(): String = attribution.network.orEmpty()

    fun adgroup(): String = attribution.adgroup.orEmpty()

    fun campaign(): String = attribution.campaign.orEmpty()

    fun rawData(): JSONObject = JSONObject().put("tracker_token", token()).put("network", network())
        .put("adgroup", adgroup()).put("campaign", campaign()).put("creative", attribution.creative.orEmpty())
}

/** Builds the attribution's parameters for requests. */
class AttributionRequestBuilder {
    private val params = LinkedHashMap<String, String>()

    fun token(value: String) = apply { params["token"] = value }

    fun network(value: String) = apply { params["network"] = value }

    fun adid(value: String) = apply { params["adid"] = value }

    fun campaign(value: String) = apply { params["campaign"] = value }

    fun build(): Map<String, String> = params
}

/** The attribution's parameters that requests carry, kept current. */
object AttributionStore {
    @Volatile
    var params: Map<String, String> = emptyMap()
        private set

    fun update(params: Map<String, String>) {
        this.params = params
    }

    /** Takes the parameters anew from AdjustTracker. */
    fun refresh() = update(
        AttributionRequestBuilder().token(AdjustTracker.getAttributionToken()).network(AdjustTracker.getNetwork())
            .adid(AdjustTracker.getAdid()).campaign(AdjustTracker.getCampaign()).build()
    )
}

/** The keys of Adjust's tokens in the bundled config. */
object ConfigKeys {
    fun adjustAppTokenKey() = "app_token"

    fun adjustEventTokenKey() = "event_token"
}
