/*
 * Builds an interstitial's views in code and lays them over the Activity's content view. show
 * fills the overlay with the material, then calls open, which adds the close button and attaches
 * the overlay. Only after that are the views bound and the render reported to the callback.
 */
package com.bradetro.sdk.ad.interstitial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetro.sdk.ad.api.AdViewInfo;
import com.bradetro.sdk.ad.nativ.NativeAdMaterial;

import java.util.Arrays;

import defpackage.R;

/** Shows an interstitial's material over the Activity: its title, description, action and a close button. */
public class InterstitialAdOverlay {
    protected final Activity activity;
    /**
     * One overlay per instance: a second show adds to the same overlay, and attaching it again
     * throws, since it already has a parent.
     */
    protected final FrameLayout overlay;

    public InterstitialAdOverlay(Activity activity, String placementId, String key) {
        this.activity = activity;
        overlay = new FrameLayout(activity);
    }

    public void show(NativeAdMaterial material, InterstitialCallback callback) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(material.title);
        TextView description = new TextView(activity);
        description.setText(material.description);
        Button action = new Button(activity);
        action.setText(material.actionText);
        content.addView(title);
        content.addView(description);
        content.addView(action);
        overlay.addView(content);
        open(callback);
        // Binding and render come after open, so the callback sees views already attached to the
        // content view.
        callback.onBindViews(overlay, Arrays.asList(title, description, action));
        callback.onViewShown(overlay);
    }

    /** Puts the overlay over the Activity's content, with a close button that takes it off. */
    protected void open(InterstitialCallback callback) {
        Button close = new Button(activity);
        close.setText(R.string.ap_close);
        close.setOnClickListener(v -> {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            callback.onClose(AdViewInfo.of(overlay));
        });
        // The close button is added last, so it draws above the content in the top end corner.
        overlay.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.END));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
