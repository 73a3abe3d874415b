package com.applovin.impl.sdk.utils;

public final class EscapedAppender {
    public static StringBuilder appendEscaped(L mediation, String str, StringBuilder sb) {
        sb.append(StringDecoder.decode(str));
        return sb;
    }
}
