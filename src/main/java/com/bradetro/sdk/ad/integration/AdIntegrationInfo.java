/*
 * Reads a splash placement's display settings from its JSON on every call; nothing is cached or
 * checked.
 */
package com.bradetro.sdk.ad.integration;

import org.json.JSONObject;

/** How a splash placement is shown: its click area, its deeplink tips and its tips overlay. */
public class AdIntegrationInfo {
    private final JSONObject json;

    public AdIntegrationInfo(JSONObject json) {
        // The object is kept rather than copied, so later changes to it show in every getter.
        this.json = json;
    }

    /**
     * Missing or unparsable keys give the opt defaults: 0 for ints, false for booleans and an
     * empty string for strings.
     */
    public int getClickPattern() {
        return json.optInt("clickPattern");
    }

    public String getDeepLinkTips() {
        return json.optString("deepLinkTips");
    }

    public int getDeepLinkTipsStyle() {
        return json.optInt("deepLinkTipsStyle");
    }

    public int getTipsType() {
        return json.optInt("tipsType");
    }

    public boolean isTipsEnabled() {
        return json.optBoolean("tipsEnabled");
    }

    public String getTipsTitle() {
        return json.optString("tipsTitle");
    }

    public String getTipsContent() {
        return json.optString("tipsContent");
    }

    public String getTipsIcon() {
        return json.optString("tipsIcon");
    }
}
