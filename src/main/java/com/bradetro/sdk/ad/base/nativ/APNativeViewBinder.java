package com.bradetro.sdk.ad.base.nativ;

/** The ids of the views that show a native ad's parts. */
public interface APNativeViewBinder {
    int getTitleViewID();

    int getDescViewID();

    int getActionButtonViewID();

    int getIconViewID();

    int getScreenshotViewID();
}
