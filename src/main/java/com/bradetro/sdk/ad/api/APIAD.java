package com.bradetro.sdk.ad.api;

/** An ad of the SDK's own networks and where it was shown. */
public class APIAD {
    public final AdViewInfo viewInfo = new AdViewInfo();
}
