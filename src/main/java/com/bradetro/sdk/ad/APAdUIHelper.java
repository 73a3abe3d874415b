/*
 * Builds a small text label for an ad, plus the layout params that pin it to the bottom-start
 * corner of a FrameLayout; the mark methods are plain aliases of the label ones. The light flag
 * picks black on white, otherwise white on dark gray.
 */
package com.bradetro.sdk.ad;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradetro.sdk.core.APCore;

/** The "ad" label on a splash; the DSP adapter calls it a mark. */
public final class APAdUIHelper {
    public static TextView createLabelView(String text, boolean light) {
        TextView label = new TextView(APCore.getContext());
        label.setText(text);
        label.setTextColor(light ? Color.BLACK : Color.WHITE);
        label.setBackgroundColor(light ? Color.WHITE : Color.DKGRAY);
        return label;
    }

    public static FrameLayout.LayoutParams getLabelLayoutParams() {
        // START rather than LEFT, so the label moves to the right edge in right-to-left layouts.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
    }

    public static TextView createMarkView(String text, boolean light) {
        return createLabelView(text, light);
    }

    public static FrameLayout.LayoutParams getMarkLayoutParams() {
        return getLabelLayoutParams();
    }
}
