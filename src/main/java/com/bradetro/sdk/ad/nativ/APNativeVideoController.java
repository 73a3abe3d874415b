package com.bradetro.sdk.ad.nativ;

import com.bradetro.sdk.ad.nativ.fit.APINativeBase;

/** The playback of a native video ad. */
public class APNativeVideoController {
    public final APINativeBase ad;

    public APNativeVideoController(APINativeBase ad) {
        this.ad = ad;
    }
}
