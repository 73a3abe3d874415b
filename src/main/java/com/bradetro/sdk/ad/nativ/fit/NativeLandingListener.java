package com.bradetro.sdk.ad.nativ.fit;

import java.util.List;

/**
 * What happens to an Adx or DSP ad after its load: clicks, exposure, closing, landing pages, deeplinks and installs.
 * Where the adapter families name one event differently, each name hands on to the next one of that event.
 */
public interface NativeLandingListener {
    default void onClick(APINativeBase base) { onAdClicked(base); }

    default void onAdClicked(APINativeBase base) { onAdClick(base); }

    default void onAdClick(APINativeBase base) { }

    default void onExposure(APINativeBase base) { onAdPresent(base); }

    default void onAdPresent(APINativeBase base) { onAdShow(base); }

    default void onAdShow(APINativeBase base) { }

    default void onClose() { onAdClosed(); }

    default void onAdClosed() { onAdClose(); }

    default void onAdClose() { }

    default void onLandingPageOpen(String url, List<String> urls) { onLandingPageOpened(url, urls); }

    default void onLandingPageOpened(String url, List<String> urls) { }

    default void onLandingPageClose(String url, List<String> urls) { onLandingPageClosed(url, urls); }

    default void onLandingPageClosed(String url, List<String> urls) { }

    default void onPause() { }

    default void onResume() { }

    default void onAdOpened() { }

    default void onAdRemoved() { }

    default void onAdViewAttached() { }

    default void onAdViewDetached() { }

    default void onVideoStart() { }

    default void onVideoComplete() { }

    default void onDeeplinkBegin(APINativeBase base) { }

    default void onDeeplinkUnable(String url) { }

    default void onDeeplinkSuccess(String url) { }

    default void onDeeplinkFailed(String url) { }

    default void onInstallStart(String first, String second) { }

    default void onInstallComplete(String first, String second) { }
}
