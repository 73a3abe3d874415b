package com.applovin.impl.sdk.utils

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import defpackage.R
import unnamed.ExceptionFormatter
import unnamed.Logger4

abstract class AdViewPresenter : AdLifecycleListener {

    @Volatile
    protected var displayState: InitState = InitState.zero

    protected var primaryContainers: HashMap<String, ViewGroup> = HashMap()
    protected var secondaryContainers: HashMap<String, ViewGroup> = HashMap()

    protected fun handleNonActivityContext(
        context: Context,
        adInstance: AdInstance,
        callback: AdCallback
    ): Boolean {
        val resolvedId = AdIdentifierResolver.resolveIdentifier("", context, "", adInstance, "", callback)
        val className = adInstance.sdkInfo.label
        if (context is Activity) return false
        ErrorLogger.logError(
            "",
            MessageJoiner.join("", StringBuilder().append(networkName()).append(' ').append(className), resolvedId),
            Logger4,
            StringDecoder.decode("")
        )
        callback.onError(adInstance, SdkError.displayError)
        return true
    }

    open fun show(
        adView: View?,
        container: ViewGroup?
    ) {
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
        if (listener == null || !listener.isActive) return false
        InfoLogger.logInfo(
            "",
            MessageJoiner.join(
                "",
                StringBuilder().append(StringDecoder.decode("")).append(networkName()).append(' ').append(sdkInfo),
                adUnitId
            ),
            Logger4,
            StringDecoder.decode("")
        )
        callback.onFailure(adInstance, ErrorCodes.unknownClientError)
        return true
    }

    protected fun validateDisplayArgs(
        listener: BaseAdListener?,
        adView: View?,
        container: ViewGroup?,
        adInstance: AdInstance,
        callback: AdCallback
    ): Boolean {
        if (listener == null) {
            callback.onError(adInstance, SdkError.networkError)
            return true
        }
        if (adView == null) {
            callback.onError(adInstance, SdkError.noFillError)
            return true
        }
        if (container == null) {
            callback.onError(adInstance, SdkError.timeoutError)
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
        adView!!
        // whether the banner was last reported as shown
        var drawn = false
        container!!
        val viewTreeObserver = adView.viewTreeObserver
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnDrawListener {
                if (!drawn && container!!.visibility == View.VISIBLE) {
                    Logger4.log(StringDecoder.decode(""), StringDecoder.decode("") + adView.hashCode())
                    drawn = true
                    show(adView, container)
                } else if (drawn && (container!!.visibility == View.INVISIBLE || container.visibility == View.GONE)) {
                    Logger4.log(StringDecoder.decode(""), StringDecoder.decode("") + adView.hashCode())
                    drawn = false
                    hide(adView, container)
                }
            }
        }

        val obs2 = adView.viewTreeObserver
        if (obs2 != null) {
            obs2.addOnWindowFocusChangeListener { hasFocus ->
                if (hasFocus) {
                    Logger4.log(StringDecoder.decode(""), StringDecoder.decode(""))
                    if (container.visibility == View.VISIBLE) {
                        show(adView, container)
                    }
                } else {
                    Logger4.log(StringDecoder.decode(""), StringDecoder.decode(""))
                    if (container.visibility == View.INVISIBLE) {
                        hide(adView, container)
                    }
                }
            }
        }

        try {
            container!!.removeAllViews()
            if (adView!!.parent != null) {
                (adView.parent as ViewGroup).removeView(adView)
            }
        } catch (e: Exception) {
            Logger4.log(StringDecoder.decode(""), StringDecoder.decode("") + ExceptionFormatter.format(e))
        }
        container!!.addView(
            adView, ViewGroup.LayoutParams.WRAP_CONTENT, bannerHeight
        )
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

        if (container!!.getVisibility() == View.VISIBLE) {
            Logger4.log(StringDecoder.decode(""), StringDecoder.decode(""))
            show(adView, container)
        } else {
            Logger4.log(StringDecoder.decode(""), StringDecoder.decode(""))
            hide(adView, container)
        }
    }

    open fun hide(adView: View?, container: ViewGroup?) {
        if (container != null) {
            container.setVisibility(View.INVISIBLE)
            if (adView != null) {
                adView.setVisibility(View.INVISIBLE)
            }
        }
    }

    protected fun inflateLayout(
        context: Context,
        layoutResId: Int,
        container: ViewGroup? = null
    ): ViewGroup? {
        Logger4.log(StringDecoder.decode(""), StringDecoder.decode("") + layoutResId)
        try {
            val inflater = context.getSystemService(StringDecoder.decode("")) as LayoutInflater
            return inflater.inflate(layoutResId, container) as ViewGroup
        } catch (e: Exception) {
            ExceptionLogger.logException(
                e,
                StringBuilder().append(StringDecoder.decode("")),
                Logger4,
                StringDecoder.decode("")
            )
            return null
        }
    }

    fun detachViews(nativeAdView: ViewGroup?, ad: View?) {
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
