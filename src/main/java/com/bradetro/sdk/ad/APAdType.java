/*
 * Lists four ad formats: native, interstitial, banner and splash.
 */
package com.bradetro.sdk.ad;

public enum APAdType {
    NATIVE, INTERSTITIAL, BANNER, SPLASH
}
