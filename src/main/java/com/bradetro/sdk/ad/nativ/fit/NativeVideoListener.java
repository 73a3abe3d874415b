/*
 * Callbacks for a video ad's playback, each naming the ad it concerns; none of its eight methods
 * has a default, so an implementer must supply all of them.
 */
package com.bradetro.sdk.ad.nativ.fit;

import com.bradetro.sdk.ad.api.AdViewInfo;

/** The playback of a video ad. */
public interface NativeVideoListener {
    void onVideoStart(APINativeBase base, AdViewInfo info);

    void onVideoComplete(APINativeBase base);

    void onVideoPause(APINativeBase base, AdViewInfo info, double position);

    void onVideoResume(APINativeBase base, AdViewInfo info, double position);

    /**
     * Progress gives length and position as ints, while pause and resume give the position as a
     * double.
     */
    void onVideoProgress(APINativeBase base, int length, int position);

    void onVideoShowFailed(APINativeBase base, String message);

    void onVideoSkip(APINativeBase base);

    void onVideoClose(APINativeBase base);
}
