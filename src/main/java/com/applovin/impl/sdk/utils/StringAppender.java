/*
 * Appends the decoded s and then value to sb, and returns sb for chaining.
 */
package com.applovin.impl.sdk.utils;

public final class StringAppender {
    public static StringBuilder appendEscapedString(String s, StringBuilder sb, String value) {
        sb.append(StringDecoder.decode(s));
        sb.append(value);
        return sb;
    }
}
