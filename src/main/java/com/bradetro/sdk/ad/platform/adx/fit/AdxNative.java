package com.bradetro.sdk.ad.platform.adx.fit;

import com.bradetro.sdk.ad.APAdType;
import com.bradetro.sdk.ad.nativ.fit.APINativeBase;
import com.bradetro.sdk.ad.nativ.fit.APNativeFitListener;

import org.json.JSONObject;

/** An Adx ad: the slot id is its unit on the Adx server. */
public class AdxNative extends APINativeBase {
    public JSONObject nativeConfig;
    public String extraParams;
    public long loadTimeout;
    public String adSpaceId;
    public final String asNumber;

    public AdxNative(APAdType adType, String placementId, String slotId, String asNumber, APNativeFitListener listener) {
        super(adType, placementId, slotId, listener);
        this.asNumber = asNumber;
    }
}
