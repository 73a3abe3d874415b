/*
 * Base for native adapters: the public native ad binds its views and reads its content only
 * through these abstract methods, each of which may throw.
 */
package com.bradetro.sdk.ad.base.nativ;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bradetro.sdk.ad.base.AdWrapBase;
import com.bradetro.sdk.ad.nativ.APAdNativeAdContainer;
import com.bradetro.sdk.ad.nativ.APNativeVideoController;

import java.util.List;

/** A native adapter: the app shows its material in its own container. */
public abstract class AdNativeWrapBase extends AdWrapBase {
    public abstract void realBindAdToView(APAdNativeAdContainer container, List<View> clickViews) throws Exception;

    public abstract String realGetTitle() throws Exception;

    public abstract String realGetDesc() throws Exception;

    public abstract String realGetActionText() throws Exception;

    public abstract String realGetIconUrl() throws Exception;

    public abstract String realGetImageUrl() throws Exception;

    public abstract Drawable realGetIcon() throws Exception;

    public abstract Drawable realGetScreenshot() throws Exception;

    public abstract APNativeVideoController realGetVideoController() throws Exception;

    public abstract boolean realIsVideoADType() throws Exception;

    /**
     * Measures the container through getViewInfo and reports the render, which also reaches the
     * host's onRendered.
     */
    protected void doReportRender(View container) {
        reportAdRender(getViewInfo(container));
    }
}
