package com.bradetro.sdk.internal.tips;

/** What the tips overlay on a splash shows. */
public class SplashTipsInfo {
    public String title;
    public String content;
    public String icon;
}
