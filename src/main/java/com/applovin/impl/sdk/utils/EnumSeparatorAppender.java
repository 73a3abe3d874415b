package com.applovin.impl.sdk.utils;

public final class EnumSeparatorAppender {
    public static StringBuilder appendSeparatorChar(StringBuilder sb, char c) {
        String str = e0.getLogTag();
        sb.append(str);
        sb.append(c);
        return sb;
    }
}
