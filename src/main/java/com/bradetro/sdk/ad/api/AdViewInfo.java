package com.bradetro.sdk.ad.api;

import android.view.View;

/** Where an ad's view was on the screen when it was shown or clicked. */
public class AdViewInfo {
    public int width;
    public int height;
    public int x;
    public int y;

    public static AdViewInfo of(View view) {
        AdViewInfo info = new AdViewInfo();
        if (view != null) {
            info.width = view.getWidth();
            info.height = view.getHeight();
            info.x = (int) view.getX();
            info.y = (int) view.getY();
        }
        return info;
    }
}
