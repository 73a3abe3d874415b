/*
 * Lets the DSP adapter show and close tips under its own names. start copies the params into a
 * SplashTipsInfo and hands it to SplashHelper; stop closes the overlay through SplashHelper.
 */
package com.bradetro.sdk.ad.splash;

import com.bradetro.sdk.ad.api.splash.SplashInteraction;
import com.bradetro.sdk.internal.interaction.SplashInteractionParams;
import com.bradetro.sdk.internal.tips.SplashTipsInfo;

/** The DSP adapter's names for showing and closing a splash's tips overlay. */
public final class SplashInteractionController {
    /**
     * primary becomes the title, secondary the content and tertiary the icon; the interaction is
     * passed where a SplashAdHandler is expected, so SplashInteraction must be one.
     */
    public static void start(SplashInteraction interaction, SplashInteractionParams params, boolean belowDeepLinkTips, int position) {
        SplashTipsInfo info = new SplashTipsInfo();
        info.title = params.primary;
        info.content = params.secondary;
        info.icon = params.tertiary;
        SplashHelper.showTips(interaction, info, belowDeepLinkTips, position);
    }

    public static void stop(SplashInteraction interaction) {
        SplashHelper.closeTips(interaction);
    }
}
