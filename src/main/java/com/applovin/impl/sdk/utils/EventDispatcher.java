/*
 * Reports a show failure for arg to callback, passing the error from
 * SdkError.Companion.getInvalidAdError() on every call.
 */
package com.applovin.impl.sdk.utils;

public final class EventDispatcher {
    public static void dispatch(SdkError.Companion companion, AdCallback callback, AdInstance arg) {
        unnamed.AdError sdkError = SdkError.Companion.getInvalidAdError();
        callback.onShowFailed(arg, sdkError);
    }
}
