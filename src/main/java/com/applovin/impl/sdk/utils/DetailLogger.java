/*
 * Appends the decoded str and the error's string form to sb, then logs the whole buffer through
 * logger.info with str2.
 */
package com.applovin.impl.sdk.utils;

import unnamed.AdError;
import unnamed.AppLog;

public final class DetailLogger {
    public static void logWithDetail(String str, StringBuilder sb, AdError error, AppLog logger, String str2) {
        sb.append(StringDecoder.decode(str));
        sb.append(error);
        logger.info(str2, sb.toString());
    }
}
