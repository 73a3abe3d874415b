/*
 * Callbacks an app gets from a reward video, each naming the ad.
 */
package com.bradetro.sdk.ad.listener;

import com.bradetro.sdk.ad.video.APAdRewardVideo;
import com.bradetro.sdk.core.others.APAdError;

public interface APAdRewardVideoListener {
    void onAPAdRewardVideoLoadSuccess(APAdRewardVideo ad);

    void onAPAdRewardVideoLoadFail(APAdRewardVideo ad, APAdError error);

    void onAPAdRewardVideoPresentSuccess(APAdRewardVideo ad);

    void onAPAdRewardVideoPresentFail(APAdRewardVideo ad, APAdError error);

    /**
     * Reaching the end of the video is reported apart from the dismissal.
     */
    void onAPAdRewardVideoDidPlayComplete(APAdRewardVideo ad);

    void onAPAdRewardVideoDismiss(APAdRewardVideo ad);

    void onAPAdRewardVideoClick(APAdRewardVideo ad);
}
