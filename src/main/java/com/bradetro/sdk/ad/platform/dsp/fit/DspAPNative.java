/*
 * Adds DSP settings and a version to the shared ad and gives the DSP adapter its own names for
 * base methods. Each alias calls one APINativeBase method and adds nothing: getApiAd, isVideoAd,
 * markExposed, useDisplayRender, the two bitmap getters and loadAd.
 */
package com.bradetro.sdk.ad.platform.dsp.fit;

import android.graphics.Bitmap;

import com.bradetro.sdk.ad.APADIntegrationHandler;
import com.bradetro.sdk.ad.APAdType;
import com.bradetro.sdk.ad.api.APIBaseAD;
import com.bradetro.sdk.ad.nativ.fit.APINativeBase;
import com.bradetro.sdk.ad.nativ.fit.APNativeFitListener;

import org.json.JSONObject;

/** A DSP ad: the app or unit id is its unit on the DSP server. */
public class DspAPNative extends APINativeBase {
    public long materialRequestTimeout;
    public APADIntegrationHandler.Network placement;
    public JSONObject dspConfig;
    public String extraParams;
    /**
     * Final and set only by the constructor; the unit id goes to the base as the server unit.
     */
    public final String version;

    public DspAPNative(APAdType adType, String placementId, String unitId, String version, APNativeFitListener listener) {
        super(adType, placementId, unitId, listener);
        this.version = version;
    }

    public APIBaseAD getApiAd() { return getBaseAd(); }

    public boolean isVideoAd() { return isVideo(); }

    public void markExposed() { markShown(); }

    /**
     * Display render is chosen for app-launch ads, those whose material carries non-empty launch
     * info.
     */
    public boolean useDisplayRender() { return isAppLaunchType(); }

    public Bitmap getIconBitmap() { return getIcon(); }

    public Bitmap getScreenshotBitmap() { return getScreenshot(); }

    /**
     * Starts the same load and listener sequence as load().
     */
    public void loadAd() { load(); }
}
