package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

import unnamed.AdError3;

public interface ResultListener {
    void onResult(boolean success, @NotNull AdError3 error);
}
