/*
 * Renames AdIntegrationInfo's tips getters for a caller that uses interaction names; each getter
 * returns its tips counterpart unchanged.
 */
package com.bradetro.sdk.ad.config;

import com.bradetro.sdk.ad.integration.AdIntegrationInfo;

import org.json.JSONObject;

/** The DSP splash adapter's name for a splash placement's integration info. */
public class SlotConfig extends AdIntegrationInfo {
    public SlotConfig(JSONObject json) {
        super(json);
    }

    /**
     * The position is the tips type value, a plain int from the JSON, 0 when absent.
     */
    public int getTipsPosition() {
        return getTipsType();
    }

    public boolean isInteractionEnabled() {
        return isTipsEnabled();
    }

    public String getInteractionPrimary() {
        return getTipsTitle();
    }

    public String getInteractionSecondary() {
        return getTipsContent();
    }

    public String getInteractionTertiary() {
        return getTipsIcon();
    }
}
