/*
 * Callbacks an app gets from an interstitial, each naming the ad; load, present, click, dismiss,
 * landing page and background events each have their own method.
 */
package com.bradetro.sdk.ad.listener;

import com.bradetro.sdk.ad.interstitial.APAdInterstitial;
import com.bradetro.sdk.core.others.APAdError;

public interface APAdInterstitialListener {
    void onApAdInterstitialLoadSuccess(APAdInterstitial ad);

    void onApAdInterstitialLoadFail(APAdInterstitial ad, APAdError error);

    void onApAdInterstitialPresentSuccess(APAdInterstitial ad);

    void onApAdInterstitialPresentFail(APAdInterstitial ad, APAdError error);

    void onApAdInterstitialClick(APAdInterstitial ad);

    void onApAdInterstitialDismiss(APAdInterstitial ad);

    void onApAdInterstitialDidPresentLanding(APAdInterstitial ad);

    void onApAdInterstitialDidDismissLanding(APAdInterstitial ad);

    /**
     * Comes when the adapter reports that the application is entering the background.
     */
    void onApAdInterstitialApplicationWillEnterBackground(APAdInterstitial ad);
}
