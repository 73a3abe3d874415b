/*
 * Wraps one Adx or DSP ad for its whole life. load() tells the fit listener that a request has
 * started, then asks AdMaterialServer for material using the ad type's name, the placement and the
 * unit. An answer becomes an APIBaseAD that the getters read from. A null answer ends in onNoFill;
 * otherwise onAdFilled and then onMaterialLoaded fire, in that order. Most getters dereference ad
 * directly and so need a successful load first, while isVideo, isAppLaunchType and
 * getVideoController check for null instead.
 */
package com.bradetro.sdk.ad.nativ.fit;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bradetro.sdk.ad.APAdType;
import com.bradetro.sdk.ad.api.APIBaseAD;
import com.bradetro.sdk.ad.api.AdViewInfo;
import com.bradetro.sdk.ad.nativ.APNativeVideoController;
import com.bradetro.sdk.ad.server.AdMaterialServer;
import com.bradetro.sdk.ad.video.APAdRewardVideo;

import java.util.List;

/**
 * An Adx or DSP ad: it asks its network's server for material, tells its fit listener each load stage, and binds
 * the material to the views that show it. The adapter families read its fields under several names.
 */
public abstract class APINativeBase {
    public enum MaterialLoadStyle { INTERSTITIAL, NATIVE, SPLASH, FULL }

    public NativeLandingListener landingListener;
    public NativeVideoListener videoListener;
    public NativeDownloadListener downloadListener;
    /**
     * Only landingUrl, deepLinkUrl and deeplinkUrl are set here, all to the material's landing URL
     * on each successful load; the other fields are not set in this class.
     */
    public String deepLinkUrl, deeplinkUrl, downloadAppName, downloadFilePath, downloadUrl, downloadPackageName,
            landingUrl, packageName, downloadName;
    protected final APAdType adType;
    protected final String placementId;
    protected final String unitId;
    private final APNativeFitListener fitListener;
    private APIBaseAD ad;
    private MaterialLoadStyle materialLoadStyle;
    private String deepLinkTips;
    /**
     * Set by markShown or onShown and never cleared here, so once shown an ad stays shown.
     */
    private boolean shown;

    protected APINativeBase(APAdType adType, String placementId, String unitId, APNativeFitListener fitListener) {
        this.adType = adType;
        this.placementId = placementId;
        this.unitId = unitId;
        this.fitListener = fitListener;
    }

    /**
     * getAdData, getAdObject, getAd and getBaseAd all return the same APIBaseAD, which is null
     * until a load succeeds.
     */
    public Object getAdData() { return ad; }

    public Object getAdObject() { return ad; }

    public Object getAd() { return ad; }

    public APIBaseAD getBaseAd() { return ad; }

    public void setDeepLinkTips(String tips) { deepLinkTips = tips; }

    public void setMaterialLoadStyle(MaterialLoadStyle style) { materialLoadStyle = style; }

    /** The landing listener that the adapter set. */
    public NativeLandingListener landing() { return landingListener; }

    /** The video listener that the adapter set. */
    public NativeVideoListener video() { return videoListener; }

    public void load() {
        // Fires before the request goes out; unless overridden, the default chain in
        // APNativeFitListener carries it on to onAdRequestStart.
        fitListener.onAdRequested(this);
        // The video flag comes from APAdRewardVideo's static set, so a placement asks for video
        // material only once a rewarded video with that id has started loading.
        AdMaterialServer.request(adType.name(), placementId, unitId, APAdRewardVideo.isVideoPlacement(placementId), material -> {
            if (material == null) {
                fitListener.onNoFill(this, "no fill: " + unitId);
                return;
            }
            ad = new APIBaseAD(this, material);
            // The three URL fields are assigned before the listener hears of the fill, so its
            // handlers can already read them.
            landingUrl = deepLinkUrl = deeplinkUrl = ad.getLandingUrl();
            // Fill is reported before material-loaded, so a listener sees the stages in request
            // order.
            fitListener.onAdFilled(this);
            fitListener.onMaterialLoaded(this);
        });
    }

    public void markShown() { shown = true; }

    public void onShown() { markShown(); }

    public boolean isShown() { return shown; }

    /**
     * True only after a successful load whose material has a non-empty video URL.
     */
    public boolean isVideo() { return ad != null && !ad.getVideoUrl().isEmpty(); }

    public boolean isAppLaunchType() { return ad != null && !ad.getLaunchInfo().isEmpty(); }

    public String getTitle() { return ad.getTitle(); }

    public String getDesc() { return ad.getDescription(); }

    public String getDescription() { return ad.getDescription(); }

    public String getIconUrl() { return ad.getIconUrl(); }

    public String getImageUrl() { return ad.getImageUrl(); }

    public String getActionText() { return ad.getButtonText(); }

    public String getVideoUrl() { return ad.getVideoUrl(); }

    public String getAppName() { return ad.getAppName(); }

    public String getLandingUrl() { return ad.getLandingUrl(); }

    public Bitmap getIcon() { return ad.iconBitmap; }

    public Bitmap getScreenshot() { return ad.backgroundBitmap; }

    /**
     * Returns a new controller on every call, or null for an ad that is not a video or not loaded
     * yet.
     */
    public APNativeVideoController getVideoController() { return isVideo() ? new APNativeVideoController(this) : null; }

    /** The click views take clicks; the container counts as exposed once it is on the screen. */
    public void bindAdToView(ViewGroup container, List<View> clickViews) {
        // Needs a successful load, since ad is dereferenced without a check.
        ad.registerViews(container, clickViews, APIBaseAD.MaterialClickPatterns.DEFAULT);
        // Posted to run later on the UI thread, so the container's view info is taken after the
        // current pass instead of during this call.
        container.post(() -> ad.recordExposure(container, AdViewInfo.of(container)));
    }
}
