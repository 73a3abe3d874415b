/*
 * Shows an interstitial whose content is a package name: a tap reports the click, then opens that
 * app's launch activity if the device has one.
 */
package com.bradetro.sdk.ad.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bradetro.sdk.ad.api.AdViewInfo;

/** Shows an interstitial that launches an app: a tap opens the app that the ad names. */
public class InterstitialAdDisplay extends InterstitialAdOverlay {
    public InterstitialAdDisplay(Activity activity, String key, String placementId) {
        // Takes the key before the placement id, but passes them in the overlay's order.
        super(activity, placementId, key);
    }

    public void show(String launchPackage, InterstitialCallback callback) {
        TextView view = new TextView(activity);
        view.setText(launchPackage);
        view.setOnClickListener(v -> {
            callback.onAdClick(AdViewInfo.of(v));
            Intent launch = activity.getPackageManager().getLaunchIntentForPackage(launchPackage);
            // getLaunchIntentForPackage gives null for a package that is missing or has no
            // launcher entry; the tap then only reports the click.
            if (launch != null) activity.startActivity(launch);
        });
        overlay.addView(view);
        open(callback);
        callback.onViewShown(overlay);
    }
}
