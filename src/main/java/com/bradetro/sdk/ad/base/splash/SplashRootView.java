/*
 * The root of a splash: a FrameLayout holding a full-size ad container, added first so that labels
 * and marks added later draw above it. Size queries report the outer splash container's dimensions
 * instead.
 */
package com.bradetro.sdk.ad.base.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A splash's root: the ad's container, its overlays and its labels, as big as the splash's container. */
public class SplashRootView extends FrameLayout {
    private final ViewGroup container;
    final FrameLayout adContainer;

    SplashRootView(Context context, ViewGroup container) {
        super(context);
        this.container = container;
        adContainer = new FrameLayout(context);
        addView(adContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public float getContainerWidth() { return container.getWidth(); }

    public float getContainerHeight() { return container.getHeight(); }

    /**
     * Returns this root, not the outer container, so views added through it sit above the ad.
     */
    public ViewGroup getSplashContainer() { return this; }

    public void addLabelView(View label, ViewGroup.LayoutParams params) { addView(label, params); }

    public void addMarkView(View mark, ViewGroup.LayoutParams params) { addLabelView(mark, params); }
}
