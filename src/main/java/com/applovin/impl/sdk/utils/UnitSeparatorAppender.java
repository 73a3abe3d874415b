/*
 * Appends MintegralAdapter.getTag() and then c to sb, and returns sb for chaining.
 */
package com.applovin.impl.sdk.utils;

public final class UnitSeparatorAppender {
    public static StringBuilder appendSeparatorChar(StringBuilder sb, char c) {
        String str = MintegralAdapter.getTag();
        sb.append(str);
        sb.append(c);
        return sb;
    }
}
