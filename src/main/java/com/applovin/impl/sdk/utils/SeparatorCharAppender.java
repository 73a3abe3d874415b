/*
 * Appends AdMobNetworkAdapter.getTag() and then c to sb, and returns sb for chaining.
 */
package com.applovin.impl.sdk.utils;

public final class SeparatorCharAppender {
    public static StringBuilder appendSeparatorChar(StringBuilder sb, char c) {
        String str = AdMobNetworkAdapter.getTag();
        sb.append(str);
        sb.append(c);
        return sb;
    }
}
