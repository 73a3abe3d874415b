package com.applovin.impl.sdk.utils;

public final class EventDispatcher {
    public static void dispatch(SdkError.Companion companion, w0 callback, E arg) {
        unnamed.AdError sdkError = SdkError.Companion.getInvalidAdError();
        callback.onError(arg, sdkError);
    }
}
