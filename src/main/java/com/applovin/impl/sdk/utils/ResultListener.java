/*
 * Reports an outcome as a success flag plus an AdError marked @NotNull.
 */
package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

import unnamed.AdError;

public interface ResultListener {
    void onResult(boolean success, @NotNull AdError error);
}
