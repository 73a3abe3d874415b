/*
 * Builds a plain vertical view from a native material's three text parts, sized to the splash when
 * its dimensions are known.
 */
package com.bradetro.sdk.ad.api.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetro.sdk.ad.nativ.NativeAdMaterial;

/** Lays a splash's material out: its title, description and action, as big as the splash. */
public class SplashAssistant {
    private final Context context;
    private final NativeAdMaterial material;
    private final int width, height;

    public SplashAssistant(Context context, NativeAdMaterial material, ViewGroup root, int width, int height) {
        this.context = context;
        this.material = material;
        this.width = width;
        this.height = height;
    }

    /**
     * Adds one TextView per text, in the fixed order title, description, action text; a null text
     * shows as an empty line.
     */
    public View createView() {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        for (String text : new String[]{material.title, material.description, material.actionText}) {
            TextView line = new TextView(context);
            line.setText(text);
            view.addView(line);
        }
        // A width or height of zero or less falls back to MATCH_PARENT for that axis only, so 0 by
        // 600 gives full parent width and 600 pixels high.
        view.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
