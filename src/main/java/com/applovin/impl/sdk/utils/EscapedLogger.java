/*
 * Appends the decoded str and then id through String.valueOf, so a null id appends "null", then
 * logs the buffer at info level with str2.
 */
package com.applovin.impl.sdk.utils;

import com.mbridge.msdk.out.MBridgeIds;

import unnamed.AppLog;

public final class EscapedLogger {
    public static void logEscaped(String str, StringBuilder sb, MBridgeIds id, AppLog logger, String str2) {
        sb.append(StringDecoder.decode(str));
        sb.append(id);
        logger.info(str2, sb.toString());
    }
}
