/*
 * Starts the SDK in a fixed order: store the context, load the bundled JSON config into
 * APConfigManager, then register the cooldown kill monitor and report success. Any failure to
 * open, read or parse the asset reports onSDKInitializeFail with code -1 and returns before the
 * monitor is registered.
 */
package com.bradetro.sdk.core;

import android.content.Context;

import com.bradetro.sdk.ad.cooldown.CooldownManager;
import com.bradetro.sdk.core.others.APAdError;
import com.bradetro.sdk.core.utils.APSDKListener;
import com.bradetro.sdk.core.utils.config.APConfigManager;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The SDK's entry: it keeps the context, reads its bundled config and starts the cooldown table's kill monitor. */
public final class APSDK {
    private static final String CONFIG_ASSET = "apsdk_config.json";
    public static void init(Context context, String id, APSDKListener listener) {
        // Stored before the config is read, so the context stays set even when init then fails.
        APCore.setContext(context);
        try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
            // The whole asset is read as UTF-8 and must parse as a single JSON object.
            APConfigManager.getInstance().update(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            listener.onSDKInitializeFail(new APAdError(-1, e.toString()));
            return;
        }
        CooldownManager.registerKillMonitor();
        listener.onSDKInitializeSuccess();
    }

    public static String getSdkVersion() {
        return "1.0";
    }
}
