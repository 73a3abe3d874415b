/*
 * Read-only view over a config JSON object. Each getter uses an opt lookup, so a missing key gives
 * an empty string for configId and null for the others instead of an exception.
 */
package com.bradetro.sdk.core.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/** The SDK's remote config as it was last fetched. */
public final class ConfigSnapshot {
    public final JSONObject data;

    public ConfigSnapshot(JSONObject data) {
        this.data = data;
    }

    public String getConfigId() {
        return data.optString("configId");
    }

    public JSONArray getEntries() {
        return data.optJSONArray("entries");
    }

    public JSONArray getMappings() {
        return data.optJSONArray("mappings");
    }

    /**
     * Looks the key up inside the items object; returns null when items or the key is missing or
     * is not an object.
     */
    public JSONObject getItem(String key) {
        JSONObject items = data.optJSONObject("items");
        return items == null ? null : items.optJSONObject(key);
    }
}
