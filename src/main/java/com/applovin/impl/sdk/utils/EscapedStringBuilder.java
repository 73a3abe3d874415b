/*
 * Appends the decoded s to sb and returns the buffer's entire contents as a String.
 */
package com.applovin.impl.sdk.utils;

public final class EscapedStringBuilder {
    public static String buildEscaped(String s, StringBuilder sb) {
        sb.append(StringDecoder.decode(s));
        return sb.toString();
    }
}
