/*
 * Appends the decoded str to sb, then logs the full buffer through logger.error with str2.
 */
package com.applovin.impl.sdk.utils;

import unnamed.AppLog;

public final class ErrorLogger {
    public static void logError(String str, StringBuilder sb, AppLog logger, String str2) {
        sb.append(StringDecoder.decode(str));
        logger.error(str2, sb.toString());
    }
}
