// Stand-in for the Moloco SDK's AdLoad: loads an ad from a bid response.
package com.moloco.sdk.publisher;

public interface AdLoad {
    void load(String bidResponseJson, Listener listener);

    boolean isLoaded();

    interface Listener {
        void onAdLoadSuccess(MolocoAd ad);

        void onAdLoadFailed(MolocoAdError error);
    }
}
