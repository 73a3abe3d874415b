/*
 * Copies a Bigo bid's price into an AdInstance's revenue and bundle, and wires a Bigo NativeAd
 * into a prepared cell layout. Binding fills the title, body and call-to-action text, hides one
 * view and registers the views with Bigo. The two functions share no state and can be called in
 * either order.
 */
package com.applovin.impl.sdk.utils

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import defpackage.R
import java.util.Arrays
import sg.bigo.ads.api.AdBid
import sg.bigo.ads.api.AdOptionsView
import sg.bigo.ads.api.MediaView
import sg.bigo.ads.api.NativeAd
import unnamed.AppLog

// Bigo Ads native ad helpers:
//   - apply the bid price to the AdInstance
//   - bind the Bigo NativeAd to a ViewGroup
//
object BigoNativeBinder {
    /**
     * A null bid leaves the instance untouched.
     */
    fun applyBidPrice(adInstance: AdInstance, bid: AdBid?) {
        if (bid != null) {
            // The revenue is passed both divided by 1000 and raw, so a price of 2500.0 gives 2.5
            // and 2500.0.
            adInstance.updateRevenue(bid.price / 1000.0, bid.price)
            adInstance.bundle.putDouble(StringDecoder.decode(""), bid.price / 1000.0)
            adInstance.bundle.putDouble(StringDecoder.decode(""),   bid.price)
        }
    }

    fun bindNativeAd(ad: NativeAd?, cell: ViewGroup?): ViewGroup? {
        // Both inputs are required. When one is missing, both values are logged and null is
        // returned so the caller can tell that nothing was bound.
        if (ad == null || cell == null) {
            AppLog.warn(StringDecoder.decode(""), StringDecoder.decode("") + ad + StringDecoder.decode("") + cell)
            return null
        }
        try {
            val adView    = cell.findViewById<ViewGroup>(R.id.mbridge_native_bigo_ad_view)
            val mediaView: MediaView = cell.findViewById(R.id.mbridge_native_bigo_media)
            val icon      = cell.findViewById<ImageView>(R.id.mbridge_native_icon)
            val opt: AdOptionsView = cell.findViewById(R.id.mbridge_native_bigo_opt)
            // Tags 2, 6 and 7 mark the title, body and call-to-action views. A missing view here
            // throws inside the try and is only logged.
            val title     = cell.findViewById<TextView>(R.id.mbridge_native_title)
                .apply { tag = 2; text = ad.title }
            // The safe call lets layouts without this view pass through.
            cell.findViewById<View>(R.id.mbridge_native_mbm)?.visibility = View.GONE
            val body      = cell.findViewById<TextView>(R.id.mbridge_native_body)
                .apply { tag = 6; text = ad.description }
            val cta       = cell.findViewById<Button>(R.id.mbridge_native_cta)
                .apply { tag = 7; text = ad.callToAction }

            // The last argument lists the views handed to Bigo as clickable: title, media, body
            // and call-to-action.
            ad.registerViewForInteraction(
                adView, mediaView, icon, opt, Arrays.asList(title, mediaView, body, cta))

            AppLog.info(StringDecoder.decode(""), StringDecoder.decode(""))
        } catch (e: Exception) {
            ExceptionLogger.logException(e, StringBuilder().append(StringDecoder.decode("")), AppLog, StringDecoder.decode(""))
        }
        // The cell is returned even when binding threw, so a non-null result does not prove that
        // registration succeeded.
        return cell
    }
}
