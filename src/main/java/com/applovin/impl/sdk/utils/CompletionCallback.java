package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

import unnamed.AdError3;

public interface CompletionCallback<T> {
    void onError(@NotNull AdError3 error);
    
    void onSuccess(T arg);
}
