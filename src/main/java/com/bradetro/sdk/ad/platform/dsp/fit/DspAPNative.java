package com.bradetro.sdk.ad.platform.dsp.fit;

import android.graphics.Bitmap;

import com.bradetro.sdk.ad.APADIntegrationHandler;
import com.bradetro.sdk.ad.APAdType;
import com.bradetro.sdk.ad.api.APIBaseAD;
import com.bradetro.sdk.ad.nativ.fit.APINativeBase;
import com.bradetro.sdk.ad.nativ.fit.APNativeFitListener;
import com.bradetro.sdk.ad.nativ.fit.NativeDownloadListener;
import com.bradetro.sdk.ad.nativ.fit.NativeLandingListener;
import com.bradetro.sdk.ad.nativ.fit.NativeVideoListener;

import org.json.JSONObject;

/** A DSP ad: the app or unit id is its unit on the DSP server. Its adapters name its listeners two ways. */
public class DspAPNative extends APINativeBase {
    public NativeLandingListener landingPageListener;
    public NativeVideoListener VideoListener;
    public NativeDownloadListener DownLoadListener;
    public long materialRequestTimeout;
    public APADIntegrationHandler.Network placement;
    public JSONObject dspConfig;
    public String extraParams;
    public final String version;

    public DspAPNative(APAdType adType, String placementId, String unitId, String version, APNativeFitListener listener) {
        super(adType, placementId, unitId, listener);
        this.version = version;
    }

    @Override
    public NativeLandingListener landing() {
        return landingPageListener != null ? landingPageListener : landingListener;
    }

    @Override
    public NativeVideoListener video() {
        return VideoListener != null ? VideoListener : videoListener;
    }

    public APIBaseAD getApiAd() { return getBaseAd(); }

    public boolean isVideoAd() { return isVideo(); }

    public void markExposed() { markShown(); }

    public boolean useDisplayRender() { return isAppLaunchType(); }

    public Bitmap getIconBitmap() { return getIcon(); }

    public Bitmap getScreenshotBitmap() { return getScreenshot(); }

    public void loadAd() { load(); }
}
