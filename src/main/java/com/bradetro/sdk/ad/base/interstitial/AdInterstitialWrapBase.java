package com.bradetro.sdk.ad.base.interstitial;

import com.bradetro.sdk.ad.base.AdWrapBase;

/** An interstitial adapter: shown over the Activity that it is given. */
public abstract class AdInterstitialWrapBase extends AdWrapBase {
    public abstract boolean realIsReady();

    public abstract boolean isVideo();
}
