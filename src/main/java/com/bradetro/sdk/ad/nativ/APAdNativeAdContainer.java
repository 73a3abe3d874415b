package com.bradetro.sdk.ad.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/** The view that the app shows a native ad in. */
public class APAdNativeAdContainer extends FrameLayout {
    public APAdNativeAdContainer(Context context) {
        super(context);
    }
}
