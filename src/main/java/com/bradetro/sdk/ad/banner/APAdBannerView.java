/*
 * Wraps a banner placement in a FrameLayout that serves as its adapter's AdHost. load asks
 * AdWrapBase for the placement's adapter. When the adapter reports a load, its view replaces any
 * earlier one, and a reload is scheduled if a refresh time is set, so the cycle repeats until
 * destroy. Presenting is reported on attach only after a load has succeeded.
 */
package com.bradetro.sdk.ad.banner;

import android.widget.FrameLayout;

import com.bradetro.sdk.ad.APBaseAD;
import com.bradetro.sdk.ad.base.AdHost;
import com.bradetro.sdk.ad.base.AdWrapBase;
import com.bradetro.sdk.ad.base.banner.AdBannerWrapBase;
import com.bradetro.sdk.ad.listener.APAdBannerViewListener;
import com.bradetro.sdk.core.APCore;
import com.bradetro.sdk.core.others.APAdError;

/**
 * A banner: its placement's adapter loads the network's view, which it shows; it loads again after its refresh
 * time, and tells of its presenting when it is put on the screen.
 */
public class APAdBannerView extends FrameLayout implements AdHost {
    private final String placementId;
    private final APAdBannerViewListener listener;
    private AdBannerWrapBase adapter;
    private int refreshSeconds;
    private boolean loaded;
    /**
     * One shared Runnable, so destroy can remove the same reload that onLoaded posted.
     */
    private final Runnable reload = this::load;

    public APAdBannerView(String placementId, APAdBannerSize size, APAdBannerViewListener listener) {
        super(APCore.getContext());
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setImageAcceptedSize(int width, int height) {
        setMinimumWidth(width);
        setMinimumHeight(height);
    }

    public void setRefreshTimer(int seconds) {
        refreshSeconds = seconds;
    }

    public void load() {
        // Gives null when the placement can't be made; by then the failure has already reached
        // onLoadFailed.
        adapter = (AdBannerWrapBase) AdWrapBase.load(placementId, this);
    }

    public void destroy() {
        // Removing the pending reload first keeps a refresh from reloading a destroyed banner.
        removeCallbacks(reload);
        removeAllViews();
        try {
            if (adapter != null) adapter.onDestroy();
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) listener.onAPAdBannerViewPresentSuccess(this);
    }

    @Override
    public void onLoaded() {
        loaded = true;
        removeAllViews();
        try {
            addView(adapter.getAdView());
        } catch (Exception e) {
            onLoadFailed(e.toString());
            return;
        }
        listener.onAPAdBannerViewLoadSuccess(this);
        // Seconds become milliseconds as a long, so 30 waits 30000 ms; zero or less leaves the
        // banner without refresh.
        if (refreshSeconds > 0) postDelayed(reload, refreshSeconds * 1000L);
    }

    @Override
    public void onLoadFailed(String message) {
        // onLoadFailed always uses the LOAD_FAILED code with the adapter's message.
        listener.onAPAdBannerViewLoadFail(this, new APAdError(APBaseAD.LOAD_FAILED, message));
    }

    @Override public void onClicked() { listener.onAPAdBannerViewClick(this); }

    @Override public void onRendered() { }

    @Override public void onExposed() { }

    @Override public void onShowFailed(String message) { }

    @Override public void onClosed() { }

    @Override public void onLanding(boolean opened) { }

    @Override public void onBackground() { }

    @Override public void onVideoComplete() { }

    @Override public void onTimeLeft(long seconds) { }
}
