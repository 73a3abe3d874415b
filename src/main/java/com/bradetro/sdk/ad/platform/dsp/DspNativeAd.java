/*
 * Adapts a DspAPNative ad into the native wrapper, where the app lays out the ad's assets itself.
 * createNetworkAd builds the native object and wires its fill, landing, download and video
 * listeners into the base class's callback and report methods, and loadNetworkAd sets the timeout,
 * placement and native material style and starts the load. After fill, the realGet methods read
 * title, description, icon, image, screenshot, action text and video controller straight from
 * nativeAd, and realBindAdToView reports render and attaches the app's views. Exposure comes from
 * the ad's own landing listener rather than from this wrapper.
 */
package com.bradetro.sdk.ad.platform.dsp;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bradetro.sdk.ad.APAdType;
import com.bradetro.sdk.ad.api.APIAD;
import com.bradetro.sdk.ad.api.AdViewInfo;
import com.bradetro.sdk.ad.api.APIBaseAD;
import com.bradetro.sdk.ad.base.AdLoadParams;
import com.bradetro.sdk.ad.base.InitCallback;
import com.bradetro.sdk.ad.base.nativ.AdNativeWrapBase;
import com.bradetro.sdk.ad.nativ.APAdNativeAdContainer;
import com.bradetro.sdk.ad.nativ.APNativeVideoController;
import com.bradetro.sdk.ad.nativ.fit.APINativeBase;
import com.bradetro.sdk.ad.nativ.fit.APNativeFitListener;
import com.bradetro.sdk.ad.nativ.fit.NativeDownloadListener;
import com.bradetro.sdk.ad.nativ.fit.NativeLandingListener;
import com.bradetro.sdk.ad.nativ.fit.NativeVideoListener;
import com.bradetro.sdk.ad.platform.dsp.fit.DspAPNative;
import com.bradetro.sdk.core.utils.CoreUtils;
import com.bradetro.sdk.core.utils.config.APConfigManager;
import com.bradetro.sdk.internal.strings.StringDecoder;
import com.bradetro.sdk.internal.annotation.SdkEntryAnnotation;

import java.util.List;

@SdkEntryAnnotation
public class DspNativeAd extends AdNativeWrapBase {

    /**
     * Created in createNetworkAd and swapped for the filled instance in onAdFilled; the realGet
     * methods, loadNetworkAd and realBindAdToView use it without a null check, so they need
     * createNetworkAd to have run.
     */
    private DspAPNative nativeAd;
    /**
     * appId and posId are taken from the integration handler in createNetworkAd.
     */
    private String appId;
    private String posId;

    @Override
    public void initSdk(String appId, String appKey, InitCallback initCallback) {
        // No network SDK setup is needed, so completion is signalled synchronously.
        initCallback.onComplete();
    }

    @Override
    public void createNetworkAd(AdLoadParams adLoadParams) throws Exception {
        appId = getIntegrationHandler().appId;
        posId = getIntegrationHandler().placement.placementId;
        String version = getIntegrationHandler().version;
        // Unlike the interstitial, no readiness flag is kept; fill just forwards the filled ad.
        nativeAd = new DspAPNative(APAdType.NATIVE, posId, appId, version, new APNativeFitListener() {
            @Override
            public void onAdFilled(APINativeBase base) {
                // The asset getters then read from the instance that reported the fill.
                nativeAd = (DspAPNative) base;
                // Deep-link tips are forwarded only when non-empty.
                if (CoreUtils.isNotEmpty(deepLinkTips)) {
                    base.setDeepLinkTips(deepLinkTips);
                }
                callbackAdFill(nativeAd.getApiAd());
            }

            @Override
            public void onServe(APINativeBase base) {
                logI(StringDecoder.decode(new byte[0], new byte[0]));
                // Serve and start-load are reported together once the request is served.
                reportAdServe((APIBaseAD) base.getAdObject());
                reportAdStartLoad((APIBaseAD) base.getAdObject());
            }

            @Override
            public void onLoadSuccess(APINativeBase base) {
                logI(StringDecoder.decode(new byte[0], new byte[0]));
                callbackAdLoadSuccess((APIBaseAD) base.getAdObject());
            }

            @Override
            public void onLoadFailed(APINativeBase base, String message) {
                logW(StringDecoder.decode(new byte[0], new byte[0]) + message);
                // true marks a material load failure; onRequestFailed passes false for a request
                // failure.
                callbackAdRequestOrLoadFailed(((DspAPNative) base).getApiAd(), message, true);
            }

            @Override
            public void onRequestFailed(APINativeBase base, String message) {
                logW(StringDecoder.decode(new byte[0], new byte[0]) + message);
                callbackAdRequestOrLoadFailed(((DspAPNative) base).getApiAd(), message, false);
            }
        });
        nativeAd.landingListener = new NativeLandingListener() {
            @Override
            public void onClick(APINativeBase base) {
                logI(StringDecoder.decode(new byte[0], new byte[0]));
                callbackAdClicked(((APIBaseAD) base.getAdObject()).viewInfo);
            }

            @Override
            public void onExposure(APINativeBase base) {
                logI(StringDecoder.decode(new byte[0], new byte[0]));
                // Exposure for native ads is reported here, with the view info stored on the ad
                // object.
                callbackAdExposure(((APIBaseAD) base.getAdObject()).viewInfo);
            }

            @Override
            public void onDeeplinkBegin(APINativeBase base) {
                logI(StringDecoder.decode(new byte[0], new byte[0]));
                // The app is warned it will leave the foreground before the deep-link start is
                // reported.
                callbackApplicationWillEnterBackground();
                reportAdDeeplinkBegin(base.deepLinkUrl);
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdRemoved() {
            }

            @Override
            public void onLandingPageOpened(String landingUrl, List<String> redirectUrls) {
                logI(StringDecoder.decode(new byte[0], new byte[0]));
                callbackAdOpenLandingPage(landingUrl, redirectUrls);
            }

            @Override
            public void onLandingPageClosed(String landingUrl, List<String> redirectUrls) {
                logI(StringDecoder.decode(new byte[0], new byte[0]));
                callbackAdCloseLandingPage(landingUrl, redirectUrls);
            }

            @Override
            public void onInstallStart(String landingUrl, String packageName) {
                reportAdInstallStart(landingUrl, packageName);
            }

            @Override
            public void onInstallComplete(String landingUrl, String packageName) {
                reportAdInstallComplete(landingUrl, packageName);
            }

            @Override
            public void onDeeplinkUnable(String deepLinkUrl) {
                reportAdDeeplinkUnable(deepLinkUrl);
            }

            @Override
            public void onDeeplinkSuccess(String deepLinkUrl) {
                reportAdDeeplinkSuccess(deepLinkUrl);
            }

            @Override
            public void onDeeplinkFailed(String deepLinkUrl) {
                reportAdDeeplinkFailed(deepLinkUrl);
            }
        };
        nativeAd.downloadListener = new NativeDownloadListener() {
            @Override
            public void onDownloadStart(APINativeBase base) {
                reportAdDownloadStart(base.landingUrl, base.packageName);
            }

            @Override
            public void onDownloadPause(String landingUrl, String packageName, double scale) {
                reportAdDownloadPause(landingUrl, packageName, scale);
            }

            @Override
            public void onDownloadResume(String landingUrl, String packageName, double scale) {
                reportAdDownloadResume(landingUrl, packageName, scale);
            }

            @Override
            public void onDownloadFailed(String landingUrl, String packageName) {
                reportAdDownloadFailed(landingUrl, packageName);
            }

            @Override
            public void onDownloadComplete(String landingUrl, String packageName) {
                reportAdDownloadComplete(landingUrl, packageName);
            }
        };
        nativeAd.videoListener = new NativeVideoListener() {
            @Override
            public void onVideoShowFailed(APINativeBase base, String message) {
                logW(StringDecoder.decode(new byte[0], new byte[0]) + message);
                // A video show failure goes to the app as a callback, and the message is also
                // appended to the warning log.
                callbackAdVideoShowFailed(message);
            }

            @Override
            public void onVideoComplete(APINativeBase base) {
                logI(StringDecoder.decode(new byte[0], new byte[0]));
                // Completion carries the ad object's view info; the cast requires getAdObject to
                // return an APIAD.
                callbackAdVideoComplete(((APIAD) base.getAdObject()).viewInfo);
            }

            @Override
            public void onVideoSkip(APINativeBase base) {
            }

            @Override
            public void onVideoClose(APINativeBase base) {
            }

            @Override
            public void onVideoStart(APINativeBase base, AdViewInfo viewInfo) {
                logI(StringDecoder.decode(new byte[0], new byte[0]));
                callbackAdVideoStart(viewInfo);
            }

            @Override
            public void onVideoPause(APINativeBase base, AdViewInfo viewInfo, double positionMillis) {
                logI(StringDecoder.decode(new byte[0], new byte[0]));
                // Pause and resume both reach the app as callbacks carrying the playback position.
                callbackAdVideoPause(viewInfo, positionMillis);
            }

            @Override
            public void onVideoResume(APINativeBase base, AdViewInfo viewInfo, double positionMillis) {
                logI(StringDecoder.decode(new byte[0], new byte[0]));
                callbackAdVideoContinuePlay(viewInfo, positionMillis);
            }

            @Override
            public void onVideoProgress(APINativeBase base, int durationMillis, int positionMillis) {
                // Each point is counted back from the end: duration 8000 ms and point 50 give 8000
                // - 4000 = 4000, so the report fires only at exactly 4000 ms, and a position that
                // skips that millisecond is never reported for that point.
                for (int point : videoPlayProgressReportPoints) {
                    int reportTime = durationMillis - (int) (durationMillis * (point / 100F));
                    if (reportTime == positionMillis) {
                        reportAdVideoProgress(null, positionMillis);
                    }
                }
            }
        };
    }

    @Override
    public String realGetActionText() throws Exception {
        return nativeAd.getActionText();
    }

    @Override
    public String realGetDesc() throws Exception {
        return nativeAd.getDesc();
    }

    @Override
    public Drawable realGetIcon() throws Exception {
        if (nativeAd.getIconBitmap() != null) {
            // The icon bitmap is wrapped as a drawable; null is returned when the ad has no icon
            // bitmap.
            return new BitmapDrawable(nativeAd.getIconBitmap());
        }
        return null;
    }

    @Override
    public String realGetIconUrl() throws Exception {
        return nativeAd.getIconUrl();
    }

    @Override
    public String realGetImageUrl() throws Exception {
        return nativeAd.getImageUrl();
    }

    @Override
    public Drawable realGetScreenshot() throws Exception {
        if (nativeAd.getScreenshotBitmap() != null) {
            // Same as the icon: the screenshot bitmap is wrapped, or null is returned when there
            // is none.
            return new BitmapDrawable(nativeAd.getScreenshotBitmap());
        }
        return null;
    }

    @Override
    public String realGetTitle() throws Exception {
        return nativeAd.getTitle();
    }

    @Override
    public APNativeVideoController realGetVideoController() throws Exception {
        return nativeAd.getVideoController();
    }

    @Override
    public boolean realIsVideoADType() throws Exception {
        return nativeAd.isVideoAd();
    }

    @Override
    public void loadNetworkAd() throws Exception {
        // Timeout, placement and the NATIVE material style are set before load() so they are in
        // place when the load starts.
        nativeAd.materialRequestTimeout = APConfigManager.getInstance().getAdConfig().getMaterialRequestTimeout();
        nativeAd.placement = getIntegrationHandler().placement;
        nativeAd.setMaterialLoadStyle(APINativeBase.MaterialLoadStyle.NATIVE);
        nativeAd.load();
    }

    @Override
    public void realBindAdToView(APAdNativeAdContainer container, List<View> clickViews) throws Exception {
        // Render is reported for the container before binding, so the render report is made even
        // if binding then throws.
        doReportRender(container);
        nativeAd.bindAdToView(container, clickViews);
    }
}
