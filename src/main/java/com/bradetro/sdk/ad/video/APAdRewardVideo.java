/*
 * Drives a rewarded-video placement through APBaseAD and maps its hooks onto
 * APAdRewardVideoListener. It also records, in a static set, every placement id that has started
 * loading as a rewarded video, so APINativeBase asks the network for video material for those ids.
 */
package com.bradetro.sdk.ad.video;

import android.app.Activity;

import com.bradetro.sdk.ad.APBaseAD;
import com.bradetro.sdk.ad.listener.APAdRewardVideoListener;
import com.bradetro.sdk.core.others.APAdError;

import java.util.HashSet;
import java.util.Set;

/** A rewarded video: an interstitial placement's ad, whose played video earns the reward. */
public class APAdRewardVideo extends APBaseAD {
    /**
     * Shared by all instances for the life of the process; ids are only ever added, and the set
     * ignores duplicates.
     */
    private static final Set<String> videoPlacements = new HashSet<>();
    private final APAdRewardVideoListener listener;

    public APAdRewardVideo(String placementId, APAdRewardVideoListener listener) {
        super(placementId);
        this.listener = listener;
    }

    /** A rewarded video's placement asks its network for video material. */
    public static boolean isVideoPlacement(String placementId) {
        return videoPlacements.contains(placementId);
    }

    @Override
    public void load() {
        // The id is recorded before the base load starts, so any material request made during that
        // load already sees it as a video placement.
        videoPlacements.add(placementId);
        super.load();
    }

    public void presentWithViewContainer(Activity activity) {
        // Shows the ad over the given activity through the base's showOver.
        showOver(activity);
    }

    @Override protected void loadSuccess() { listener.onAPAdRewardVideoLoadSuccess(this); }

    @Override protected void loadFail(APAdError error) { listener.onAPAdRewardVideoLoadFail(this, error); }

    @Override protected void presentSuccess() { listener.onAPAdRewardVideoPresentSuccess(this); }

    @Override protected void presentFail(APAdError error) { listener.onAPAdRewardVideoPresentFail(this, error); }

    @Override protected void dismiss() { listener.onAPAdRewardVideoDismiss(this); }

    @Override public void onClicked() { listener.onAPAdRewardVideoClick(this); }

    @Override public void onVideoComplete() { listener.onAPAdRewardVideoDidPlayComplete(this); }
}
