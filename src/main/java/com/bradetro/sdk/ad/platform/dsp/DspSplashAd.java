/*
 * Adapts a DSP native ad into a splash ad for the base splash wrapper. createNetworkAd builds the
 * DspAPNative and wires three listener sets that forward fill, load, click, deeplink, landing-page
 * and download events to the base class's callback and report methods. loadNetworkAd then
 * configures and starts the request, and onAdFilled stores the filled ad in adData. getAdView or
 * showNetworkAd resolves the click pattern and calls renderSplashView, which builds the splash
 * view from adData and attaches an ExposureCheckView that binds click views, handles first
 * exposure and pauses or resumes the countdown. createNetworkAd must run before loadNetworkAd, and
 * adData must be filled before rendering.
 */
package com.bradetro.sdk.ad.platform.dsp;

import android.view.View;

import com.bradetro.sdk.ad.APAdType;
import com.bradetro.sdk.ad.APAdUIHelper;
import com.bradetro.sdk.ad.api.APIBaseAD;
import com.bradetro.sdk.ad.api.splash.SplashAssistant;
import com.bradetro.sdk.ad.api.splash.SplashInteraction;
import com.bradetro.sdk.ad.base.AdLoadParams;
import com.bradetro.sdk.ad.base.InitCallback;
import com.bradetro.sdk.ad.base.splash.AdSplashWrapBase;
import com.bradetro.sdk.ad.config.SlotConfig;
import com.bradetro.sdk.ad.nativ.NativeAdMaterial;
import com.bradetro.sdk.ad.nativ.fit.APINativeBase;
import com.bradetro.sdk.ad.nativ.fit.APNativeFitListener;
import com.bradetro.sdk.ad.nativ.fit.NativeDownloadListener;
import com.bradetro.sdk.ad.nativ.fit.NativeLandingListener;
import com.bradetro.sdk.ad.platform.dsp.fit.DspAPNative;
import com.bradetro.sdk.ad.splash.SplashInteractionController;
import com.bradetro.sdk.ad.utils.ExposureCheckView;
import com.bradetro.sdk.core.utils.CoreUtils;
import com.bradetro.sdk.core.utils.config.APConfigManager;
import com.bradetro.sdk.internal.codec.StringDecoder;
import com.bradetro.sdk.ad.cooldown.CooldownManager;
import com.bradetro.sdk.internal.interaction.SplashInteractionParams;

import java.util.ArrayList;
import java.util.List;

public class DspSplashAd extends AdSplashWrapBase {
    private String adUnitId;
    /**
     * Created in createNetworkAd and replaced in onAdFilled by the filled instance, so
     * loadNetworkAd and renderSplashView use whichever object the listener last delivered.
     */
    private DspAPNative nativeAd;
    /**
     * Null until onAdFilled runs; renderSplashView reads its material fields without a null check,
     * so rendering before a fill throws NullPointerException.
     */
    private APIBaseAD adData;
    /**
     * Assigned only in onShow when the slot config enables interaction; until then it is null when
     * passed to SplashInteractionController.stop.
     */
    private SplashInteraction splashInteraction;
    private String splashLargeImageUrl;
    /**
     * Guards onShow so the exposure work, timer start and exposure callback run once per instance.
     */
    private boolean exposed;
    /**
     * Set by onAdClick and read in onVisibilityChanged: when the view becomes visible again after
     * a click, the splash closes instead of resuming the timer.
     */
    private boolean clicked;
    /**
     * Recomputed before every render in getAdView and showNetworkAd, and read later in onAttached
     * when the views are bound.
     */
    private APIBaseAD.MaterialClickPatterns materialClickPattern;

    /**
     * Only builds the ad object and registers its listeners; no request is made until
     * loadNetworkAd calls loadAd.
     */
    @Override
    public void createNetworkAd(AdLoadParams adLoadParams) throws Exception {
        logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.adUnitId = getIntegrationHandler().adUnitId;
        String bundleId = getIntegrationHandler().bundleId;
        nativeAd = new DspAPNative(APAdType.SPLASH, getPlacementId(), adUnitId, bundleId, new APNativeFitListener() {
            @Override
            public final void onAdFilled(APINativeBase baseData) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));

                // The cast assumes the delivered object is a DspAPNative. Inherited deepLinkTips
                // are copied onto it only when non-empty, before the fill callback fires.
                DspAPNative dspAPNative = (DspAPNative) baseData;
                nativeAd = dspAPNative;
                adData = dspAPNative.getBaseAd();
                if (CoreUtils.isNotEmpty(deepLinkTips)) {
                    baseData.setDeepLinkTips(deepLinkTips);
                }
                callbackAdFill(dspAPNative.getBaseAd());
            }

            @Override
            public final void onAdRequestStart(APINativeBase baseData) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Serve is reported before start-load, both with the raw ad taken from the
                // delivered object.
                reportAdServe((APIBaseAD) baseData.getAd());
                reportAdStartLoad((APIBaseAD) baseData.getAd());
            }

            @Override
            public final void onAdLoaded(APINativeBase baseData) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                callbackAdLoadSuccess((APIBaseAD) baseData.getAd());
            }

            @Override
            public final void onAdRequestFailed(APINativeBase baseData, String msg) {
                logW(StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // The final false marks a request-stage failure, while onAdLoadFailed passes true
                // for a load-stage failure.
                callbackAdRequestOrLoadFailed(((DspAPNative) baseData).getBaseAd(), msg, false);
            }

            @Override
            public final void onAdLoadFailed(APINativeBase baseData, String msg) {
                logW(StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                callbackAdRequestOrLoadFailed(((DspAPNative) baseData).getBaseAd(), msg, true);
            }
        });
        nativeAd.landingListener = new NativeLandingListener() {
            @Override
            public final void onAdViewAttached() {
            }

            @Override
            public final void onAdViewDetached() {
            }

            @Override
            public final void onAdShow(APINativeBase baseData) {
                logD(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public final void onDeeplinkBegin(APINativeBase baseData) {
                // Opening a deeplink takes the user out of the app, so the background callback
                // fires before the deeplink start is reported.
                callbackApplicationWillEnterBackground();
                reportAdDeeplinkBegin(baseData.deeplinkUrl);
            }

            @Override
            public final void onAdClick(APINativeBase baseData) {
                logD(StringDecoder.decode(new byte[]{}, new byte[]{}));
                clicked = true;
                APIBaseAD clickedAd = (APIBaseAD) baseData.getAd();
                // The click type reported comes from the ad's click info, not from the configured
                // click pattern.
                callbackAdClickedAndReportClickType(clickedAd.adInfo, clickedAd.getClickInfo().clickType);
                getSplashRootView();
                // Stops any running interaction once the ad is clicked; splashInteraction is still
                // null if onShow never started one.
                SplashInteractionController.stop(splashInteraction);
            }

            @Override
            public final void onDeeplinkSuccess(String deepLink) {
                reportAdDeeplinkSuccess(deepLink);
            }

            @Override
            public final void onLandingPageClose(String url, List<String> urls) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                callbackAdCloseLandingPage(url, urls);
            }

            @Override
            public final void onInstallComplete(String md5, String publicKey) {
                reportAdInstallComplete(md5, publicKey);
            }

            @Override
            public final void onDeeplinkFailed(String url) {
                reportAdDeeplinkFailed(url);
            }

            @Override
            public final void onDeeplinkUnable(String url) {
                reportAdDeeplinkUnable(url);
            }

            @Override
            public final void onLandingPageOpen(String url, List<String> urls) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                callbackAdOpenLandingPage(url, urls);
            }

            @Override
            public final void onInstallStart(String appId, String filePath) {
                reportAdInstallStart(appId, filePath);
            }

            @Override
            public final void onAdClose() {
                // Closes with null ad info, unlike the skip and return-after-click paths, which
                // pass adData.adInfo.
                callbackAdClose(null);
            }
        };
        // Each download event is forwarded unchanged to the matching report method, with a log
        // line first.
        nativeAd.downloadListener = new NativeDownloadListener() {
            @Override
            public final void onDownloadResume(String appId, String filePath, double progress) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdDownloadResume(appId, filePath, progress);
            }

            @Override
            public final void onDownloadComplete(String filePath, String fileName) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdDownloadComplete(filePath, fileName);
            }

            @Override
            public final void onDownloadFailed(String filePath, String fileName) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdDownloadFailed(filePath, fileName);
            }

            @Override
            public final void onDownloadPause(String filePath, String fileName, double progress) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdDownloadPause(filePath, fileName, progress);
            }

            @Override
            public final void onDownloadStart(APINativeBase baseData) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdDownloadStart(baseData.downloadName, baseData.downloadUrl);
            }
        };
    }

    @Override
    public View getAdView() throws Exception {
        logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            // Slots in cooldown or without a slot config use the default click pattern
            if (CooldownManager.hasEntry(getSlotId(), getPlacementId()) || !CoreUtils.isNotEmpty(getIntegrationHandler().slotConfig)) {
                this.materialClickPattern = APIBaseAD.MaterialClickPatterns.DEFAULT;
            } else {
                // Example: a configured value of 2 gives BUTTON_ONLY, 3 gives FULL_AREA, and any
                // other value such as 0 or 1 falls back to DEFAULT.
                int clickPattern = getIntegrationHandler().slotConfig.getClickPattern();
                this.materialClickPattern = clickPattern == 2 ? APIBaseAD.MaterialClickPatterns.BUTTON_ONLY : clickPattern == 3 ? APIBaseAD.MaterialClickPatterns.FULL_AREA : APIBaseAD.MaterialClickPatterns.DEFAULT;
            }
            renderSplashView();
            // Returns the root view that renderSplashView filled, not the inner splash view.
            return getSplashRootView();
        } catch (Exception exception) {
            printStackTrace(exception);
            return null;
        }
    }

    @Override
    public void initSdk(String appId, String appKey, InitCallback initCallback) {
        logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // No network SDK is set up here; success is reported at once, so this step does not fail.
        initCallback.onSuccess();
    }

    @Override
    public void loadNetworkAd() throws Exception {
        // The DSP config is read from the global SDK config on each load, and extras come from the
        // integration handler, both before loadAd starts the request.
        this.nativeAd.dspConfig = APConfigManager.getInstance().getSdkConfig().getDspConfig();
        DspAPNative dspAPNative = this.nativeAd;
        dspAPNative.extraParams = getIntegrationHandler().extraParams;
        // FULL load style is set before loadAd so the request loads material in full.
        this.nativeAd.setMaterialLoadStyle(APINativeBase.MaterialLoadStyle.FULL);
        this.nativeAd.loadAd();
    }

    @Override
    public void showNetworkAd() throws Exception {
        super.showNetworkAd();
        logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (CooldownManager.hasEntry(getSlotId(), getPlacementId()) || !CoreUtils.isNotEmpty(getIntegrationHandler().slotConfig)) {
            this.materialClickPattern = APIBaseAD.MaterialClickPatterns.DEFAULT;
        } else {
            int clickPattern = getIntegrationHandler().slotConfig.getClickPattern();
            this.materialClickPattern = clickPattern == 2 ? APIBaseAD.MaterialClickPatterns.BUTTON_ONLY : clickPattern == 3 ? APIBaseAD.MaterialClickPatterns.FULL_AREA : APIBaseAD.MaterialClickPatterns.DEFAULT;
        }
        renderSplashView();
    }

    private void renderSplashView() throws Exception {
        // Material fields come from adData, while extras are taken from nativeAd's base ad;
        // onAdFilled sets adData from that same base ad.
        NativeAdMaterial material = new NativeAdMaterial(this.adData.getTitle(), this.adData.getDescription(), this.adData.getIconUrl(), this.adData.getImageUrl(), this.adData.imageWidth, this.adData.imageHeight, this.adData.getVideoUrl(), this.adData.getButtonText(), this.adData.getAdSource(), this.adData.getMaterialType());
        if (this.nativeAd.getBaseAd().getExtras() != null) {
            material.extras = this.nativeAd.getBaseAd().getExtras();
        }
        // The splash view is sized to the root container, with width and height cast to int so
        // fractional parts are dropped.
        View splashView = new SplashAssistant(getContext(), material, getSplashRootView(), (int) getSplashRootView().getContainerWidth(), (int) getSplashRootView().getContainerHeight()).createView();
        getAdContainerView().addView(splashView);
        // Views handed to bindViews for click handling: the deep-link view is added first, and
        // only when the slot config has non-empty deep-link tips, then the splash view.
        ArrayList exposureViews = new ArrayList();
        SlotConfig slotConfig = getIntegrationHandler().slotConfig;
        if (CoreUtils.isNotEmpty(slotConfig) && CoreUtils.isNotEmpty(slotConfig.getDeepLinkTips())) {
            View deepView = getDeepLinkView();
            deepView.setTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
            exposureViews.add(deepView);
        }
        splashView.setTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        exposureViews.add(splashView);
        // The exposure checker is added to the root view and drives the attach, show and
        // visibility callbacks below.
        ExposureCheckView viewShowHelper = new ExposureCheckView(getContext(), getSplashRootView(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewShowHelper.setViewShowStateChangeListener(new ExposureCheckView.ViewShowStateChangeListener() {
            @Override
            public final void onDetached() {
            }

            @Override
            public final void onAttached() {
                // Binding happens on attach with the pattern resolved just before rendering; the
                // null check skips binding if no ad was filled.
                if (adData != null) {
                    adData.bindViews(splashView, exposureViews, materialClickPattern);
                }
            }

            @Override
            public final void onShow(View view) {
                // Exposure is handled only once per ad
                if (!exposed) {
                    logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    SlotConfig config = getIntegrationHandler().slotConfig;
                    if (CoreUtils.isNotEmpty(config)) {
                        int tipsPosition = config.getTipsPosition();
                        // Stays true when tips are shown and becomes false only when the config
                        // exists but has no tips; a missing config skips this block entirely.
                        boolean hasDeepLinkTips = true;
                        if (CoreUtils.isNotEmpty(config.getDeepLinkTips())) {
                            // Style value 2 is passed as true; any other style value is passed as
                            // false.
                            showDeepLinkTipsView(getContext(), config.getDeepLinkTipsStyle() == 2, tipsPosition, config.getDeepLinkTips());
                        } else {
                            hasDeepLinkTips = false;
                        }
                        if (config.isInteractionEnabled()) {
                            SplashInteractionParams params = new SplashInteractionParams();
                            params.primary = config.getInteractionPrimary();
                            params.secondary = config.getInteractionSecondary();
                            params.tertiary = config.getInteractionTertiary();
                            // The interaction is built on the splash container and given the tips
                            // flag and position along with the three configured interaction
                            // values.
                            splashInteraction = new SplashInteraction(getSplashRootView().getSplashContainer(), adData);
                            getSplashRootView();
                            SplashInteractionController.start(splashInteraction, params, hasDeepLinkTips, tipsPosition);
                        }
                    }
                    // After the optional tips and interaction, the mark is added, the countdown
                    // starts, the ad is marked exposed, the flag is set and only then is exposure
                    // reported.
                    View markView = APAdUIHelper.createMarkView(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                    getSplashRootView().addMarkView(markView, APAdUIHelper.getMarkLayoutParams());
                    startTimer();
                    adData.markExposed();
                    exposed = true;
                    callbackAdExposure(adData.adInfo, true);
                }
            }

            @Override
            public final void onVisibilityChanged(boolean visible) {
                // Becoming visible without a prior click resumes the countdown; becoming hidden
                // always pauses it.
                if (visible) {
                    // Returning after a click closes the splash instead of resuming it
                    if (clicked) {
                        callbackAdClose(adData.adInfo);
                        getSplashRootView();
                        SplashInteractionController.stop(splashInteraction);
                        return;
                    }
                    resumeTimer();
                    return;
                }
                pauseTimer();
            }
        });
        // Exposure checking is turned on before the checker is attached, so onShow can fire once
        // the view is shown.
        viewShowHelper.setShouldCheckExposureState(true);
        getSplashRootView().addView(viewShowHelper);
        // Rendering is reported only after the splash view and exposure checker are both attached.
        reportAdRender(getViewInfo());
    }

    @Override
    public void onSplashTickComplete() {
        super.onSplashTickComplete();
        getSplashRootView();
        SplashInteractionController.stop(this.splashInteraction);
    }

    @Override
    public void onSplashTickSkip() {
        super.onSplashTickSkip();
        callbackAdClose(this.adData.adInfo);
        getSplashRootView();
        SplashInteractionController.stop(this.splashInteraction);
    }

    @Override
    public String getSplashLargeImageUrl() {
        if (CoreUtils.isNotEmpty(this.splashLargeImageUrl)) {
            return this.splashLargeImageUrl;
        }
        return super.getSplashLargeImageUrl();
    }
}
