/*
 * Adapts a DspAPNative ad into the interstitial wrapper. createNetworkAd builds the native object
 * and wires four listeners that turn its fill, load, landing, video and download events into the
 * base class's callback and report methods. loadNetworkAd then sets the timeout, placement and
 * interstitial material style and starts the load, and onAdFilled sets adLoaded, which realIsReady
 * returns. showNetworkAd picks one of three presentations: a full-screen video activity, a display
 * renderer, or an overlay built from the ad's material; the display and overlay paths report back
 * through the shared viewListener. The nativeAd, adLoaded and videoSkipped fields are the state
 * shared between these steps, so createNetworkAd must run before loading or showing.
 */
package com.bradetro.sdk.ad.platform.dsp;

import android.view.View;
import android.view.ViewGroup;

import com.bradetro.sdk.ad.APAdType;
import com.bradetro.sdk.ad.activity.APIVideoADActivity;
import com.bradetro.sdk.ad.api.APIBaseAD;
import com.bradetro.sdk.ad.api.AdViewInfo;
import com.bradetro.sdk.ad.base.AdLoadParams;
import com.bradetro.sdk.ad.base.InitCallback;
import com.bradetro.sdk.ad.base.interstitial.AdInterstitialWrapBase;
import com.bradetro.sdk.ad.interstitial.InterstitialAdDisplay;
import com.bradetro.sdk.ad.interstitial.InterstitialAdOverlay;
import com.bradetro.sdk.ad.interstitial.InterstitialCallback;
import com.bradetro.sdk.ad.nativ.NativeAdMaterial;
import com.bradetro.sdk.ad.nativ.fit.APINativeBase;
import com.bradetro.sdk.ad.nativ.fit.APNativeFitListener;
import com.bradetro.sdk.ad.nativ.fit.NativeDownloadListener;
import com.bradetro.sdk.ad.nativ.fit.NativeLandingListener;
import com.bradetro.sdk.ad.nativ.fit.NativeVideoListener;
import com.bradetro.sdk.ad.platform.dsp.fit.DspAPNative;
import com.bradetro.sdk.core.utils.CoreUtils;
import com.bradetro.sdk.core.utils.config.APConfigManager;
import com.bradetro.sdk.internal.strings.StringDecoder;

import java.util.List;

public class DspInterstitialAd extends AdInterstitialWrapBase {

    /**
     * appId and posId are copied from the integration handler in createNetworkAd and reused when
     * showNetworkAd builds the video activity, display or overlay.
     */
    private String appId;
    private String posId;
    /**
     * Created in createNetworkAd and replaced by the filled instance in onAdFilled; load, show and
     * the listeners read it, so calling loadNetworkAd or showNetworkAd before createNetworkAd
     * throws a NullPointerException.
     */
    private DspAPNative nativeAd;
    /**
     * 广告资源是否加载完毕
     */
    private boolean adLoaded;
    /**
     * 视频是否被用户跳过
     */
    private boolean videoSkipped;

    @Override
    public void initSdk(String appId, String appKey, InitCallback initCallback) {
        logI(StringDecoder.decode(new byte[0], new byte[0]));
        // No network SDK setup is needed, so completion is signalled synchronously and the
        // caller's callback runs before initSdk returns.
        initCallback.onComplete();
    }

    @Override
    public void createNetworkAd(AdLoadParams adLoadParams) throws Exception {
        // The ids and version come from the integration handler, so it must already hold a
        // placement when this runs.
        appId = getIntegrationHandler().appId;
        posId = getIntegrationHandler().placement.placementId;
        String version = getIntegrationHandler().version;
        // The fill listener covers the request lifecycle; the landing, video and download
        // listeners are assigned afterwards on the object's public fields.
        nativeAd = new DspAPNative(APAdType.INTERSTITIAL, posId, appId, version, new APNativeFitListener() {
            @Override
            public void onAdFilled(APINativeBase base) {
                logI(StringDecoder.decode(new byte[0], new byte[0]));
                // Readiness follows fill, not onLoadSuccess, so realIsReady turns true as soon as
                // the ad is filled.
                adLoaded = true;
                // Switch to the instance that reported the fill, so later load, show and view
                // calls act on the filled ad.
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
                // Serve and start-load are reported together at the moment the request is served.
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
                // The third argument separates the two failure kinds: true here for a material
                // load failure, false in onRequestFailed for a request failure.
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
                callbackAdClicked(((APIBaseAD) base.getAdObject()).viewInfo);
            }

            @Override
            public void onExposure(APINativeBase base) {
                // Exposure is only logged here; the interstitial reports exposure itself from
                // showNetworkAd or from viewListener's onRender.
                logD(StringDecoder.decode(new byte[0], new byte[0]));
            }

            @Override
            public void onDeeplinkBegin(APINativeBase base) {
                // The app is told it is about to leave the foreground before the deep-link start
                // is reported.
                callbackApplicationWillEnterBackground();
                reportAdDeeplinkBegin(base.deepLinkUrl);
            }

            @Override
            public void onClose() {
                // A close from the landing side and onVideoClose both report a close with no view
                // info.
                callbackAdClose(null);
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
        nativeAd.videoListener = (new NativeVideoListener() {
            @Override
            public void onVideoSkip(APINativeBase base) {
                // Recorded so onVideoPause can drop the pause events that follow a skip.
                videoSkipped = true;
                callbackAdVideoSkip();
            }

            @Override
            public void onVideoShowFailed(APINativeBase base, String errorCode) {
            }

            @Override
            public void onVideoComplete(APINativeBase base) {
                callbackAdVideoComplete();
            }

            @Override
            public void onVideoClose(APINativeBase base) {
                callbackAdClose(null);
            }

            @Override
            public void onVideoStart(APINativeBase base, AdViewInfo viewInfo) {
                callbackAdVideoStart(viewInfo);
            }

            @Override
            public void onVideoPause(APINativeBase base, AdViewInfo viewInfo, double positionMillis) {
                // After a skip, pauses are not reported, while resumes still are.
                if (videoSkipped) {
                    return;
                }
                reportAdVideoPause(viewInfo, positionMillis);
            }

            @Override
            public void onVideoResume(APINativeBase base, AdViewInfo viewInfo, double positionMillis) {
                reportAdVideoResume(viewInfo, positionMillis);
            }

            @Override
            public void onVideoProgress(APINativeBase base, int durationMillis, int positionMillis) {
                // Each configured point is counted back from the end of the video: duration 10000
                // ms and point 25 give 10000 - 2500 = 7500, so a progress report fires only when
                // positionMillis is exactly 7500. A position that jumps past that millisecond
                // reports nothing for that point.
                for (int point : videoPlayProgressReportPoints) {
                    int reportTime = durationMillis - (int) (durationMillis * (point / 100F));
                    if (reportTime == positionMillis) {
                        reportAdVideoProgress(null, positionMillis);
                    }
                }
            }
        });

        nativeAd.downloadListener = (new NativeDownloadListener() {
            @Override
            public void onDownloadStart(APINativeBase base) {
                logI(StringDecoder.decode(new byte[0], new byte[0]));
                reportAdDownloadStart(base.landingUrl, base.packageName);
            }

            @Override
            public void onDownloadPause(String landingUrl, String packageName, double scale) {
                logI(StringDecoder.decode(new byte[0], new byte[0]));
                reportAdDownloadPause(landingUrl, packageName, scale);
            }

            @Override
            public void onDownloadResume(String landingUrl, String packageName, double scale) {
                logI(StringDecoder.decode(new byte[0], new byte[0]));
                reportAdDownloadResume(landingUrl, packageName, scale);
            }

            @Override
            public void onDownloadFailed(String landingUrl, String packageName) {
                logI(StringDecoder.decode(new byte[0], new byte[0]));
                reportAdDownloadFailed(landingUrl, packageName);
            }

            @Override
            public void onDownloadComplete(String landingUrl, String packageName) {
                logI(StringDecoder.decode(new byte[0], new byte[0]));
                reportAdDownloadComplete(landingUrl, packageName);
            }
        });
    }

    @Override
    public boolean realIsReady() {
        // True once onAdFilled has run; nothing in this class resets it.
        return adLoaded;
    }

    @Override
    public boolean isVideo() {
        // Before createNetworkAd there is no ad, so it is treated as not a video.
        if (nativeAd != null) {
            return nativeAd.isVideoAd();
        }

        return false;
    }

    @Override
    public void loadNetworkAd() throws Exception {
        // Timeout, placement and material style are set before load() so they are in place when
        // the load starts.
        nativeAd.materialRequestTimeout = APConfigManager.getInstance().getAdConfig().getMaterialRequestTimeout();
        nativeAd.placement = getIntegrationHandler().placement;
        nativeAd.setMaterialLoadStyle(APINativeBase.MaterialLoadStyle.INTERSTITIAL);
        nativeAd.load();
    }

    @Override
    public void showNetworkAd() throws Exception {
        // The base implementation runs first, then exactly one of three presentation paths is
        // taken: video, display render, or overlay.
        super.showNetworkAd();
        if (nativeAd.isVideoAd()) {
            // Video path: the ad is marked exposed before the activity starts, and render and
            // exposure are reported at once rather than through viewListener.
            nativeAd.markExposed();
            APIVideoADActivity.start(getContext(), nativeAd, appId, posId, true, isMute());
            reportAdRender(getViewInfo(null));
            callbackAdExposure(nativeAd.getApiAd().viewInfo);
            return;
        }

        // Both the display and the overlay path report render, exposure, clicks and close back
        // through viewListener.
        if (nativeAd.useDisplayRender()) {
            InterstitialAdDisplay display = new InterstitialAdDisplay(getActivity(), appId, posId);
            display.show(nativeAd.getApiAd().getDisplayContent(), viewListener);
            return;
        }

        InterstitialAdOverlay adOverlay = new InterstitialAdOverlay(getActivity(), posId, appId);
        // The overlay material combines text, image URLs and bitmaps from the ad with a random
        // value from CoreUtils.getRandom(1, 5) and the ad's style and source info.
        NativeAdMaterial material = new NativeAdMaterial(
                nativeAd.getTitle(),
                nativeAd.getDesc(),
                nativeAd.getIconUrl(),
                nativeAd.getImageUrl(),
                nativeAd.getIconBitmap(),
                nativeAd.getScreenshotBitmap(),
                CoreUtils.getRandom(1, 5), nativeAd.getApiAd().getStyleInfo(), nativeAd.getApiAd().getSourceInfo(),
                nativeAd.getActionText());
        // The constructor takes no extra info, so it is attached afterwards, before the overlay is
        // shown.
        material.extraInfo = nativeAd.getApiAd().getExtraInfo();
        adOverlay.show(material, viewListener);
    }

    /**
     * Shared by the display and overlay paths; turns view events into render, exposure, click,
     * close and binding calls on nativeAd and the base class.
     */
    private final InterstitialCallback viewListener = new InterstitialCallback() {
        @Override
        public void onRender(View view) {
            try {
                // Measurement is deferred with View.post so it runs on the UI thread after the
                // queued layout pass, when size and position are set; before layout a view reports
                // zero size. If posting throws, the exception is swallowed and no render or
                // exposure is reported.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        AdViewInfo viewInfo = new AdViewInfo();
                        viewInfo.width = view.getWidth();
                        viewInfo.height = view.getHeight();
                        viewInfo.y = (int) view.getY();
                        viewInfo.x = (int) view.getX();
                        // The ad object receives the measured geometry before render and exposure
                        // are reported, and the ad is marked exposed last.
                        nativeAd.getApiAd().onRender(view, viewInfo);
                        reportAdRender(viewInfo);
                        callbackAdExposure(viewInfo);
                        nativeAd.markExposed();
                    }
                });
            } catch (Exception e) {
            }
        }

        @Override
        public void onClick(AdViewInfo viewInfo) {
            // Clicks that arrive when no ad was created are ignored.
            if (nativeAd != null) {
                nativeAd.getApiAd().onClick(viewInfo);
            }
        }

        @Override
        public void onShowFailed(String errorCode) {
            callbackAdExposureFailed(errorCode);
        }

        @Override
        public void onClose(AdViewInfo viewInfo) {
            callbackAdClose(viewInfo);
        }

        @Override
        public void onBindView(ViewGroup containerView, List<View> clickViews) {
            if (nativeAd != null) {
                // Hands the container and click views to the native ad; skipped if no ad was
                // created.
                nativeAd.bindAdToView(containerView, clickViews);
            }
        }
    };

}
