/*
 * An immutable pair of error code and message; toString joins them with a space, so code -1 with
 * message timeout reads as -1 timeout.
 */
package com.bradetro.sdk.core.others;

public final class APAdError {
    public final int code;
    public final String msg;

    public APAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return code + " " + msg;
    }
}
