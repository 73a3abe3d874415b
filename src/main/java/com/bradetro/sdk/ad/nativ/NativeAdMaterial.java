/*
 * Holds one ad's material in public fields. A private constructor sets the four final text and URL
 * fields that every form shares, and each of the three public constructors chains to it and then
 * fills its own subset of the mutable fields. Any field that a form does not set keeps its Java
 * default, null for references and zero for numbers, so a reader has to know which form built the
 * object.
 */
package com.bradetro.sdk.ad.nativ;

import android.graphics.Bitmap;

/** The material that an interstitial or splash view shows; the adapter families fill it in three forms. */
public class NativeAdMaterial {
    public final String title, description, iconUrl, imageUrl;
    public String actionText, videoUrl, source, sourceLogo, landingUrl, appName, materialType;
    public Bitmap icon, screenshot;
    public int style, imageWidth, imageHeight;
    public int clickStyle;
    public String extraInfo, extras, adLogo;

    /**
     * Sets only the four final fields; each public constructor calls it first, so those four are
     * set in every form.
     */
    private NativeAdMaterial(String title, String description, String iconUrl, String imageUrl) {
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
    }

    /**
     * Form that carries decoded bitmaps, a style and source details; imageWidth, imageHeight,
     * videoUrl and materialType stay null or zero.
     */
    public NativeAdMaterial(String title, String description, String iconUrl, String imageUrl, Bitmap icon, Bitmap screenshot,
                            int style, String sourceLogo, String source, String actionText) {
        this(title, description, iconUrl, imageUrl);
        this.icon = icon;
        this.screenshot = screenshot;
        this.style = style;
        this.sourceLogo = sourceLogo;
        this.source = source;
        this.actionText = actionText;
    }

    /**
     * Form that carries app and landing details; icon, screenshot and style stay null or zero.
     */
    public NativeAdMaterial(String title, String description, String iconUrl, String imageUrl, String actionText, String videoUrl,
                            float rating, long downloads, String appName, String landingUrl) {
        this(title, description, iconUrl, imageUrl);
        this.actionText = actionText;
        this.videoUrl = videoUrl;
        this.appName = appName;
        this.landingUrl = landingUrl;
    }

    /**
     * Form that carries the image's pixel size and a material type; icon, screenshot and style
     * stay null or zero.
     */
    public NativeAdMaterial(String title, String description, String iconUrl, String imageUrl, int imageWidth, int imageHeight,
                            String videoUrl, String actionText, String source, String materialType) {
        this(title, description, iconUrl, imageUrl);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.videoUrl = videoUrl;
        this.actionText = actionText;
        this.source = source;
        this.materialType = materialType;
    }
}
