package com.bradetro.sdk.ad.base;

/** The public ad class that an adapter reports to. */
public interface AdHost {
    void onLoaded();

    void onLoadFailed(String message);

    void onRendered();

    void onExposed();

    void onShowFailed(String message);

    void onClicked();

    void onClosed();

    void onLanding(boolean opened);

    void onBackground();

    void onVideoComplete();

    void onTimeLeft(long seconds);
}
