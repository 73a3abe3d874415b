package com.bradetro.sdk.internal.network;

import java.util.Map;

/** The stages of a request to the SDK's server. */
public interface ResponseCallback {
    void before();

    void success(Map<String, Object> payload);

    void after();

    void fail(int code, String message);

    void cancel();
}
