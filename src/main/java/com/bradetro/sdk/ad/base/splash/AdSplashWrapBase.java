/*
 * Base for splash adapters, which show their ad in a root view placed over the host container.
 * setShow must come before showNetworkAd or startTimer, since both use the container and skip
 * position it stores. The root view, skip label and deeplink label are each built once on first
 * use and then reused. Countdown ticks run on the main looper, one second apart.
 */
package com.bradetro.sdk.ad.base.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradetro.sdk.ad.api.AdViewInfo;
import com.bradetro.sdk.ad.base.AdWrapBase;

import defpackage.R;

/**
 * A splash adapter: shown in the container that it is given, with a skip label that counts the seconds down from
 * the splash's interval. The count stops while the splash is hidden; at its end the splash closes, and a tap on
 * the label skips it.
 */
public abstract class AdSplashWrapBase extends AdWrapBase {
    /**
     * A main-looper handler, so ticks touch views on the UI thread whichever thread starts the
     * timer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewGroup container;
    private SplashRootView rootView;
    private TextView skipView;
    private TextView deepLinkView;
    private int interval = 5;
    private FrameLayout.LayoutParams skipPosition;
    /**
     * -1 until a countdown starts; resumeTimer won't tick at zero or below.
     */
    private long timeLeft = -1;
    private boolean ticking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With an interval of 5 the label shows 5, then 4, 3, 2 and 1 a second apart; the tick
            // that shows 0 closes the splash, five seconds after the start.
            timeLeft--;
            showTimeLeft();
            if (timeLeft <= 0) {
                onSplashTickComplete();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public abstract View getAdView() throws Exception;

    public void setShow(ViewGroup container, int interval, FrameLayout.LayoutParams skipPosition) {
        this.container = container;
        this.interval = interval;
        this.skipPosition = skipPosition;
    }

    @Override
    public void showNetworkAd() throws Exception {
        container.addView(getSplashRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public SplashRootView getSplashRootView() {
        if (rootView == null) rootView = new SplashRootView(getContext(), container);
        return rootView;
    }

    public ViewGroup getAdContainerView() { return getSplashRootView().adContainer; }

    public AdViewInfo getViewInfo() { return getViewInfo(getAdContainerView()); }

    public String getSlotId() { return getIntegrationHandler().slotId; }

    public String getSplashLargeImageUrl() { return null; }

    public View getDeepLinkView() {
        if (deepLinkView == null) {
            deepLinkView = new TextView(getContext());
            deepLinkView.setVisibility(View.GONE);
            getSplashRootView().addView(deepLinkView);
        }
        return deepLinkView;
    }

    public void showDeepLinkTipsView(Context context, boolean large, int position, String tips) {
        TextView view = (TextView) getDeepLinkView();
        view.setText(tips);
        view.setVisibility(View.VISIBLE);
    }

    public void startTimer() {
        if (skipView == null) {
            skipView = new TextView(getContext());
            skipView.setOnClickListener(v -> onSplashTickSkip());
            // Without a skip position, the label goes to the top end corner, sized to its text.
            getSplashRootView().addView(skipView, skipPosition != null ? skipPosition
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.END));
        }
        // A restart resets the count to the full interval, even mid-countdown, and leaves a
        // running tick in place.
        timeLeft = interval;
        showTimeLeft();
        resumeTimer();
    }

    public void pauseTimer() {
        ticking = false;
        // Removing the callback drops a tick already posted, so the count holds, and resumeTimer
        // resumes it a full second later.
        handler.removeCallbacks(tick);
    }

    public void resumeTimer() {
        if (ticking || timeLeft <= 0) return;
        ticking = true;
        handler.postDelayed(tick, 1000);
    }

    private void showTimeLeft() {
        skipView.setText(getContext().getString(R.string.ap_splash_skip, timeLeft));
        host.onTimeLeft(timeLeft);
    }

    public void onSplashTickComplete() {
        pauseTimer();
        // Closes with no view info; the host hears this as onClosed.
        callbackAdClose(null);
    }

    public void onSplashTickSkip() {
        // Only stops the count here; nothing is reported to the host.
        pauseTimer();
    }
}
