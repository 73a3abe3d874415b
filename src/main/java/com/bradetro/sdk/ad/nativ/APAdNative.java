/*
 * A native ad built on APBaseAD. It casts APBaseAD's adapter to a native adapter to bind views and
 * read content. Load, present and AdHost events become APAdNativeListener calls with this ad.
 */
package com.bradetro.sdk.ad.nativ;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bradetro.sdk.ad.APBaseAD;
import com.bradetro.sdk.ad.base.nativ.AdNativeWrapBase;
import com.bradetro.sdk.ad.listener.APAdNativeListener;
import com.bradetro.sdk.core.others.APAdError;

import java.util.List;

/** A native ad: loaded by its placement's adapter, bound to the app's container to be shown. */
public class APAdNative extends APBaseAD {
    private final APAdNativeListener listener;

    public APAdNative(String placementId, APAdNativeListener listener) {
        super(placementId);
        this.listener = listener;
    }

    /** The container shows the ad; the click views take its clicks. */
    public void bindAdToView(APAdNativeAdContainer container, List<View> clickViews) {
        // The bind is handed to APBaseAD's show as a step that may throw.
        show(() -> ((AdNativeWrapBase) adapter).realBindAdToView(container, clickViews));
    }

    /** The loaded ad's content, as its adapter reads it from the material. */
    public String getTitle() throws Exception { return ((AdNativeWrapBase) adapter).realGetTitle(); }

    /**
     * The getters pass on the adapter's exceptions; with no native adapter in place, the cast or
     * the call throws.
     */
    public String getDesc() throws Exception { return ((AdNativeWrapBase) adapter).realGetDesc(); }

    public Drawable getIcon() throws Exception { return ((AdNativeWrapBase) adapter).realGetIcon(); }

    public String getActionText() throws Exception { return ((AdNativeWrapBase) adapter).realGetActionText(); }

    /**
     * The load hooks override APBaseAD's and name this ad to the listener.
     */
    @Override protected void loadSuccess() { listener.onApAdNativeDidLoadSuccess(this); }

    @Override protected void loadFail(APAdError error) { listener.onApAdNativeDidLoadFail(this, error); }

    @Override protected void presentSuccess() { listener.onAPAdNativePresentSuccess(this); }

    @Override protected void presentFail(APAdError error) { listener.onApAdNativeDidLoadFail(this, error); }

    @Override protected void dismiss() { }

    @Override public void onClicked() { listener.onApAdNativeDidClick(this); }

    @Override
    public void onLanding(boolean opened) {
        // opened is true when a landing page opens and false when it closes.
        if (opened) listener.onApAdNativeDidPresentLanding(this);
        else listener.onApAdNativeDidDismissLanding(this);
    }

    /**
     * The background event goes to the listener with this ad.
     */
    @Override public void onBackground() { listener.onApAdNativeApplicationWillEnterBackground(this); }
}
