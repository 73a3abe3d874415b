/*
 * Formats ex with ExceptionFormatter, appends the result to sb, then logs the whole buffer through
 * logger.error with str.
 */
package com.applovin.impl.sdk.utils;

import unnamed.ExceptionFormatter;
import unnamed.AppLog;

public final class ExceptionLogger {
    public static void logException(Exception ex, StringBuilder sb, AppLog logger, String str) {
        String exceptionMessage = ExceptionFormatter.format(ex);
        sb.append(exceptionMessage);
        logger.error(str, sb.toString());
    }
}
