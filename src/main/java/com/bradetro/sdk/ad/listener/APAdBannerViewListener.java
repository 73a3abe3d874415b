/*
 * Callbacks an app gets from a banner view, each handed the view it concerns.
 */
package com.bradetro.sdk.ad.listener;

import com.bradetro.sdk.ad.banner.APAdBannerView;
import com.bradetro.sdk.core.others.APAdError;

public interface APAdBannerViewListener {
    void onAPAdBannerViewLoadSuccess(APAdBannerView view);

    /**
     * Comes when a loaded banner is attached to a window.
     */
    void onAPAdBannerViewPresentSuccess(APAdBannerView view);

    void onAPAdBannerViewLoadFail(APAdBannerView view, APAdError error);

    void onAPAdBannerViewClick(APAdBannerView view);
}
