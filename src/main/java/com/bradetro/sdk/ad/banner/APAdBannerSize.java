/*
 * Sizes a banner can be asked for; one is listed.
 */
package com.bradetro.sdk.ad.banner;

public enum APAdBannerSize {
    APAdBannerSize320x50
}
