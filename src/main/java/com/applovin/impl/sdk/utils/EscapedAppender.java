/*
 * Appends the decoded str to sb and returns the same builder for chaining.
 */
package com.applovin.impl.sdk.utils;

public final class EscapedAppender {
    public static StringBuilder appendEscaped(AdMobNetworkAdapter mediation, String str, StringBuilder sb) {
        sb.append(StringDecoder.decode(str));
        return sb;
    }
}
