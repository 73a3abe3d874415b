/*
 * Receives the outcome of APSDK.init, which calls one of these synchronously on the caller's
 * thread.
 */
package com.bradetro.sdk.core.utils;

import com.bradetro.sdk.core.others.APAdError;

public interface APSDKListener {
    void onSDKInitializeSuccess();

    void onSDKInitializeFail(APAdError error);
}
