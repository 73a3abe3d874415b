/*
 * Starts a new StringBuilder holding str followed by the single char c.
 */
package com.applovin.impl.sdk.utils;

public final class CharStringBuilder {
    public static StringBuilder newBuilderWithChar(String str, char c) {
        return new StringBuilder().append(str).append(c);
    }
}
