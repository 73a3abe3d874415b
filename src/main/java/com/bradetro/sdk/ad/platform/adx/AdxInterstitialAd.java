package com.bradetro.sdk.ad.platform.adx;

import android.view.View;
import android.view.ViewGroup;

import com.bradetro.sdk.ad.APAdType;
import com.bradetro.sdk.ad.activity.APIVideoADActivity;
import com.bradetro.sdk.ad.api.AdViewInfo;
import com.bradetro.sdk.ad.api.APIBaseAD;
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
import com.bradetro.sdk.ad.platform.adx.fit.AdxNative;
import com.bradetro.sdk.core.utils.CoreUtils;
import com.bradetro.sdk.core.utils.config.APConfigManager;
import com.bradetro.sdk.internal.strings.StringDecoder;

import java.util.List;

/**
 * 插屏广告
 */
public class AdxInterstitialAd extends AdInterstitialWrapBase {

    private AdxNative adxNative;
    private String appKey;
    private boolean loaded;
    private boolean videoSkipped;

    @Override
    public boolean realIsReady() {
        return this.loaded;
    }

    @Override
    public void createNetworkAd(AdLoadParams adLoadParams) throws Exception {
        //初始化请求
        this.appKey = getIntegrationHandler().slotId;
        String asNumber = getIntegrationHandler().asNumber;

        this.adxNative = new AdxNative(APAdType.INTERSTITIAL, getPlacementId(), appKey, asNumber, new APNativeFitListener() {
            @Override
            public void onAdFilled(APINativeBase base) {
                AdxInterstitialAd.this.loaded = true;
                //缓存广告类
                AdxNative adxNative = (AdxNative) base;
                AdxInterstitialAd.this.adxNative = adxNative;
                if (CoreUtils.isNotEmpty(deepLinkTips)) {
                    base.setDeepLinkTips(deepLinkTips);
                }
                //上报-成功
                callbackAdFill(adxNative.getBaseAd());
            }

            @Override
            public void onAdRequested(APINativeBase base) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdServe((APIBaseAD) base.getAdData());
                reportAdStartLoad((APIBaseAD) base.getAdData());
            }

            @Override
            public void onMaterialLoaded(APINativeBase base) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                callbackAdLoadSuccess((APIBaseAD) base.getAdData());
            }

            @Override
            public void onMaterialLoadFailed(APINativeBase base, String message) {
                logW(StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                //上报-失败
                callbackAdRequestOrLoadFailed(((AdxNative) base).getBaseAd(), message, false);
            }

            @Override
            public void onNoFill(APINativeBase base, String message) {
                logW(StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                //上报-失败
                callbackAdRequestOrLoadFailed(((AdxNative) base).getBaseAd(), message, true);
            }
        });

        adxNative.landingListener = new NativeLandingListener() {
            @Override
            public void onClose() {
                callbackAdClose(null);
            }

            @Override
            public void onClick(APINativeBase base) {
                logD(StringDecoder.decode(new byte[]{}, new byte[]{}));
                callbackAdClicked(((APIBaseAD) base.getAdData()).viewInfo);
            }

            @Override
            public void onExposure(APINativeBase base) {
                logD(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onDeeplinkBegin(APINativeBase base) {
                callbackApplicationWillEnterBackground();
                reportAdDeeplinkBegin(base.deepLinkUrl);
            }

            @Override
            public void onDeeplinkUnable(String url) {
                reportAdDeeplinkUnable(url);
            }

            @Override
            public void onDeeplinkSuccess(String deepLink) {
                reportAdDeeplinkSuccess(deepLink);
            }

            @Override
            public void onLandingPageOpen(String deepLink, List<String> deepLinkList) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                callbackAdOpenLandingPage(deepLink, deepLinkList);
            }

            @Override
            public void onLandingPageClose(String deepLink, List<String> deepLinkList) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                callbackAdCloseLandingPage(deepLink, deepLinkList);
            }

            @Override
            public void onDeeplinkFailed(String deepLink) {
                reportAdDeeplinkFailed(deepLink);
            }


            @Override
            public void onInstallStart(String packageName, String url) {
                reportAdInstallStart(packageName, url);
            }

            @Override
            public void onInstallComplete(String packageName, String url) {
                reportAdInstallComplete(packageName, url);
            }
        };


        adxNative.videoListener = new NativeVideoListener() {
            @Override
            public void onVideoStart(APINativeBase base, AdViewInfo adViewInfo) {
                callbackAdVideoStart(adViewInfo);
            }

            @Override
            public void onVideoComplete(APINativeBase base) {
                callbackAdVideoComplete();
            }

            @Override
            public void onVideoPause(APINativeBase base, AdViewInfo adViewInfo, double currentPosition) {
                if (videoSkipped) {
                    return;
                }
                reportAdVideoPause(adViewInfo, currentPosition);
            }

            @Override
            public void onVideoResume(APINativeBase base, AdViewInfo adViewInfo, double currentPosition) {
                reportAdVideoResume(adViewInfo, currentPosition);
            }

            @Override
            public void onVideoProgress(APINativeBase base, int allLength, int currentPosition) {
                for (int videoPlayProgressReportPoint : videoPlayProgressReportPoints) {
                    if (allLength - (int) (allLength * (videoPlayProgressReportPoint / 100f)) == currentPosition) {
                        //上报-视频播放进度
                        reportAdVideoProgress(null, currentPosition);
                    }
                }
            }

            @Override
            public void onVideoShowFailed(APINativeBase base, String message) {
            }

            @Override
            public void onVideoSkip(APINativeBase base) {
                //广告跳过
                videoSkipped = true;
                callbackAdVideoSkip();
            }

            @Override
            public void onVideoClose(APINativeBase base) {
                callbackAdClose(null);
            }
        };

        adxNative.downloadListener = new NativeDownloadListener() {
            @Override
            public void onDownloadStart(APINativeBase base) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdDownloadStart(base.downloadAppName, base.downloadFilePath);
            }

            @Override
            public void onDownloadResume(String name, String filePath, double progress) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdDownloadResume(name, filePath, progress);
            }

            @Override
            public void onDownloadComplete(String name, String filePath) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdDownloadComplete(name, filePath);
            }

            @Override
            public void onDownloadFailed(String name, String filePath) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdDownloadFailed(name, filePath);
            }

            @Override
            public void onDownloadPause(String name, String filePath, double progress) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                reportAdDownloadPause(name, filePath, progress);
            }
        };
    }

    @Override
    public void loadNetworkAd() throws Exception {
        if (adxNative != null) {
            adxNative.nativeConfig = APConfigManager.getInstance().getAdConfig().getNativeConfig();
            adxNative.extraParams = getIntegrationHandler().extraParams;
            adxNative.setMaterialLoadStyle(APINativeBase.MaterialLoadStyle.INTERSTITIAL);
            adxNative.load();
        }
    }

    @Override
    public void initSdk(String appId, String appKey, InitCallback initCallback) {
        logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
        initCallback.onSuccess();
    }

    @Override
    public void showNetworkAd() throws Exception {
        boolean isVideoAD = adxNative.isVideo();
        if (isVideoAD) {
            adxNative.markShown();
            APIVideoADActivity.start(getContext(), adxNative, this.appKey,getPlacementId(), true, isMute());
            reportAdRender(getViewInfo(null));
            callbackAdExposure(adxNative.getBaseAd().viewInfo);
        } else {
            //判断是否是拉起app类型
            boolean isFireAdActivity = adxNative.isAppLaunchType();
            if (isFireAdActivity) {
                InterstitialAdDisplay adDisplay = new InterstitialAdDisplay(getActivity(), this.appKey, getPlacementId());
                adDisplay.show(adxNative.getBaseAd().getLaunchInfo(), interactionListener);
            } else {
                InterstitialAdOverlay adOverlay = new InterstitialAdOverlay(getActivity(), getPlacementId(), this.appKey);
                NativeAdMaterial material = new NativeAdMaterial(
                        adxNative.getTitle(),
                        adxNative.getDesc(),
                        adxNative.getIconUrl(),
                        adxNative.getImageUrl(),
                        adxNative.getIcon(),
                        adxNative.getScreenshot(),
                        CoreUtils.getRandom(1, 5),
                        adxNative.getBaseAd().getSourceLogo(),
                        adxNative.getBaseAd().getSourceText(),adxNative.getActionText());
                material.clickStyle = adxNative.getBaseAd().getClickStyle();
                adOverlay.show(material, interactionListener);
            }
        }
    }

    private final InterstitialCallback interactionListener = new InterstitialCallback() {

        @Override
        public void onBindViews(ViewGroup container, List<View> clickViews) {
            adxNative.bindAdToView(container, clickViews);
        }

        @Override
        public void onAdClick(AdViewInfo adViewInfo) {
            adxNative.getBaseAd().handleClick(adViewInfo);
        }

        @Override
        public void onViewShown(View view) {
            try {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        AdViewInfo adViewInfo = new AdViewInfo();
                        adViewInfo.width = view.getWidth();
                        adViewInfo.height = view.getHeight();
                        adViewInfo.y = (int) view.getY();
                        adViewInfo.x = (int) view.getX();
                        adxNative.getBaseAd().recordExposure(view, adViewInfo);
                        reportAdRender(adViewInfo);
                        callbackAdExposure(adViewInfo);
                        adxNative.markShown();
                    }
                });
            } catch (Exception e) {
            }
        }

        @Override
        public void onClose(AdViewInfo adViewInfo) {
            callbackAdClose(adViewInfo);
        }

        @Override
        public void onExposureFailed(String code) {
            callbackAdExposureFailed(code);
        }
    };

    @Override
    public boolean isVideo() {
        if (adxNative != null) {
            return adxNative.isVideo();
        }
        return false;
    }
}
