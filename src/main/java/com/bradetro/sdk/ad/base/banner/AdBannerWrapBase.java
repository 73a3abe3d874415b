package com.bradetro.sdk.ad.base.banner;

import android.view.View;

import com.bradetro.sdk.ad.base.AdWrapBase;

/** A banner adapter: its network's view goes into the banner. */
public abstract class AdBannerWrapBase extends AdWrapBase {
    public abstract View getAdView() throws Exception;
}
