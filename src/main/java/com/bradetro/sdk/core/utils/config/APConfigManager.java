package com.bradetro.sdk.core.utils.config;

import com.bradetro.sdk.core.utils.ConfigSnapshot;

import org.json.JSONObject;

/**
 * The SDK's config: the server's address, the timeouts, the settings, the placements and the snapshot of the
 * remote config. The SDK reads it under three names (config, ad config, SDK config), which are one object here.
 */
public final class APConfigManager {
    private static final APConfigManager instance = new APConfigManager();
    private JSONObject json = new JSONObject();
    private ConfigSnapshot snapshot;

    public static APConfigManager getInstance() {
        return instance;
    }

    public synchronized void update(JSONObject config) {
        json = config;
        JSONObject data = config.optJSONObject("snapshot");
        snapshot = data == null ? null : new ConfigSnapshot(data);
    }

    public ConfigSnapshot getSnapshot() {
        return snapshot;
    }

    public String getServerUrl() {
        return json.optString("serverUrl");
    }

    /** The placement's entry: which adapter serves it and that adapter's ids. */
    public JSONObject getPlacement(String placementId) {
        JSONObject placements = json.optJSONObject("placements");
        return placements == null ? null : placements.optJSONObject(placementId);
    }

    public APConfigManager getConfig() {
        return this;
    }

    public APConfigManager getAdConfig() {
        return this;
    }

    public APConfigManager getSdkConfig() {
        return this;
    }

    public JSONObject getSettings() {
        return json.optJSONObject("settings");
    }

    public long getLoadTimeout() {
        return json.optLong("loadTimeout", 5000);
    }

    public long getMaterialRequestTimeout() {
        return json.optLong("materialRequestTimeout", 5000);
    }

    public JSONObject getNativeConfig() {
        return json.optJSONObject("nativeConfig");
    }

    public JSONObject getDspConfig() {
        return json.optJSONObject("dspConfig");
    }
}
