/*
 * Delivers either a typed result through onSuccess or a non-null AdError through onError.
 */
package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

import unnamed.AdError;

public interface CompletionCallback<T> {
    void onError(@NotNull AdError error);
    
    void onSuccess(T arg);
}
