package com.bradetro.sdk.ad.base;

/** An adapter's network has started; its adapters call this under two names. */
public interface InitCallback {
    void onSuccess();

    default void onComplete() {
        onSuccess();
    }
}
