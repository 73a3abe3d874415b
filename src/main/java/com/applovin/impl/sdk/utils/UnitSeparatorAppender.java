package com.applovin.impl.sdk.utils;

public final class UnitSeparatorAppender {
    public static StringBuilder appendSeparatorChar(StringBuilder sb, char c) {
        String str = AdController.getTag();
        sb.append(str);
        sb.append(c);
        return sb;
    }
}
