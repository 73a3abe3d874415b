/*
 * Drives one splash placement through APBaseAD. The base loads the adapter and calls the protected
 * hooks, and this class maps each hook one to one onto the app's APAdSplashListener. The display
 * interval and the close-button position are kept here and read only when the show runnable runs,
 * which then passes them to the adapter.
 */
package com.bradetro.sdk.ad.splash;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bradetro.sdk.ad.APBaseAD;
import com.bradetro.sdk.ad.base.splash.AdSplashWrapBase;
import com.bradetro.sdk.ad.listener.APAdSplashListener;
import com.bradetro.sdk.core.others.APAdError;

/** A splash: loaded by its placement's adapter, shown in the container that it is given for its interval. */
public class APAdSplash extends APBaseAD {
    private final APAdSplashListener listener;
    /**
     * Seconds, five unless setSplashShowInterval changes it; no range check is made here, so zero
     * or negative values reach the adapter unchanged.
     */
    private int interval = 5;
    /**
     * Null until set, and passed to the adapter as it is.
     */
    private FrameLayout.LayoutParams closeButtonPosition;

    public APAdSplash(String placementId, APAdSplashListener listener) {
        super(placementId);
        this.listener = listener;
    }

    public void setSplashShowInterval(int seconds) {
        interval = seconds;
    }

    public void setSplashCloseButtonPosition(FrameLayout.LayoutParams position) {
        closeButtonPosition = position;
    }

    public void presentWithViewContainer(ViewGroup container) {
        show(() -> {
            // The cast requires the placement's adapter to be a splash adapter; any other adapter
            // type throws ClassCastException here.
            AdSplashWrapBase splash = (AdSplashWrapBase) adapter;
            // The container, interval and button position are handed over first, then the network
            // ad is shown.
            splash.setShow(container, interval, closeButtonPosition);
            splash.showNetworkAd();
        });
    }

    @Override protected void loadSuccess() { listener.onAPAdSplashLoadSuccess(this); }

    @Override protected void loadFail(APAdError error) { listener.onAPAdSplashLoadFail(this, error); }

    @Override protected void presentSuccess() { listener.onAPAdSplashPresentSuccess(this); }

    @Override protected void presentFail(APAdError error) { listener.onAPAdSplashPresentFail(this, error); }

    @Override protected void dismiss() { listener.onAPAdSplashDismiss(this); }

    @Override public void onClicked() { listener.onAPAdSplashClick(this); }

    @Override public void onRendered() { listener.onAPAdSplashRenderSuccess(this); }

    /**
     * One flagged callback covers both landing events: true means the landing page opened, false
     * that it was dismissed.
     */
    @Override
    public void onLanding(boolean opened) {
        if (opened) listener.onAPAdSplashDidPresentLanding(this);
        else listener.onAPAdSplashDidDismissLanding(this);
    }

    @Override public void onBackground() { listener.onAPAdSplashApplicationWillEnterBackground(this); }

    /**
     * Unlike the other callbacks, this one passes only the seconds and not the splash.
     */
    @Override public void onTimeLeft(long seconds) { listener.onAPAdSplashPresentTimeLeft(seconds); }
}
