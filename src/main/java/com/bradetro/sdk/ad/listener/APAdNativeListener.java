/*
 * Callbacks an app gets from a native ad; the interface has no dismiss callback.
 */
package com.bradetro.sdk.ad.listener;

import com.bradetro.sdk.ad.nativ.APAdNative;
import com.bradetro.sdk.core.others.APAdError;

public interface APAdNativeListener {
    void onAPAdNativePresentSuccess(APAdNative ad);

    void onApAdNativeDidLoadSuccess(APAdNative ad);

    void onApAdNativeDidLoadFail(APAdNative ad, APAdError error);

    void onApAdNativeDidClick(APAdNative ad);

    /**
     * Called when a landing page opens; the method below is called when it closes.
     */
    void onApAdNativeDidPresentLanding(APAdNative ad);

    void onApAdNativeDidDismissLanding(APAdNative ad);

    void onApAdNativeApplicationWillEnterBackground(APAdNative ad);
}
