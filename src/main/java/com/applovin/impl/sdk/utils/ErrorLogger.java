package com.applovin.impl.sdk.utils;

import unnamed.Logger4;

public final class ErrorLogger {
    public static void logError(String str, StringBuilder sb, Logger4 logger, String str2) {
        sb.append(StringDecoder.decode(str));
        logger.error(str2, sb.toString());
    }
}
