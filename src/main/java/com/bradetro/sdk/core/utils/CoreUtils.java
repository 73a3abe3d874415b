/*
 * Shared helpers: an emptiness check, random numbers from one process-wide Random, a param map
 * built from parallel arrays, and a JSON POST to the SDK's server through one shared OkHttpClient.
 * Once the body is built, sendRequest drives its ResponseCallback in a fixed order: before, then
 * fail, cancel or success, then after.
 */
package com.bradetro.sdk.core.utils;

import com.bradetro.sdk.core.utils.config.APConfigManager;
import com.bradetro.sdk.internal.network.ResponseCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public final class CoreUtils {
    private static final Random random = new Random();
    /**
     * One client for all requests, so OkHttp can pool connections and threads across calls.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /** Not null, and for a string also not empty. */
    public static boolean isNotEmpty(Object value) {
        return value != null && !(value instanceof CharSequence && ((CharSequence) value).length() == 0);
    }

    /** A random number from min to max, both included. */
    public static int getRandom(int min, int max) {
        // max must not be below min; for min 3 and max 5, nextInt(3) gives 0 to 2, so results run
        // from 3 to 5. A span wider than Integer.MAX_VALUE overflows to a non-positive bound and
        // nextInt throws.
        return min + random.nextInt(max - min + 1);
    }

    /** A random number from 0 up to bound, bound left out. */
    public static int getRandom(int bound) {
        // bound must be positive, or nextInt throws IllegalArgumentException.
        return random.nextInt(bound);
    }

    public static Map<String, Object> buildParams(String[] keys, Object[] values) {
        Map<String, Object> params = new HashMap<>();
        // Stops at the shorter array, so extra keys or values are dropped; a repeated key keeps
        // its last value.
        for (int i = 0; i < keys.length && i < values.length; i++) {
            params.put(keys[i], values[i]);
        }
        return params;
    }

    /** Posts the params as JSON to the SDK's server (its address is a setting) and hands the answer to the callback. */
    public static void sendRequest(String path, Object params, ResponseCallback callback) {
        callback.before();
        // params must be a Map, or the cast throws here, after before has run and without after.
        RequestBody body = RequestBody.create(new JSONObject((Map<?, ?>) params).toString(), MediaType.parse("application/json"));
        Request request;
        try {
            // Builder.url throws IllegalArgumentException for a malformed address, which is
            // reported as a failure before any network call is made.
            request = new Request.Builder().url(APConfigManager.getInstance().getServerUrl() + path).post(body).build();
        } catch (IllegalArgumentException e) {
            callback.fail(-1, e.getMessage());
            callback.after();
            return;
        }
        // enqueue returns at once, so the later callback methods run on an OkHttp thread, not on
        // the caller's.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call reports cancel instead of fail.
                if (call.isCanceled()) callback.cancel();
                else callback.fail(-1, e.getMessage());
                callback.after();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response is closed on every path, including when parsing throws.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        callback.fail(r.code(), r.message());
                    } else {
                        // The body must be a JSON object; JsonUtils turns it into a map before
                        // success sees it.
                        callback.success(JsonUtils.toMap(new JSONObject(r.body().string())));
                    }
                } catch (Exception e) {
                    // Parse errors end in fail with code -1; an exception thrown inside success
                    // also lands here, so fail can follow success.
                    callback.fail(-1, e.getMessage());
                }
                callback.after();
            }
        });
    }
}
