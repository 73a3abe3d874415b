package com.bradetro.sdk.ad.api.splash;

import android.view.ViewGroup;
import android.widget.TextView;

import com.bradetro.sdk.ad.api.APIBaseAD;

/** The tips overlay of a splash: shown in the splash's container. */
public class SplashAdHandler {
    public final ViewGroup container;
    public final APIBaseAD ad;
    public TextView tipsView;

    public SplashAdHandler(ViewGroup container, APIBaseAD ad) {
        this.container = container;
        this.ad = ad;
    }
}
