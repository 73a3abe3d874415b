/*
 * Appends the decoded str to sb, then logs the full buffer through logger.info with str2.
 */
package com.applovin.impl.sdk.utils;

import unnamed.AppLog;

public final class InfoLogger {
    public static void logInfo(String str, StringBuilder sb, AppLog logger, String str2) {
        sb.append(StringDecoder.decode(str));
        logger.info(str2, sb.toString());
    }
}
