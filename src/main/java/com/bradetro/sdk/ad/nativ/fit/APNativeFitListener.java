package com.bradetro.sdk.ad.nativ.fit;

/**
 * The load stages of an Adx or DSP ad. The adapter families name each stage differently; each name hands on to
 * the next one of its stage, so that the stage reaches whichever name an adapter overrides.
 */
public interface APNativeFitListener {
    void onAdFilled(APINativeBase base);

    default void onAdRequested(APINativeBase base) { onLoadStart(base); }

    default void onLoadStart(APINativeBase base) { onServe(base); }

    default void onServe(APINativeBase base) { onAdRequestStart(base); }

    default void onAdRequestStart(APINativeBase base) { }

    default void onMaterialLoaded(APINativeBase base) { onLoadSuccess(base); }

    default void onLoadSuccess(APINativeBase base) { onAdLoaded(base); }

    default void onAdLoaded(APINativeBase base) { }

    default void onMaterialLoadFailed(APINativeBase base, String message) { onLoadFailed(base, message); }

    default void onLoadFailed(APINativeBase base, String message) { onAdLoadFailed(base, message); }

    default void onAdLoadFailed(APINativeBase base, String message) { }

    default void onNoFill(APINativeBase base, String message) { onRequestFailed(base, message); }

    default void onRequestFailed(APINativeBase base, String message) { onAdRequestFailed(base, message); }

    default void onAdRequestFailed(APINativeBase base, String message) { }
}
