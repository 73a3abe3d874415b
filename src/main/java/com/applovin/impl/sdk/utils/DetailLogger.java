package com.applovin.impl.sdk.utils;

import unnamed.AdError3;
import unnamed.Logger4;

public final class DetailLogger {
    public static void logWithDetail(String str, StringBuilder sb, AdError3 error, Logger4 logger, String str2) {
        sb.append(StringDecoder.decode(str));
        sb.append(error);
        logger.info(str2, sb.toString());
    }
}
