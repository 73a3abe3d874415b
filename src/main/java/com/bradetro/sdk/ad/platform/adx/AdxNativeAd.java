package com.bradetro.sdk.ad.platform.adx;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bradetro.sdk.ad.APAdType;
import com.bradetro.sdk.ad.api.AdViewInfo;
import com.bradetro.sdk.ad.api.APIAD;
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
import com.bradetro.sdk.ad.platform.adx.fit.AdxNative;
import com.bradetro.sdk.core.utils.CoreUtils;
import com.bradetro.sdk.core.utils.config.APConfigManager;
import com.bradetro.sdk.internal.strings.StringDecoder;
import com.bradetro.sdk.internal.annotation.SdkEntryAnnotation;

import java.util.List;

/**
 * 原生广告
 */
@SdkEntryAnnotation
public class AdxNativeAd extends AdNativeWrapBase {

    private String adSlotId;
    private AdxNative adxNative;

    @Override
    public void createNetworkAd(AdLoadParams adLoadParams) throws Exception {
        //初始化请求
        this.adSlotId = getIntegrationHandler().slotId;
        String asNumber = getIntegrationHandler().asNumber;
        adxNative = new AdxNative(APAdType.NATIVE, getPlacementId(), this.adSlotId, asNumber, new APNativeFitListener() {
            @Override
            public void onAdFilled(APINativeBase base) {
                //缓存广告类
                AdxNative adxNative = (AdxNative) base;
                AdxNativeAd.this.adxNative = adxNative;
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
                callbackAdRequestOrLoadFailed(((AdxNative) base).getBaseAd(), message, false);
            }
        });

        adxNative.landingListener = new NativeLandingListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void onClick(APINativeBase base) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                callbackAdClicked(((APIBaseAD) base.getAdData()).viewInfo);
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {
            }

            @Override
            public void onExposure(APINativeBase base) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                callbackAdExposure(((APIBaseAD) base.getAdData()).viewInfo);
            }

            @Override
            public void onDeeplinkBegin(APINativeBase base) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                callbackApplicationWillEnterBackground();
                reportAdDeeplinkBegin(base.deepLinkUrl);
            }

            @Override
            public void onDeeplinkUnable(String deepLink) {
                reportAdDeeplinkUnable(deepLink);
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

        adxNative.downloadListener = new NativeDownloadListener() {
            @Override
            public void onDownloadStart(APINativeBase base) {
                reportAdDownloadStart(base.downloadAppName, base.downloadFilePath);
            }

            @Override
            public void onDownloadResume(String name, String filePath, double progress) {
                reportAdDownloadResume(name, filePath, progress);
            }

            @Override
            public void onDownloadComplete(String name, String filePath) {
                reportAdDownloadComplete(name, filePath);
            }

            @Override
            public void onDownloadFailed(String name, String filePath) {
                reportAdDownloadFailed(name, filePath);
            }

            @Override
            public void onDownloadPause(String name, String filePath, double progress) {
                reportAdDownloadPause(name, filePath, progress);
            }
        };

        adxNative.videoListener = new NativeVideoListener() {
            @Override
            public void onVideoShowFailed(APINativeBase base, String message) {
                logW(StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                callbackAdVideoShowFailed(message);
            }

            @Override
            public void onVideoComplete(APINativeBase base) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                callbackAdVideoComplete(((APIAD) base.getAdData()).viewInfo);
            }

            @Override
            public void onVideoStart(APINativeBase base, AdViewInfo adViewInfo) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                callbackAdVideoStart(adViewInfo);
            }

            @Override
            public void onVideoPause(APINativeBase base, AdViewInfo adViewInfo, double currentPosition) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                callbackAdVideoPause(adViewInfo, currentPosition);
            }

            @Override
            public void onVideoResume(APINativeBase base, AdViewInfo adViewInfo, double currentPosition) {
                logI(StringDecoder.decode(new byte[]{}, new byte[]{}));
                callbackAdVideoContinuePlay(adViewInfo, currentPosition);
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
            public void onVideoSkip(APINativeBase base) {
                //不管
            }

            @Override
            public void onVideoClose(APINativeBase base) {
                //不管
            }
        };
    }

    @Override
    public void loadNetworkAd() throws Exception {
        if (adxNative != null) {
            adxNative.nativeConfig = APConfigManager.getInstance().getAdConfig().getNativeConfig();
            adxNative.extraParams = getIntegrationHandler().extraParams;
            adxNative.setMaterialLoadStyle(APINativeBase.MaterialLoadStyle.NATIVE);
            adxNative.load();
        }
    }

    @Override
    public void realBindAdToView(APAdNativeAdContainer container, List<View> clickViews) throws Exception {
        doReportRender(container);
        adxNative.bindAdToView(container, clickViews);
    }


    @Override
    public void initSdk(String appId, String appKey, InitCallback initCallback) {
        initCallback.onSuccess();
    }

    @Override
    public String realGetActionText() throws Exception {
        return adxNative.getActionText();
    }

    @Override
    public String realGetDesc() throws Exception {
        return adxNative.getDesc();
    }

    @Override
    public Drawable realGetIcon() throws Exception {
        return new BitmapDrawable(adxNative.getIcon());
    }

    @Override
    public String realGetIconUrl() throws Exception {
        return adxNative.getIconUrl();
    }

    @Override
    public String realGetImageUrl() throws Exception {
        return adxNative.getImageUrl();
    }

    @Override
    public Drawable realGetScreenshot() throws Exception {
        return new BitmapDrawable(adxNative.getScreenshot());
    }

    @Override
    public String realGetTitle() throws Exception {
        return adxNative.getTitle();
    }

    @Override
    public APNativeVideoController realGetVideoController() throws Exception {
        return adxNative.getVideoController();
    }

    @Override
    public boolean realIsVideoADType() throws Exception {
        return adxNative.isVideo();
    }
}
