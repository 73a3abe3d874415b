package com.bradetro.sdk.internal.codec;

/** The string-hiding helper under the name that this package imports. */
public class StringDecoder extends com.applovin.impl.sdk.utils.StringDecoder {
}
