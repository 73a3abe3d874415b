/*
 * Base of the adapter classes and their bridge to the public ad. load looks up the placement's
 * config entry, builds the adapter reflectively from the class name in its integration handler,
 * and wires in the placement, handler and host. It then starts the adapter: initSdk runs first,
 * and only its callback creates and loads the network ad. Results come back through the callback
 * methods, which forward to the AdHost, and the report methods, which only write a debug log line
 * tagged with the placement.
 */
package com.bradetro.sdk.ad.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bradetro.sdk.ad.APADIntegrationHandler;
import com.bradetro.sdk.ad.api.APIBaseAD;
import com.bradetro.sdk.ad.api.AdViewInfo;
import com.bradetro.sdk.core.APCore;
import com.bradetro.sdk.core.utils.LogUtils;
import com.bradetro.sdk.core.utils.config.APConfigManager;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * What the four adapter bases share: an adapter is made by its class name from its placement's entry, starts its
 * network, creates and loads its ad, and reports each stage to its public ad class (callbacks) or to the log (reports).
 */
public abstract class AdWrapBase {
    public static final String TAG = "APAd";
    public String deepLinkTips;
    public int[] videoPlayProgressReportPoints = {25, 50, 75};
    private APADIntegrationHandler handler;
    private String placementId;
    protected AdHost host;
    /**
     * Set only by setActivity; while it is null, getContext falls back to APCore's context.
     */
    private Activity activity;

    private static AdWrapBase create(String placementId, APADIntegrationHandler handler, AdHost host) throws Exception {
        // The adapter class needs a public no-argument constructor; a missing class or constructor
        // throws, and load turns that into a load failure.
        AdWrapBase adapter = (AdWrapBase) Class.forName(handler.adapter).getConstructor().newInstance();
        adapter.placementId = placementId;
        adapter.handler = handler;
        adapter.host = host;
        return adapter;
    }

    /** Makes the placement's adapter and starts its load; a placement that can't be had fails the load. */
    public static AdWrapBase load(String placementId, AdHost host) {
        // A placement missing from the config gives a null entry, which is turned into an
        // exception so that the single catch below reports it as a load failure.
        JSONObject entry = APConfigManager.getInstance().getPlacement(placementId);
        try {
            if (entry == null) throw new IllegalArgumentException("no placement " + placementId);
            AdWrapBase adapter = create(placementId, new APADIntegrationHandler(placementId, entry), host);
            // Host callbacks can arrive before load returns when initSdk and the network load
            // complete synchronously.
            adapter.start();
            return adapter;
        } catch (Exception e) {
            host.onLoadFailed(e.toString());
            return null;
        }
    }

    private void start() {
        // The slot id is passed as initSdk's appKey argument.
        initSdk(handler.appId, handler.slotId, () -> {
            try {
                // Creating and loading run only after the network has started, and in that order.
                // An exception from either is reported as a request or load failure with no ad.
                createNetworkAd(new AdLoadParams());
                loadNetworkAd();
            } catch (Exception e) {
                callbackAdRequestOrLoadFailed(null, e.toString(), false);
            }
        });
    }

    /**
     * Nothing is created or loaded until the implementation calls initCallback.
     */
    public abstract void initSdk(String appId, String appKey, InitCallback initCallback);

    public abstract void createNetworkAd(AdLoadParams params) throws Exception;

    /**
     * The host learns the outcome only through callbackAdLoadSuccess,
     * callbackThirdAdFillAndLoadSuccess or callbackAdRequestOrLoadFailed.
     */
    public abstract void loadNetworkAd() throws Exception;

    public void showNetworkAd() throws Exception {
    }

    public void onDestroy() throws Exception {
    }

    public APADIntegrationHandler getIntegrationHandler() { return handler; }

    public String getPlacementId() { return placementId; }

    /**
     * Prefers the Activity given by setActivity over APCore's context.
     */
    public Context getContext() { return activity != null ? activity : APCore.getContext(); }

    public Activity getActivity() { return activity; }

    public void setActivity(Activity activity) { this.activity = activity; }

    public boolean isMute() { return false; }

    public AdViewInfo getViewInfo(View view) { return AdViewInfo.of(view); }

    protected void logI(String msg) { LogUtils.i(TAG, msg); }

    protected void logW(String msg) { LogUtils.w(TAG, msg); }

    protected void logD(String msg) { LogUtils.d(TAG, msg); }

    protected void printStackTrace(Exception e) { LogUtils.e(TAG, placementId, e); }

    /**
     * Writes the placement, the event name and the argument list, so a click type of 2 on p1 logs
     * "p1 click type [2]"; this goes to the debug log only and never reaches the host.
     */
    private void report(String event, Object... args) {
        LogUtils.d(TAG, placementId + " " + event + " " + Arrays.toString(args));
    }

    /**
     * A fill alone does not tell the host; only a load success does.
     */
    public void callbackAdFill(APIBaseAD ad) { report("fill"); }

    public void callbackAdLoadSuccess(APIBaseAD ad) { host.onLoaded(); }

    /**
     * Ends in the host's onLoaded, just as callbackAdLoadSuccess does.
     */
    public void callbackThirdAdFillAndLoadSuccess(APIBaseAD ad) { host.onLoaded(); }

    public void callbackAdRequestOrLoadFailed(APIBaseAD ad, String message, boolean materialFailed) { host.onLoadFailed(message); }

    public void callbackAdExposure(AdViewInfo info) { host.onExposed(); }

    public void callbackAdExposure(AdViewInfo info, boolean viewShown) { host.onExposed(); }

    public void callbackAdExposureFailed(String code) { host.onShowFailed(code); }

    public void callbackAdClicked(AdViewInfo info) { host.onClicked(); }

    /**
     * Logs the click type, then tells the host of the click.
     */
    public void callbackAdClickedAndReportClickType(AdViewInfo info, int clickType) {
        report("click type", clickType);
        host.onClicked();
    }

    public void callbackAdClose(AdViewInfo info) { host.onClosed(); }

    public void callbackApplicationWillEnterBackground() { host.onBackground(); }

    /**
     * Opening and closing a landing page map to onLanding(true) and onLanding(false); the URLs go
     * no further.
     */
    public void callbackAdOpenLandingPage(String url, List<String> urls) { host.onLanding(true); }

    public void callbackAdCloseLandingPage(String url, List<String> urls) { host.onLanding(false); }

    public void callbackAdVideoStart(AdViewInfo info) { report("video start"); }

    public void callbackAdVideoComplete() { host.onVideoComplete(); }

    public void callbackAdVideoComplete(AdViewInfo info) { host.onVideoComplete(); }

    public void callbackAdVideoSkip() { report("video skip"); }

    public void callbackAdVideoShowFailed(String message) { host.onShowFailed(message); }

    public void callbackAdVideoPause(AdViewInfo info, double position) { report("video pause", position); }

    public void callbackAdVideoContinuePlay(AdViewInfo info, double position) { report("video resume", position); }

    public void reportAdServe(APIBaseAD ad) { report("serve"); }

    public void reportAdStartLoad(APIBaseAD ad) { report("start load"); }

    /**
     * The one report that also reaches the host: the render is logged, then onRendered is called.
     */
    public void reportAdRender(AdViewInfo info) {
        report("render");
        host.onRendered();
    }

    public void reportAdDeeplinkBegin(String url) { report("deeplink begin", url); }

    public void reportAdDeeplinkUnable(String url) { report("deeplink unable", url); }

    public void reportAdDeeplinkSuccess(String url) { report("deeplink success", url); }

    public void reportAdDeeplinkFailed(String url) { report("deeplink failed", url); }

    public void reportAdInstallStart(String first, String second) { report("install start", first, second); }

    public void reportAdInstallComplete(String first, String second) { report("install complete", first, second); }

    public void reportAdVideoPause(AdViewInfo info, double position) { report("video pause", position); }

    public void reportAdVideoResume(AdViewInfo info, double position) { report("video resume", position); }

    public void reportAdVideoProgress(AdViewInfo info, int position) { report("video progress", position); }

    public void reportAdDownloadStart(String first, String second) { report("download start", first, second); }

    public void reportAdDownloadResume(String first, String second, double progress) { report("download resume", first, second, progress); }

    public void reportAdDownloadComplete(String first, String second) { report("download complete", first, second); }

    public void reportAdDownloadFailed(String first, String second) { report("download failed", first, second); }

    public void reportAdDownloadPause(String first, String second, double progress) { report("download pause", first, second, progress); }
}
