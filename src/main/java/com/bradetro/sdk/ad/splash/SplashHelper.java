/*
 * Adds and removes a plain text overlay, holding the tips' title and content, on a splash
 * handler's container. The overlay is kept in the handler's tipsView so that closeTips can find
 * it.
 */
package com.bradetro.sdk.ad.splash;

import android.widget.TextView;

import com.bradetro.sdk.ad.api.splash.SplashAdHandler;
import com.bradetro.sdk.internal.tips.SplashTipsInfo;

/** Shows and closes a splash's tips overlay. */
public final class SplashHelper {
    /**
     * Pair each call with closeTips: a second call only replaces the reference, leaving the
     * earlier overlay in the container.
     */
    public static void showTips(SplashAdHandler handler, SplashTipsInfo info, boolean belowDeepLinkTips, int position) {
        handler.tipsView = new TextView(handler.container.getContext());
        handler.tipsView.setText(info.title + "\n" + info.content);
        handler.container.addView(handler.tipsView);
    }

    public static void closeTips(SplashAdHandler handler) {
        // A null handler or a missing overlay makes this a no-op, so closing twice does nothing
        // more.
        if (handler != null && handler.tipsView != null) {
            handler.container.removeView(handler.tipsView);
            handler.tipsView = null;
        }
    }
}
