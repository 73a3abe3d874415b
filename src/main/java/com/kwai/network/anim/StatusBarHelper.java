/*
 * Darkens the status bar area with a black overlay view whose opacity comes from an alpha between
 * 0 and 255. An overlay already in the activity's content view, found by its id, is made visible
 * and recoloured; otherwise a new one, as tall as the status bar, is created and added.
 */
package com.kwai.network.anim;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IntRange;

import com.kwai.network.sdk.impl.R;

public class StatusBarHelper {
    public static void setStatusBarTranslucent(Activity activity, @IntRange(from = 0, to = 255) int alpha) {
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        View translucentView = contentView.findViewById(R.id.kwai_network_status_bar_translucent_view);
        if (translucentView != null) {
            if (translucentView.getVisibility() == View.GONE) {
                translucentView.setVisibility(View.VISIBLE);
            }
            translucentView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
            return;
        }
        // Only the colour's RGB is used, with alpha taken from the argument.
        contentView.addView(createTranslucentView(activity, Color.BLACK, alpha));
    }

    /**
     * The overlay gets a fixed id, so later calls to setStatusBarTranslucent find and reuse it
     * instead of adding another view.
     */
    public static View createTranslucentView(Activity context, int color, int alpha) {
        View statusBarView = new View(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(context));
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        statusBarView.setId(R.id.kwai_network_status_bar_translucent_view);
        return statusBarView;
    }
}
