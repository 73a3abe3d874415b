/*
 * Appends the decoded str and then c to sb, and returns the same builder for chaining.
 */
package com.applovin.impl.sdk.utils;

public final class SourceEscapedAppender {
    public static StringBuilder appendEscapedChar(ApAdapter manager, String str, StringBuilder sb, char c) {
        sb.append(StringDecoder.decode(str));
        sb.append(c);
        return sb;
    }
}
