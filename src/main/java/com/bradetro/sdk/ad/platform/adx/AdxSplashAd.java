/*
 * Wraps an AdX native ad so it can serve as a splash ad. createNetworkAd builds the AdxNative and
 * routes its load, landing and download events into the base class's callbacks and reports.
 * loadNetworkAd then sets the timeout, ad space and splash material style and starts the load.
 * After fill, getAdView or showNetworkAd picks a click area from the integration info and calls
 * renderAdView, which builds the splash view and attaches an ExposureCheckView; on its first shown
 * event that view starts the skip timer and reports exposure. The flags clicked and exposed, and
 * the tips handler splashAd, are shared between these callbacks.
 */
package com.bradetro.sdk.ad.platform.adx;

import android.view.View;

import com.bradetro.sdk.ad.APAdType;
import com.bradetro.sdk.ad.APAdUIHelper;
import com.bradetro.sdk.ad.api.APIBaseAD;
import com.bradetro.sdk.ad.api.splash.SplashAdHandler;
import com.bradetro.sdk.ad.api.splash.SplashAssistant;
import com.bradetro.sdk.ad.base.AdLoadParams;
import com.bradetro.sdk.ad.base.InitCallback;
import com.bradetro.sdk.ad.base.splash.AdSplashWrapBase;
import com.bradetro.sdk.ad.integration.AdIntegrationInfo;
import com.bradetro.sdk.ad.nativ.NativeAdMaterial;
import com.bradetro.sdk.ad.nativ.fit.APINativeBase;
import com.bradetro.sdk.ad.nativ.fit.APNativeFitListener;
import com.bradetro.sdk.ad.nativ.fit.NativeDownloadListener;
import com.bradetro.sdk.ad.nativ.fit.NativeLandingListener;
import com.bradetro.sdk.ad.platform.adx.fit.AdxNative;
import com.bradetro.sdk.ad.splash.SplashHelper;
import com.bradetro.sdk.ad.utils.ExposureCheckView;
import com.bradetro.sdk.core.utils.CoreUtils;
import com.bradetro.sdk.core.utils.config.APConfigManager;
import com.bradetro.sdk.ad.cooldown.CooldownManager;
import com.bradetro.sdk.internal.strings.StringDecoder;
import com.bradetro.sdk.internal.tips.SplashTipsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * AdX 开屏广告包装类
 */
public class AdxSplashAd extends AdSplashWrapBase {

    /**
     * Set in onAdClicked; once true, the next regained window focus closes the ad instead of
     * resuming the countdown.
     */
    private boolean clicked;
    /**
     * Guards onViewShown so the tips, the label, the timer start and the exposure callback run
     * only on the first shown event of this instance.
     */
    private boolean exposed;
    private String adxSlotId;
    private String splashLargeImageUrl;
    /**
     * Tips handler, assigned only in onViewShown when tips are enabled; it is handed to
     * SplashHelper.closeTips on click, on focus return after a click, on tick completion and on
     * skip.
     */
    private SplashAdHandler splashAd;
    /**
     * Built in createNetworkAd, then replaced by the filled instance in onAdFilled; loadNetworkAd
     * and renderAdView both depend on it being set.
     */
    private AdxNative nativeAd;
    /**
     * Chosen right before each render and read later when the view attaches and registers its
     * clickable views.
     */
    private APIBaseAD.MaterialClickPatterns materialClickPattern;

    @Override
    public void initSdk(String slotId, String adSpaceId, InitCallback initCallback) {
        logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        initCallback.onComplete();
    }

    @Override
    public void createNetworkAd(AdLoadParams adLoadParams) throws Exception {
        // Slot id and landing page title come from the integration handler and are fixed into the
        // AdxNative when it is constructed.
        adxSlotId = getIntegrationHandler().adxSlotId;
        String landingPageTitle = getIntegrationHandler().landingPageTitle;
        nativeAd = new AdxNative(APAdType.SPLASH, getPlacementId(), adxSlotId, landingPageTitle, new APNativeFitListener() {

            @Override
            public void onLoadSuccess(APINativeBase base) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                callbackAdLoadSuccess((APIBaseAD) base.getAdObject());
            }

            @Override
            public void onRequestFailed(APINativeBase base, String errorMessage) {
                logW(StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMessage);
                // The final false marks this as a request failure, as opposed to onLoadFailed,
                // which passes true.
                callbackAdRequestOrLoadFailed(((AdxNative) base).getBaseAd(), errorMessage, false);
            }

            @Override
            public void onLoadFailed(APINativeBase base, String errorMessage) {
                logW(StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMessage);
                callbackAdRequestOrLoadFailed(((AdxNative) base).getBaseAd(), errorMessage, true);
            }

            @Override
            public void onAdFilled(APINativeBase base) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Keeps the filled instance so that later getters and renderAdView read the filled
                // ad. Deep link tips are copied only when they are non-empty.
                nativeAd = (AdxNative) base;
                if (CoreUtils.isNotEmpty(deepLinkTips)) {
                    base.setDeepLinkTips(deepLinkTips);
                }
                callbackAdFill(nativeAd.getBaseAd());
            }

            @Override
            public void onLoadStart(APINativeBase base) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Serve is reported before start-load on every load start.
                reportAdServe((APIBaseAD) base.getAdObject());
                reportAdStartLoad((APIBaseAD) base.getAdObject());
            }

        });

        // Landing and download listeners are attached after construction but before loadNetworkAd
        // triggers any events.
        nativeAd.landingListener = new NativeLandingListener() {
            @Override
            public void onAdPresent(APINativeBase base) {
                logD(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onDeeplinkBegin(APINativeBase base) {
                // A deep link sends the app to the background, so the host is told before the deep
                // link begin is reported.
                callbackApplicationWillEnterBackground();
                reportAdDeeplinkBegin(base.deepLinkUrl);
            }

            @Override
            public void onAdClicked(APINativeBase base) {
                // Flag the click so that, when focus comes back from the landing page or deep
                // link, onWindowFocusChanged closes the ad rather than resuming the countdown.
                clicked = true;
                APIBaseAD ad = (APIBaseAD) base.getAdObject();
                callbackAdClickedAndReportClickType(ad.trackInfo, ad.getClickInfo().clickType);

                getSplashRootView();
                SplashHelper.closeTips(splashAd);
            }

            @Override
            public void onDeeplinkSuccess(String clickUrl) {
                reportAdDeeplinkSuccess(clickUrl);
            }

            @Override
            public void onDeeplinkUnable(String clickUrl) {
                reportAdDeeplinkUnable(clickUrl);
            }

            @Override
            public void onDeeplinkFailed(String clickUrl) {
                reportAdDeeplinkFailed(clickUrl);
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onAdClosed() {
                // Closing from the landing listener passes null track info; the skip and
                // focus-return paths pass the base ad's track info instead.
                callbackAdClose(null);
            }

            @Override
            public void onLandingPageOpened(String url, List<String> fallbacks) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                callbackAdOpenLandingPage(url, fallbacks);
            }

            @Override
            public void onLandingPageClosed(String url, List<String> fallbacks) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                callbackAdCloseLandingPage(url, fallbacks);
            }

            @Override
            public void onInstallStart(String url, String packageName) {
                reportAdInstallStart(url, packageName);
            }

            @Override
            public void onInstallComplete(String url, String packageName) {
                reportAdInstallComplete(url, packageName);
            }
        };

        // Each download stage is forwarded to its matching report; onDownloadStart reads the URL
        // and package name from the ad object, while the other stages receive them as arguments.
        nativeAd.downloadListener = new NativeDownloadListener() {
            @Override
            public void onDownloadStart(APINativeBase base) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdDownloadStart(base.downloadUrl, base.downloadPackageName);
            }

            @Override
            public void onDownloadPause(String url, String packageName, double percent) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdDownloadPause(url, packageName, percent);
            }

            @Override
            public void onDownloadResume(String url, String packageName, double percent) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdDownloadResume(url, packageName, percent);
            }

            @Override
            public void onDownloadFailed(String url, String packageName) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdDownloadFailed(url, packageName);
            }

            @Override
            public void onDownloadComplete(String url, String packageName) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdDownloadComplete(url, packageName);
            }
        };
    }

    @Override
    public void loadNetworkAd() throws Exception {
        // The timeout is read from the global config on every load; nativeAd must already exist
        // from createNetworkAd.
        nativeAd.loadTimeout = APConfigManager.getInstance().getConfig().getLoadTimeout();
        nativeAd.adSpaceId = getIntegrationHandler().adSpaceId;
        nativeAd.setMaterialLoadStyle(APINativeBase.MaterialLoadStyle.SPLASH);
        nativeAd.load();
    }

    @Override
    public View getAdView() throws Exception {
        // Example: with no cooldown entry and integration info whose click pattern is 2, the whole
        // material is clickable, and 3 limits clicks to the button area. Any other value, missing
        // info, or a cooldown entry for this slot and placement falls back to DEFAULT.
        try {
            // 根据接入配置选择素材点击区域
            if (CooldownManager.hasEntry(getSlotId(), getPlacementId()) || !CoreUtils.isNotEmpty(getIntegrationHandler().integrationInfo)) {
                materialClickPattern = APIBaseAD.MaterialClickPatterns.DEFAULT;
            } else {
                int clickPattern = getIntegrationHandler().integrationInfo.getClickPattern();
                if (clickPattern == 2) {
                    materialClickPattern = APIBaseAD.MaterialClickPatterns.FULL_AREA;
                } else if (clickPattern == 3) {
                    materialClickPattern = APIBaseAD.MaterialClickPatterns.BUTTON_AREA;
                } else {
                    materialClickPattern = APIBaseAD.MaterialClickPatterns.DEFAULT;
                }
            }
            renderAdView();
            return getSplashRootView();
        } catch (Exception e) {
            // Render failures are logged and turned into a null view instead of being thrown to
            // the caller.
            printStackTrace(e);
            return null;
        }
    }

    @Override
    public void showNetworkAd() throws Exception {
        // Base show logic runs first; the same click-area choice as in getAdView is then made
        // before rendering, because registerViews reads it.
        super.showNetworkAd();

        if (CooldownManager.hasEntry(getSlotId(), getPlacementId()) || !CoreUtils.isNotEmpty(getIntegrationHandler().integrationInfo)) {
            materialClickPattern = APIBaseAD.MaterialClickPatterns.DEFAULT;
        } else {
            int clickPattern = getIntegrationHandler().integrationInfo.getClickPattern();
            if (clickPattern == 2) {
                materialClickPattern = APIBaseAD.MaterialClickPatterns.FULL_AREA;
            } else if (clickPattern == 3) {
                materialClickPattern = APIBaseAD.MaterialClickPatterns.BUTTON_AREA;
            } else {
                materialClickPattern = APIBaseAD.MaterialClickPatterns.DEFAULT;
            }
        }
        renderAdView();
    }

    private void renderAdView() throws Exception {
        // Material fields come straight from the filled ad's getters; the logo is taken from the
        // base ad.
        NativeAdMaterial material = new NativeAdMaterial(nativeAd.getTitle(),
                nativeAd.getDescription(), nativeAd.getIconUrl(), nativeAd.getImageUrl(), nativeAd.getActionText(), nativeAd.getVideoUrl(), 0f, 0L,
                nativeAd.getAppName(), nativeAd.getLandingUrl());
        material.adLogo = nativeAd.getBaseAd().getAdLogo();

        // The splash view is sized to the splash root container, with width and height truncated
        // to int.
        View splashView = new SplashAssistant(getContext(), material, getSplashRootView(), (int) getSplashRootView().getContainerWidth(), (int) getSplashRootView().getContainerHeight()).createView();
        getAdContainerView().addView(splashView);

        // The deep link view is listed before the splash view, and only when the integration info
        // has deep link tips. The whole list is passed to registerViews on attach.
        List<View> exposureViews = new ArrayList<>();
        AdIntegrationInfo info = getIntegrationHandler().integrationInfo;
        if (CoreUtils.isNotEmpty(info) && CoreUtils.isNotEmpty(info.getDeepLinkTips())) {
            // deeplink
            View deeplinkView = getDeepLinkView();
            deeplinkView.setTag(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            exposureViews.add(deeplinkView);
        }

        splashView.setTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        exposureViews.add(splashView);

        // The exposure checker is added to the splash root; its callbacks drive the skip timer,
        // view registration and the one-time exposure.
        ExposureCheckView exposureCheckView = new ExposureCheckView(getContext(), getSplashRootView(),
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        exposureCheckView.setViewShowStateChangeListener(new ExposureCheckView.ViewShowListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                // Losing focus pauses the countdown. Regaining focus after a click closes the ad
                // and its tips; regaining it without a click resumes the countdown.
                if (hasFocus) {
                    if (clicked) {
                        callbackAdClose(nativeAd.getBaseAd().trackInfo);
                        getSplashRootView();
                        SplashHelper.closeTips(splashAd);

                    } else {
                        //继续开启开屏skip倒计时
                        resumeTimer();
                    }
                } else {
                    //暂停开屏skip倒计时
                    pauseTimer();
                }
            }

            @Override
            public void onViewAttached() {
                // Views are registered only once the checker is attached, using the click pattern
                // chosen before this render.
                if (nativeAd != null) {
                    nativeAd.getBaseAd().registerViews(splashView, exposureViews, materialClickPattern);
                }
            }

            @Override
            public void onViewShown(View view) {
                if (!exposed) {
                    logI(StringDecoder.decode(new byte[]{}, new byte[]{}));

                    // showUrlTips becomes true only when deep link tips are shown, so showTips
                    // knows a URL tip is already on screen.
                    boolean showUrlTips = false;
                    AdIntegrationInfo info = getIntegrationHandler().integrationInfo;
                    if (CoreUtils.isNotEmpty(info)) {
                        int id = info.getTipsType();

                        if (CoreUtils.isNotEmpty(info.getDeepLinkTips())) {
                            showUrlTips = true;
                            // Tips style 2 is passed as a boolean flag; the tips type id is shared
                            // with showTips below.
                            showDeepLinkTipsView(getContext(), info.getDeepLinkTipsStyle() == 2, id, info.getDeepLinkTips());
                        }

                        if (info.isTipsEnabled()) {
                            SplashTipsInfo title = new SplashTipsInfo();
                            title.title = info.getTipsTitle();
                            title.content = info.getTipsContent();
                            title.icon = info.getTipsIcon();
                            // The handler is built on the splash container and is kept in the
                            // field so the close paths can dismiss the tips.
                            splashAd = new SplashAdHandler(getSplashRootView().getSplashContainer(), nativeAd.getBaseAd());
                            getSplashRootView();
                            SplashHelper.showTips(splashAd, title, showUrlTips, id);
                        }
                    }
                    View test = APAdUIHelper.createLabelView(StringDecoder.decode(new byte[]{},
                            new byte[]{}), false);
                    getSplashRootView().addLabelView(test, APAdUIHelper.getLabelLayoutParams());
                    // Timer start, native onShown and the exposure callback happen in this order,
                    // and exposed is set last, so a repeated shown event does nothing.
                    startTimer();
                    nativeAd.onShown();
                    callbackAdExposure(getViewInfo(), true);
                    exposed = true;
                }
            }

            @Override
            public void onViewRemoved() {

            }
        });
        // Exposure checking is switched on before the view is attached, so the first shown event
        // is not missed.
        exposureCheckView.setShouldCheckExposureState(true);
        getSplashRootView().addView(exposureCheckView);

        // 上报广告已渲染
        reportAdRender(getViewInfo(splashView));
    }

    @Override
    public String getSplashLargeImageUrl() {
        // Falls back to the base class value when the field is empty.
        return CoreUtils.isNotEmpty(splashLargeImageUrl) ? splashLargeImageUrl : super.getSplashLargeImageUrl();
    }

    @Override
    public void onSplashTickComplete() {
        // The base tick handling runs first, then any tips are closed; no close callback is made
        // from this override.
        super.onSplashTickComplete();
        getSplashRootView();
        SplashHelper.closeTips(splashAd);
    }

    @Override
    public void onSplashTickSkip() {
        super.onSplashTickSkip();
        // Unlike tick completion, a skip closes the ad with the base ad's track info before
        // closing the tips.
        callbackAdClose(nativeAd.getBaseAd().trackInfo);
        getSplashRootView();
        SplashHelper.closeTips(splashAd);
    }
}
