/*
 * Appends KwaiSdkAdapter.getLogTag() and then c to sb, and returns sb for chaining.
 */
package com.applovin.impl.sdk.utils;

public final class ExtSeparatorAppender {
    public static StringBuilder appendSeparatorChar(StringBuilder sb, char c) {
        String str = KwaiSdkAdapter.getLogTag();
        sb.append(str);
        sb.append(c);
        return sb;
    }
}
