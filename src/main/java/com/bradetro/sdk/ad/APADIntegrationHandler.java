/*
 * Reads one placement's config entry from a JSONObject once, in the constructor, into final
 * fields. Missing string keys take optString's default, and missing nested objects leave their
 * fields null, so callers must check integrationInfo, slotConfig and adInfo for null.
 */
package com.bradetro.sdk.ad;

import com.bradetro.sdk.ad.config.SlotConfig;
import com.bradetro.sdk.ad.integration.AdIntegrationInfo;

import org.json.JSONObject;

/**
 * A placement's entry in the SDK's config, as its adapter reads it: each adapter family names the same ids
 * differently, so each name is a field here, read from the key of the same name.
 */
public class APADIntegrationHandler {
    public static class Network {
        public final String appId;
        public final String placementId;

        /**
         * Package-private, so Network objects are built only inside this package.
         */
        Network(String appId, String placementId) {
            this.appId = appId;
            this.placementId = placementId;
        }
    }

    /** The ad that was shown in the placement, as the cooldown request names it. */
    public static class AdInfo {
        public boolean hasCreative;
        public String unitId;
        public String adId;
        public String target;
        /**
         * Package-private with a public getter, so code outside the package can read the placement
         * but not set it.
         */
        String placement;

        public String getPlacement() {
            return placement;
        }
    }

    public final String adapter, slotId, asNumber, extraParams, appId, version, adxSlotId, landingPageTitle,
            adSpaceId, adUnitId, bundleId, responseId;
    public final Network placement;
    public final Network config;
    public final AdIntegrationInfo integrationInfo;
    public final SlotConfig slotConfig;
    public final AdInfo adInfo;

    public APADIntegrationHandler(String placementId, JSONObject json) {
        adapter = json.optString("adapter");
        slotId = json.optString("slotId");
        asNumber = json.optString("asNumber");
        extraParams = json.optString("extraParams");
        appId = json.optString("appId");
        version = json.optString("version");
        adxSlotId = json.optString("adxSlotId");
        landingPageTitle = json.optString("landingPageTitle");
        adSpaceId = json.optString("adSpaceId");
        adUnitId = json.optString("adUnitId");
        bundleId = json.optString("bundleId");
        responseId = json.optString("responseId");
        // Both fields refer to one object. Its appId is the parsed appId, and its placementId is
        // the constructor argument, not a JSON key.
        placement = config = new Network(appId, placementId);
        JSONObject tips = json.optJSONObject("integrationInfo");
        integrationInfo = tips == null ? null : new AdIntegrationInfo(tips);
        // tips is reused for the second nested object; each null check applies to the value just
        // read.
        tips = json.optJSONObject("slotConfig");
        slotConfig = tips == null ? null : new SlotConfig(tips);
        JSONObject ad = json.optJSONObject("adInfo");
        if (ad == null) {
            adInfo = null;
        } else {
            adInfo = new AdInfo();
            // optBoolean yields false when the key is missing.
            adInfo.hasCreative = ad.optBoolean("hasCreative");
            adInfo.unitId = ad.optString("unitId");
            adInfo.adId = ad.optString("adId");
            adInfo.target = ad.optString("target");
            adInfo.placement = ad.optString("placement");
        }
    }
}
