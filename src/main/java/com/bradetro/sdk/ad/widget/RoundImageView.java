/*
 * Clips the image through an outline provider set by setShapeMode; clipping is turned on only for
 * modes 1 and 2.
 */
package com.bradetro.sdk.ad.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/** An image clipped to a shape: 1 a rounded rectangle, 2 a circle, else none. */
public class RoundImageView extends ImageView {
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShapeMode(int mode) {
        // For any other mode clipping is off, so the rounded outline still installed below has no
        // visible effect.
        setClipToOutline(mode == 1 || mode == 2);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth(), h = view.getHeight();
                // The outline is recomputed from the view's current size whenever it is asked for;
                // a 200 by 120 view gets a corner radius of 120 / 8 = 15 px.
                if (mode == 2) outline.setOval(0, 0, w, h);
                else outline.setRoundRect(0, 0, w, h, Math.min(w, h) / 8f);
            }
        });
    }
}
