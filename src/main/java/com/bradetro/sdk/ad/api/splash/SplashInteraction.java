package com.bradetro.sdk.ad.api.splash;

import android.view.ViewGroup;

import com.bradetro.sdk.ad.api.APIBaseAD;

/** The DSP adapter's name for a splash's tips overlay. */
public class SplashInteraction extends SplashAdHandler {
    public SplashInteraction(ViewGroup container, APIBaseAD ad) {
        super(container, ad);
    }
}
