package com.applovin.impl.sdk.utils;

import unnamed.Logger4;

public final class InfoLogger {
    public static void logInfo(String str, StringBuilder sb, Logger4 logger, String str2) {
        sb.append(StringDecoder.decode(str));
        logger.info(str2, sb.toString());
    }
}
