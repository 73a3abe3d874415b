/*
 * Appends ApAdapter.getTag() and then c to sb, and returns sb for chaining.
 */
package com.applovin.impl.sdk.utils;

public final class SourceSeparatorAppender {
    public static StringBuilder appendSeparatorChar(StringBuilder sb, char c) {
        String str = ApAdapter.getTag();
        sb.append(str);
        sb.append(c);
        return sb;
    }
}
