/*
 * Plays the ad's video URL in a full-screen VideoView and reports start, completion and close to
 * ad.video().
 */
package com.bradetro.sdk.ad.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.VideoView;

import com.bradetro.sdk.ad.api.AdViewInfo;
import com.bradetro.sdk.ad.nativ.fit.APINativeBase;

/** Plays a video ad full screen and tells the ad's video listener of its start, its end and its closing. */
public class APIVideoADActivity extends Activity {
    private static APINativeBase playing;
    private APINativeBase ad;

    public static void start(Context context, APINativeBase ad, String appId, String placementId, boolean fullScreen, boolean mute) {
        // The ad reaches the activity through this static field rather than the Intent, so a
        // second start before onCreate runs replaces the ad that will play.
        playing = ad;
        // FLAG_ACTIVITY_NEW_TASK allows starting from a Context that is not an Activity.
        context.startActivity(new Intent(context, APIVideoADActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = playing;
        VideoView video = new VideoView(this);
        setContentView(video);
        video.setOnCompletionListener(player -> ad.video().onVideoComplete(ad));
        video.setVideoPath(ad.getVideoUrl());
        video.start();
        // Reported right after start() is called, not when playback actually begins.
        ad.video().onVideoStart(ad, AdViewInfo.of(video));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ad.video().onVideoClose(ad);
    }
}
