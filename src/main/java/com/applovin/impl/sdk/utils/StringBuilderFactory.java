/*
 * Creates a StringBuilder seeded with str; create adds nothing of its own and simply forwards to
 * newBuilder.
 */
package com.applovin.impl.sdk.utils;

public final class StringBuilderFactory {
    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    /** newBuilder under the name EventTracker calls. */
    public static StringBuilder create(String str) {
        return newBuilder(str);
    }
}
