package com.bradetro.sdk.ad.interstitial;

import android.view.View;
import android.view.ViewGroup;

import com.bradetro.sdk.ad.api.AdViewInfo;

import java.util.List;

/**
 * What an interstitial's view tells its adapter. The adapter families name the events differently; each name hands
 * on to the other one of its event.
 */
public interface InterstitialCallback {
    default void onBindViews(ViewGroup container, List<View> clickViews) { onBindView(container, clickViews); }

    default void onBindView(ViewGroup container, List<View> clickViews) { }

    default void onAdClick(AdViewInfo info) { onClick(info); }

    default void onClick(AdViewInfo info) { }

    default void onViewShown(View view) { onRender(view); }

    default void onRender(View view) { }

    default void onExposureFailed(String code) { onShowFailed(code); }

    default void onShowFailed(String code) { }

    void onClose(AdViewInfo info);
}
