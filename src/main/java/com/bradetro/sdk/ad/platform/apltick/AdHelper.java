package com.bradetro.sdk.ad.platform.apltick;

import com.bradetro.sdk.ad.base.InitCallback;

/** Starts the Apltick network; it needs nothing beyond its app id, which its ad views carry. */
final class AdHelper {
    static void initSdk(String appId, InitCallback callback) {
        callback.onSuccess();
    }
}
