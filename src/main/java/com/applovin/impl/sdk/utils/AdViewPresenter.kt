/*
 * Serves as the base for ad network adapters: each lifecycle callback of AdLifecycleListener is
 * routed to a per-format load or show method, and every one of those does nothing by default, so
 * an adapter overrides only the formats it serves. The protected guards handleNonActivityContext,
 * notifyIfActive and validateDisplayArgs report a failure to the callback and return true when the
 * caller should stop. attachBannerView places a banner in its container and keeps both
 * visibilities in step through draw and focus listeners, which it keeps per ad unit id so that a
 * later attach replaces them.
 */
package com.applovin.impl.sdk.utils

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import defpackage.R
import unnamed.ExceptionFormatter
import unnamed.AppLog

abstract class AdViewPresenter : AdLifecycleListener {

    // The adapters override these, and the load manager's calls of AdLifecycleListener reach them.
    open fun sdkName(): String = ""
    open fun sdkVersion(): String = ""
    open fun isSdkInitialized(context: Context) = false
    open fun initialize(context: Context, adInstance: AdInstance, listener: InitCallback) = Unit
    open fun isAdReady(adInstance: AdInstance) = false
    open fun release(adInstance: AdInstance) = Unit
    override val name: String get() = sdkName()
    override val description: String get() = sdkVersion()

    /** The adapter itself (each is an object), as the debug report names it. */
    val instance: AdViewPresenter get() = this
    override fun canStart(ctx: Context) = isSdkInitialized(ctx)
    override fun onInit(ctx: Context, ad: AdInstance, callback: InitCallback) = initialize(ctx, ad, callback)
    override fun canShow(ad: AdInstance) = isAdReady(ad)
    override fun onHide(ad: AdInstance) = release(ad)
    open fun networkName(): String = name

    // Loads and shows by format.
    open fun showNative(context: Context, ad: AdInstance, callback: AdCallback) = Unit
    open fun loadBanner(context: Context, ad: AdInstance, callback: AdCallback) = Unit
    open fun loadInterstitial(context: Context, ad: AdInstance, callback: AdCallback) = Unit
    open fun showAppOpen(context: Context, ad: AdInstance, callback: AdCallback) = Unit
    open fun showInterstitial(context: Context, ad: AdInstance, callback: AdCallback) = Unit
    open fun showBanner(context: Context, ad: AdInstance, callback: AdCallback) = Unit
    open fun loadAppOpen(context: Context, ad: AdInstance, callback: AdCallback) = Unit
    open fun loadRewarded(context: Context, ad: AdInstance, callback: AdCallback) = Unit
    open fun showRewarded(context: Context, ad: AdInstance, callback: AdCallback) = Unit
    open fun loadNative(context: Context, ad: AdInstance, callback: AdCallback) = Unit
    /**
     * The routing does not follow the names: for example, onResume loads an interstitial and
     * onError2 shows one, so editing a line here changes which format the load manager's call
     * reaches.
     */
    override fun onResume(ctx: Context, ad: AdInstance, callback: AdCallback) = loadInterstitial(ctx, ad, callback)
    override fun onClick2(ctx: Context, ad: AdInstance, callback: AdCallback) = loadRewarded(ctx, ad, callback)
    override fun onPause(ctx: Context, ad: AdInstance, callback: AdCallback) = loadBanner(ctx, ad, callback)
    override fun onReward(ctx: Context, ad: AdInstance, callback: AdCallback) = loadNative(ctx, ad, callback)
    override fun onSkip(ctx: Context, ad: AdInstance, callback: AdCallback) = loadAppOpen(ctx, ad, callback)
    override fun onError2(ctx: Context, ad: AdInstance, callback: AdCallback) = showInterstitial(ctx, ad, callback)
    override fun onClose(ctx: Context, ad: AdInstance, callback: AdCallback) = showRewarded(ctx, ad, callback)
    override fun onComplete(ctx: Context, ad: AdInstance, callback: AdCallback) = showBanner(ctx, ad, callback)
    override fun onStart(ctx: Context, ad: AdInstance, callback: AdCallback) = showNative(ctx, ad, callback)
    override fun onStop(ctx: Context, ad: AdInstance, callback: AdCallback) = showAppOpen(ctx, ad, callback)

    protected fun checkContextToActivity(context: Context, ad: AdInstance, callback: AdCallback) =
        handleNonActivityContext(context, ad, callback)

    /**
     * It is volatile, so a value written on one thread is seen on others; state is a delegate to
     * this same field, so both names read and write one value.
     */
    @Volatile
    var displayState: InitState = InitState.notStarted()
    protected var state: InitState by ::displayState

    protected var primaryContainers: HashMap<String, ViewGroup?> = HashMap()
    protected var secondaryContainers: HashMap<String, ViewGroup?> = HashMap()

    // The draw and focus listeners of each unit's banner last attached, removed when its next one is.
    private val drawListeners = HashMap<String, ViewTreeObserver.OnDrawListener>()
    private val focusListeners = HashMap<String, ViewTreeObserver.OnWindowFocusChangeListener>()

    protected fun handleNonActivityContext(
        context: Context,
        adInstance: AdInstance,
        callback: AdCallback
    ): Boolean {
        // The id is resolved before the Activity check, so the resolver runs even when the method
        // returns false; it only feeds the log message.
        val resolvedId = AdIdentifierResolver.resolve("", context, "", adInstance, "", callback)
        val className = adInstance.sdkInfo.name
        // An Activity lets the caller go on. Any other context, such as an application context, is
        // logged and reported as a display error, and true tells the caller to stop.
        if (context is Activity) return false
        ErrorLogger.logError(
            "",
            StringAppender.appendEscapedString("", StringBuilder().append(networkName()).append(' ').append(className), resolvedId),
            AppLog,
            StringDecoder.decode("")
        )
        callback.onShowFailed(adInstance, SdkError.displayError)
        return true
    }

    open fun show(
        adView: View?,
        container: ViewGroup?
    ) {
        // A null container leaves even a non-null adView untouched, and hide follows the same
        // rule.
        if (container != null) {
            container.setVisibility(View.VISIBLE)
            if (adView != null) {
                adView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected fun notifyIfActive(
        listener: BaseAdListener?,
        adInstance: AdInstance,
        callback: AdCallback
    ): Boolean {
        val adUnitId = adInstance.adUnitId
        val sdkInfo = adInstance.sdkInfo
        // A listener that exists and is active turns this load into a reported failure and a true
        // result; a null or inactive listener lets the caller go on.
        if (listener == null || !listener.isActive) return false
        InfoLogger.logInfo(
            "",
            StringAppender.appendEscapedString(
                "",
                StringBuilder().append(StringDecoder.decode("")).append(networkName()).append(' ').append(sdkInfo),
                adUnitId
            ),
            AppLog,
            StringDecoder.decode("")
        )
        callback.onLoadFailed(adInstance, ErrorCodes.s())
        return true
    }

    protected fun validateDisplayArgs(
        listener: BaseAdListener?,
        adView: View?,
        container: ViewGroup?,
        adInstance: AdInstance,
        callback: AdCallback
    ): Boolean {
        // The checks run in a fixed order and only the first missing argument is reported: with
        // both listener and adView null, the callback gets networkError alone.
        if (listener == null) {
            callback.onShowFailed(adInstance, SdkError.networkError)
            return true
        }
        if (adView == null) {
            callback.onShowFailed(adInstance, SdkError.noFillError)
            return true
        }
        if (container == null) {
            callback.onShowFailed(adInstance, SdkError.timeoutError)
            return true
        }
        return false
    }

    protected fun attachBannerView(
        context: Context,
        adView: View?,
        container: ViewGroup?,
        adInstance: AdInstance
    ) {
        val bannerHeight = context.resources.getDimensionPixelSize(R.dimen.banner_height)
        // Both adView and container must be non-null; a null throws NullPointerException here,
        // before any listener or view is changed.
        adView!!
        // whether the banner was last reported as shown
        var drawn = false
        container!!
        // The listeners left by the previous attach for this ad unit id are taken out of the maps
        // and unregistered before the new ones are stored under the same id.
        drawListeners.remove(adInstance.adUnitId)?.let { container.viewTreeObserver.removeOnDrawListener(it) }
        focusListeners.remove(adInstance.adUnitId)?.let { container.viewTreeObserver.removeOnWindowFocusChangeListener(it) }
        val viewTreeObserver = adView.viewTreeObserver
        if (viewTreeObserver != null) {
            // Each draw pass acts only on a change. The first draw with the container VISIBLE
            // shows the banner once, and a later draw with it INVISIBLE or GONE hides it once, so
            // repeated frames in one state do nothing.
            viewTreeObserver.addOnDrawListener(ViewTreeObserver.OnDrawListener {
                if (!drawn && container!!.visibility == View.VISIBLE) {
                    AppLog.log(StringDecoder.decode(""), StringDecoder.decode("") + adView.hashCode())
                    drawn = true
                    show(adView, container)
                } else if (drawn && (container!!.visibility == View.INVISIBLE || container.visibility == View.GONE)) {
                    AppLog.log(StringDecoder.decode(""), StringDecoder.decode("") + adView.hashCode())
                    drawn = false
                    hide(adView, container)
                }
            }.also { drawListeners[adInstance.adUnitId] = it })
        }

        val obs2 = adView.viewTreeObserver
        if (obs2 != null) {
            // Regaining window focus re-shows the banner if its container is VISIBLE. Losing focus
            // hides it only when the container is already INVISIBLE, so a GONE container is left
            // as it is.
            obs2.addOnWindowFocusChangeListener(ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
                if (hasFocus) {
                    AppLog.log(StringDecoder.decode(""), StringDecoder.decode(""))
                    if (container.visibility == View.VISIBLE) {
                        show(adView, container)
                    }
                } else {
                    AppLog.log(StringDecoder.decode(""), StringDecoder.decode(""))
                    if (container.visibility == View.INVISIBLE) {
                        hide(adView, container)
                    }
                }
            }.also { focusListeners[adInstance.adUnitId] = it })
        }

        // A view that still has a parent cannot be added again, so the container is emptied and
        // the banner is taken from any former parent. A failure here is logged and the add below
        // still runs.
        try {
            container!!.removeAllViews()
            if (adView!!.parent != null) {
                (adView.parent as ViewGroup).removeView(adView)
            }
        } catch (e: Exception) {
            AppLog.log(StringDecoder.decode(""), StringDecoder.decode("") + ExceptionFormatter.format(e))
        }
        container!!.addView(
            adView, ViewGroup.LayoutParams.WRAP_CONTENT, bannerHeight
        )
        // The params come from the container, so their type follows its class: in a FrameLayout
        // the banner is centered both ways, in a RelativeLayout or LinearLayout only horizontally,
        // and in any other container it keeps the default placement.
        val lp = adView.getLayoutParams()
        if (lp != null) {
            if (lp is FrameLayout.LayoutParams) {
                lp.gravity = Gravity.CENTER
            } else if (lp is RelativeLayout.LayoutParams) {
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            } else if (lp is LinearLayout.LayoutParams) {
                lp.gravity = Gravity.CENTER_HORIZONTAL
            }
        }

        // The first visibility is set now rather than on a draw pass. Because hide sets INVISIBLE,
        // a GONE container comes out INVISIBLE.
        if (container!!.getVisibility() == View.VISIBLE) {
            AppLog.log(StringDecoder.decode(""), StringDecoder.decode(""))
            show(adView, container)
        } else {
            AppLog.log(StringDecoder.decode(""), StringDecoder.decode(""))
            hide(adView, container)
        }
    }

    /**
     * INVISIBLE rather than GONE, so the container keeps its layout space while hidden.
     */
    open fun hide(adView: View?, container: ViewGroup?) {
        if (container != null) {
            container.setVisibility(View.INVISIBLE)
            if (adView != null) {
                adView.setVisibility(View.INVISIBLE)
            }
        }
    }

    fun inflateLayout(
        context: Context,
        layoutResId: Int,
        container: ViewGroup? = null
    ): ViewGroup? {
        AppLog.log(StringDecoder.decode(""), StringDecoder.decode("") + layoutResId)
        try {
            // Any failure, such as a service that is not a LayoutInflater or a layout whose root
            // is not a ViewGroup, is logged and turned into a null result.
            val inflater = context.getSystemService(StringDecoder.decode("")) as LayoutInflater
            // With a non-null container, the inflated layout is attached to it and the container
            // itself is returned; with null, the new layout's root is returned unattached.
            return inflater.inflate(layoutResId, container) as ViewGroup
        } catch (e: Exception) {
            ExceptionLogger.logException(
                e,
                StringBuilder().append(StringDecoder.decode("")),
                AppLog,
                StringDecoder.decode("")
            )
            return null
        }
    }

    fun detachViews(nativeAdView: ViewGroup?, ad: View?) {
        // Each step is skipped on null, and any Exception, such as a parent that is not a
        // ViewGroup, is printed and swallowed, so none reaches the caller.
        try {
            if (nativeAdView != null) {
                nativeAdView!!.removeAllViews()
            }
            if (ad != null) {
                if (ad.getParent() != null) {
                    (ad.getParent() as ViewGroup).removeView(ad)
                }
            }
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }
}
