/*
 * Wraps an ad's material JSON. The getters read keys on demand, several of them being aliases of
 * others, while the image width and height are read once in the constructor. Clicks and the first
 * exposure copy the view's position into the shared viewInfo and then go to owner.landing(), which
 * is therefore called on every click.
 */
package com.bradetro.sdk.ad.api;

import android.graphics.Bitmap;
import android.view.View;

import com.bradetro.sdk.ad.nativ.fit.APINativeBase;

import org.json.JSONObject;

import java.util.List;

/**
 * The material of an Adx or DSP ad as its server answered it. It registers the views that take clicks and hands
 * each click, and the first exposure, to the landing listener of the ad that loaded it. The adapter families call
 * the same members under other names (handleClick / onClick, recordExposure / onRender, registerViews / bindViews,
 * trackInfo / adInfo / viewInfo, ...).
 */
public class APIBaseAD extends APIAD {
    /**
     * registerViews stores the ordinal (DEFAULT 0, FULL_AREA 1, BUTTON_AREA 2, BUTTON_ONLY 3), so
     * reordering these constants changes the clickType values.
     */
    public enum MaterialClickPatterns { DEFAULT, FULL_AREA, BUTTON_AREA, BUTTON_ONLY }

    public static class ClickInfo {
        public int clickType;
    }

    /**
     * Both names refer to the very viewInfo object, so a copy into viewInfo shows through
     * trackInfo and adInfo too.
     */
    public final AdViewInfo trackInfo = viewInfo;
    public final AdViewInfo adInfo = viewInfo;
    public final int imageWidth;
    public final int imageHeight;
    public Bitmap backgroundBitmap;
    public Bitmap iconBitmap;
    private final APINativeBase owner;
    private final JSONObject material;
    private final ClickInfo clickInfo = new ClickInfo();
    private boolean exposed;

    public APIBaseAD(APINativeBase owner, JSONObject material) {
        this.owner = owner;
        this.material = material;
        // optInt yields 0 when a key is missing or is not a number.
        imageWidth = material.optInt("imageWidth");
        imageHeight = material.optInt("imageHeight");
    }

    public String getTitle() { return material.optString("title"); }

    public String getDescription() { return material.optString("description"); }

    public String getIconUrl() { return material.optString("iconUrl"); }

    public String getImageUrl() { return material.optString("imageUrl"); }

    public String getVideoUrl() { return material.optString("videoUrl"); }

    public String getButtonText() { return material.optString("buttonText"); }

    public String getAdSource() { return material.optString("source"); }

    public String getMaterialType() { return material.optString("materialType"); }

    public String getLandingUrl() { return material.optString("landingUrl"); }

    public String getAppName() { return material.optString("appName"); }

    /** The app that a launch-type ad opens. */
    public String getLaunchInfo() { return material.optString("launch"); }

    public String getDisplayContent() { return getLaunchInfo(); }

    public String getSourceLogo() { return material.optString("sourceLogo"); }

    public String getStyleInfo() { return getSourceLogo(); }

    public String getAdLogo() { return getSourceLogo(); }

    public String getSourceText() { return getAdSource(); }

    public String getSourceInfo() { return getAdSource(); }

    public int getClickStyle() { return material.optInt("clickStyle"); }

    /**
     * Unlike the other string getters, a missing key gives null here, through optString's fallback
     * argument.
     */
    public String getExtraInfo() { return material.optString("extra", null); }

    public String getExtras() { return getExtraInfo(); }

    public ClickInfo getClickInfo() { return clickInfo; }

    /**
     * Only passes the call to the owner's markShown; it does not set exposed, so recordExposure
     * still reports after it.
     */
    public void markExposed() { owner.markShown(); }

    /**
     * The copy comes first so the landing listener sees the click's position in viewInfo.
     */
    public void handleClick(AdViewInfo info) {
        copy(info);
        owner.landing().onClick(owner);
    }

    public void onClick(AdViewInfo info) { handleClick(info); }

    /** The first exposure is handed on; later ones are not. */
    public void recordExposure(View view, AdViewInfo info) {
        // exposed belongs to this material object, so a new APIBaseAD starts unexposed and reports
        // its own first exposure.
        if (exposed) return;
        exposed = true;
        copy(info);
        owner.landing().onExposure(owner);
    }

    public void onRender(View view, AdViewInfo info) { recordExposure(view, info); }

    public void registerViews(View view, List<View> clickViews, MaterialClickPatterns pattern) {
        clickInfo.clickType = pattern.ordinal();
        for (View clickView : clickViews) {
            // Each click records the clicked view's own size and position; calling again replaces
            // each view's earlier listener.
            clickView.setOnClickListener(v -> handleClick(AdViewInfo.of(v)));
        }
    }

    public void bindViews(View view, List<View> clickViews, MaterialClickPatterns pattern) {
        registerViews(view, clickViews, pattern);
    }

    private void copy(AdViewInfo info) {
        // A null info leaves the previous position in viewInfo.
        if (info == null) return;
        viewInfo.width = info.width;
        viewInfo.height = info.height;
        viewInfo.x = info.x;
        viewInfo.y = info.y;
    }
}
