package com.applovin.impl.sdk.utils;

import unnamed.ExceptionFormatter;
import unnamed.Logger4;

public final class ExceptionLogger {
    public static void logException(Exception ex, StringBuilder sb, Logger4 logger, String str) {
        String exceptionMessage = ExceptionFormatter.format(ex);
        sb.append(exceptionMessage);
        logger.error(str, sb.toString());
    }
}
