package com.applovin.impl.sdk.utils;

import java.nio.charset.StandardCharsets;

/**
 * The string-hiding helper: it hands back what it is given, and decodes nothing.
 * The same-named classes in the com.bradetro.sdk packages extend it.
 */
public class StringDecoder {
    public static String decode(String s) {
        return s;
    }

    /** The key is ignored: the data is read as it is. */
    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
