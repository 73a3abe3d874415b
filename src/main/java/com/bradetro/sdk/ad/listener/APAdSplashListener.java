/*
 * Callbacks an app gets from a splash ad; all but the countdown method name the ad.
 */
package com.bradetro.sdk.ad.listener;

import com.bradetro.sdk.ad.splash.APAdSplash;
import com.bradetro.sdk.core.others.APAdError;

public interface APAdSplashListener {
    void onAPAdSplashLoadSuccess(APAdSplash ad);

    void onAPAdSplashLoadFail(APAdSplash ad, APAdError error);

    void onAPAdSplashPresentSuccess(APAdSplash ad);

    void onAPAdSplashDismiss(APAdSplash ad);

    void onAPAdSplashPresentFail(APAdSplash ad, APAdError error);

    void onAPAdSplashClick(APAdSplash ad);

    void onAPAdSplashApplicationWillEnterBackground(APAdSplash ad);

    /**
     * Takes an APAdError, like the load and present failures.
     */
    void onAPAdSplashDidAssembleViewFail(APAdSplash ad, APAdError error);

    void onAPAdSplashDidDismissLanding(APAdSplash ad);

    void onAPAdSplashRenderSuccess(APAdSplash ad);

    void onAPAdSplashDidPresentLanding(APAdSplash ad);

    /**
     * Gets no ad, only the seconds left in the splash countdown.
     */
    void onAPAdSplashPresentTimeLeft(long seconds);
}
