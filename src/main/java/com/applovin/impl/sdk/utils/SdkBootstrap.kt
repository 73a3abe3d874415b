package com.applovin.impl.sdk.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener
import defpackage.R

/** Hears how the Mintegral SDK's start ended: started (app id, app key) or failed (app id, app key, message). */
interface BidReporter {
    fun report(appId: String, appKey: String, message: String)
    fun report(appId: String, appKey: String)

    companion object {
        /** A Mintegral bid's price (per thousand) becomes its ad's price. */
        fun record(ad: AdInstance, responsed: BidResponsed) {
            val price = responsed.getPrice().toDoubleOrNull() ?: return
            ad.updateRevenue(price / 1000, price)
        }
    }
}

/** The Mintegral SDK's start (with the app id and key in the unit's extra JSON) and its native ad view. */
object SdkBootstrap {
    private val keys get() = ApiLimits.SecondaryStrings.INSTANCE

    @Volatile
    private var ready = false

    /** MintegralAdapter's names of BidReporter's two answers. */
    interface LoadListener : BidReporter {
        fun onSuccess(appId: String, appKey: String)
        fun onError(appId: String, appKey: String, message: String)
        override fun report(appId: String, appKey: String) = onSuccess(appId, appKey)
        override fun report(appId: String, appKey: String, message: String) =
            onError(appId, appKey, message)
    }

    fun isReady() = ready

    fun initialize(context: Context, ad: AdInstance, listener: BidReporter) {
        val appId = ad.getMetadataValue(keys.text68)
        val appKey = ad.getMetadataValue(keys.text69)
        val sdk = MBridgeSDKFactory.getMBridgeSDK()
        sdk.init(sdk.getMBConfigurationMap(appId, appKey), context, object : SDKInitStatusListener {
            override fun onInitSuccess() {
                ready = true
                listener.report(appId, appKey)
            }

            override fun onInitFail(errorMsg: String) = listener.report(appId, appKey, errorMsg)
        })
    }

    /** Fills the native layout [container] with [campaign] and has [handler] watch its call to action. */
    fun createNativeView(campaign: Campaign?, handler: MBNativeHandler?, container: ViewGroup?, context: Context): View? {
        if (campaign == null || handler == null || container == null) return null
        container.findViewById<TextView>(R.id.mbridge_native_title)?.text = campaign.appName
        container.findViewById<TextView>(R.id.mbridge_native_body)?.text = campaign.appDesc
        val cta = container.findViewById<TextView>(R.id.mbridge_native_cta)
        cta?.text = campaign.adCall
        handler.registerView(cta ?: container, campaign)
        return container
    }
}
