/*
 * An interstitial that turns APBaseAD's hooks and AdHost events into APAdInterstitialListener
 * calls, passing itself as the ad.
 */
package com.bradetro.sdk.ad.interstitial;

import android.app.Activity;

import com.bradetro.sdk.ad.APBaseAD;
import com.bradetro.sdk.ad.listener.APAdInterstitialListener;
import com.bradetro.sdk.core.others.APAdError;

/** An interstitial: loaded by its placement's adapter, shown over the Activity that it is given. */
public class APAdInterstitial extends APBaseAD {
    private final APAdInterstitialListener listener;

    public APAdInterstitial(String placementId, APAdInterstitialListener listener) {
        super(placementId);
        this.listener = listener;
    }

    public void presentWithActivity(Activity activity) {
        showOver(activity);
    }

    /**
     * The load and present hooks override APBaseAD's; each forwards to its listener method with
     * this ad.
     */
    @Override protected void loadSuccess() { listener.onApAdInterstitialLoadSuccess(this); }

    @Override protected void loadFail(APAdError error) { listener.onApAdInterstitialLoadFail(this, error); }

    @Override protected void presentSuccess() { listener.onApAdInterstitialPresentSuccess(this); }

    @Override protected void presentFail(APAdError error) { listener.onApAdInterstitialPresentFail(this, error); }

    @Override protected void dismiss() { listener.onApAdInterstitialDismiss(this); }

    @Override public void onClicked() { listener.onApAdInterstitialClick(this); }

    @Override
    public void onLanding(boolean opened) {
        // true means a landing page opened and false that it closed, as AdWrapBase's landing
        // callbacks pass it.
        if (opened) listener.onApAdInterstitialDidPresentLanding(this);
        else listener.onApAdInterstitialDidDismissLanding(this);
    }

    @Override public void onBackground() { listener.onApAdInterstitialApplicationWillEnterBackground(this); }
}
