/*
 * Wraps a banner view from an ad network library, reached only through reflection, in the
 * AdBannerWrapBase lifecycle. loadNetworkAd builds the view from the placement id and context,
 * attaches a proxy listener and then starts loading. The proxy turns the network's callback names
 * into fill, click and failure callbacks on the base class. The adView field is shared by loading,
 * refreshBanner, getAdView and onDestroy, so getAdView returns null before a load and after
 * destroy.
 */
package com.bradetro.sdk.ad.platform.apltick;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bradetro.sdk.ad.base.AdLoadParams;
import com.bradetro.sdk.ad.base.InitCallback;
import com.bradetro.sdk.ad.base.banner.AdBannerWrapBase;
import com.bradetro.sdk.codec.string.StringDecoder;
import com.bradetro.sdk.core.utils.LogUtils;
import com.bradetro.sdk.core.utils.RefUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ApltickBannerAd extends AdBannerWrapBase {

    private View adView;

    @Override
    public void initSdk(String appId, String appKey, InitCallback initCallback) {
        // The appId and appKey arguments are ignored; the app id comes from the integration
        // handler's config.
        AdHelper.initSdk(getIntegrationHandler().config.appId, initCallback);
    }

    @Override
    public void loadNetworkAd() throws Exception {
        Class bannerClass = RefUtils.getClass(StringDecoder.decode(new byte[] {}, new byte[] {}));
        Class bannerListenerClass = RefUtils.getClass(StringDecoder.decode(new byte[] {}, new byte[] {}));
        Constructor constructor = RefUtils.getConstructor(bannerClass, String.class, Context.class);
        // The banner class must have a (String, Context) constructor, and getPlacementId and
        // getContext must be ready before loading.
        adView = (View) constructor.newInstance(getPlacementId(), getContext());
        // Full width with content height, so the host container sets the width and the banner
        // keeps its own height.
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Method setListenerMethod = RefUtils.getMethod(bannerClass, StringDecoder.decode(new byte[] {}, new byte[] {}), bannerListenerClass);
        // Lets the invoke succeed even when the resolved setter is not public.
        setListenerMethod.setAccessible(true);

        setListenerMethod.invoke(adView, RefUtils.newInterfaceInstance(bannerListenerClass, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                try {
                    String name = method.getName();
                    // map the proxied callback name to an event
                    int event;
                    // The hash selects a candidate and equals confirms it, so a hash collision
                    // cannot trigger an event. Any unmatched name, such as an Object method, gets
                    // -1 and is ignored.
                    switch (name.hashCode()) {
                        case -610376507:
                            event = name.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) ? 2 : -1;
                            break;
                        case 861234439:
                            event = name.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) ? 0 : -1;
                            break;
                        case 1452342117:
                            event = name.equals(StringDecoder.decode(new byte[] {}, new byte[] {})) ? 1 : -1;
                            break;
                        default:
                            event = -1;
                            break;
                    }
                    switch (event) {
                        case 0:
                            // The two reflective refresh calls run before the success callback, so
                            // the view is set up when the host reacts to the fill.
                            refreshBanner();
                            callbackThirdAdFillAndLoadSuccess(null);
                            break;
                        case 1:
                            callbackAdClicked(null);
                            break;
                        case 2:
                            // The second callback argument becomes the error text when present.
                            // Otherwise a fixed fallback text is used.
                            callbackAdRequestOrLoadFailed(null, args != null && args.length >= 2 && args[1] != null ? args[1].toString() : StringDecoder.decode(new byte[] {}, new byte[] {}), true);
                            break;
                        default:
                            break;
                    }
                } catch (Throwable w) {
                }
                // Every callback returns null. Throwables are swallowed so that a failure in a
                // host callback never propagates back into the network library.
                return null;
            }
        }));
        // The no-arg start call comes after the listener is attached, so events raised by the load
        // reach the proxy.
        RefUtils.getMethod(adView.getClass(), StringDecoder.decode(new byte[] {}, new byte[] {})).invoke(adView);
    }

    @Override
    public View getAdView() throws Exception {
        return adView;
    }

    @Override
    public void onDestroy() throws Exception {
        super.onDestroy();
        if (adView != null) {
            // The view gets a no-arg teardown call before the reference is dropped. Clearing
            // adView turns a second onDestroy and any later refreshBanner into no-ops.
            RefUtils.getMethod(adView.getClass(), StringDecoder.decode(new byte[] {}, new byte[] {})).invoke(adView);
            adView = null;
        }
    }

    /**
     * Nothing to create here; the view is built in loadNetworkAd.
     */
    @Override
    public void createNetworkAd(AdLoadParams paramsExt) throws Exception {
    }

    /**
     * Calls a two-String method and then a no-arg method on the view. A failure is only logged, so
     * the load-success callback that follows still fires.
     */
    private void refreshBanner() {
        if (adView == null) {
            return;
        }
        try {
            RefUtils.getMethod(adView.getClass(), StringDecoder.decode(new byte[] {}, new byte[] {}), String.class, String.class)
                    .invoke(adView, StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
            RefUtils.getMethod(adView.getClass(), StringDecoder.decode(new byte[] {}, new byte[] {})).invoke(adView);
        } catch (Throwable e) {
            LogUtils.w(TAG, StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }
}
