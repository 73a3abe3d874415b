package com.bradetro.sdk.ad;

import android.app.Activity;

import com.bradetro.sdk.ad.base.AdHost;
import com.bradetro.sdk.ad.cooldown.CooldownManager;
import com.bradetro.sdk.ad.base.AdWrapBase;
import com.bradetro.sdk.ad.base.interstitial.AdInterstitialWrapBase;
import com.bradetro.sdk.core.others.APAdError;

/**
 * What the public ad classes share: a load hands the placement to its adapter; the adapter's reports come back
 * here, where an ad's exposure and its closing count once, and go on to the class's listener. A unit in the
 * cooldown table is marked when it is shown, and is not shown again until its cooldown window ends.
 */
public abstract class APBaseAD implements AdHost {
    public static final int LOAD_FAILED = 4001;
    public static final int PRESENT_FAILED = 4002;
    protected final String placementId;
    protected AdWrapBase adapter;
    private boolean loaded;
    private boolean exposed;
    private boolean closed;

    protected APBaseAD(String placementId) {
        this.placementId = placementId;
    }

    public void load() {
        loaded = exposed = closed = false;
        adapter = AdWrapBase.load(placementId, this);
    }

    public boolean isReady() {
        return loaded && !exposed && !(adapter instanceof AdInterstitialWrapBase && !((AdInterstitialWrapBase) adapter).realIsReady());
    }

    public void destroy() {
        try {
            if (adapter != null) adapter.onDestroy();
        } catch (Exception ignore) {
        }
        adapter = null;
    }

    /** The adapter's show, with its failure told to the listener. */
    protected void show(ShowAction action) {
        if (!isReady()) {
            presentFail(new APAdError(PRESENT_FAILED, "not ready: " + placementId));
            return;
        }
        if (CooldownManager.isBlocked(adapter.getIntegrationHandler().slotId, placementId)) {
            presentFail(new APAdError(PRESENT_FAILED, "in cooldown: " + placementId));
            return;
        }
        try {
            action.run();
        } catch (Exception e) {
            presentFail(new APAdError(PRESENT_FAILED, e.toString()));
        }
    }

    /** An interstitial adapter's show over the Activity. */
    protected void showOver(Activity activity) {
        show(() -> {
            adapter.setActivity(activity);
            adapter.showNetworkAd();
        });
    }

    protected interface ShowAction {
        void run() throws Exception;
    }

    @Override
    public final void onLoaded() {
        loaded = true;
        loadSuccess();
    }

    @Override
    public final void onLoadFailed(String message) {
        loadFail(new APAdError(LOAD_FAILED, message));
    }

    @Override
    public final void onExposed() {
        if (exposed) return;
        exposed = true;
        String slotId = adapter.getIntegrationHandler().slotId;
        if (CooldownManager.hasEntry(slotId, placementId)) {
            CooldownManager.markTriggered(slotId, placementId);
            CooldownManager.saveLastShowTime();
        }
        presentSuccess();
    }

    @Override
    public final void onShowFailed(String message) {
        presentFail(new APAdError(PRESENT_FAILED, message));
    }

    @Override
    public final void onClosed() {
        if (closed) return;
        closed = true;
        dismiss();
    }

    protected abstract void loadSuccess();

    protected abstract void loadFail(APAdError error);

    protected abstract void presentSuccess();

    protected abstract void presentFail(APAdError error);

    protected abstract void dismiss();

    @Override
    public void onRendered() {
    }

    @Override
    public void onLanding(boolean opened) {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onTimeLeft(long seconds) {
    }
}
