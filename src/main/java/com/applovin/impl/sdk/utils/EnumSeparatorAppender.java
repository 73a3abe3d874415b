/*
 * Appends BigoAdapter.getLogTag() and then c to sb, and returns sb for chaining.
 */
package com.applovin.impl.sdk.utils;

public final class EnumSeparatorAppender {
    public static StringBuilder appendSeparatorChar(StringBuilder sb, char c) {
        String str = BigoAdapter.getLogTag();
        sb.append(str);
        sb.append(c);
        return sb;
    }
}
