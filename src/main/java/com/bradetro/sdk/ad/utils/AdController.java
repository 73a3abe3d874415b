/*
 * Converts sizes between screen units for ad layouts.
 */
package com.bradetro.sdk.ad.utils;

import android.content.Context;

public final class AdController {
    /** Pixels to density-independent pixels. */
    public static int convertSize(Context context, int pixels) {
        // Divides by the screen density and truncates, so 300 px at density 2.75 gives 109.
        return (int) (pixels / context.getResources().getDisplayMetrics().density);
    }
}
