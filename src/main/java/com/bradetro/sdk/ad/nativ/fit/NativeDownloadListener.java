package com.bradetro.sdk.ad.nativ.fit;

/** The download of an app that an ad offers. */
public interface NativeDownloadListener {
    void onDownloadStart(APINativeBase base);

    void onDownloadResume(String name, String path, double progress);

    void onDownloadComplete(String name, String path);

    void onDownloadFailed(String name, String path);

    void onDownloadPause(String name, String path, double progress);
}
