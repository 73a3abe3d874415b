/*
 * Appends the decoded s and then n in decimal (for example -5 becomes "-5") to sb.
 */
package com.applovin.impl.sdk.utils;

public final class EscapedIntAppender {
    public static StringBuilder appendEscapedInt(String s, StringBuilder sb, int n) {
        sb.append(StringDecoder.decode(s));
        sb.append(n);
        return sb;
    }
}
