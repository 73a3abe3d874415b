/*
 * Reads a price from a Pangle extra-info map into an AdInstance, and fills a cell layout from a
 * PAGNativeAd's data before registering it with Pangle. As binding goes on, it builds two lists.
 * creativeViews gets every filled view, while clickableViews gets the call-to-action, the media
 * container and the cell itself. Both lists go to registerViewForInteraction at the end, and
 * optional views are skipped when absent or when the matching field is empty.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import defpackage.R
import unnamed.DisplayUtils
import unnamed.ImageLoader
import unnamed.AppLog

// Pangle native ad helpers:
//   - apply a price from the extra info map to the AdInstance
//   - bind a Pangle NativeAdData to a cell-sized ViewGroup
//
object PangleNativeBinder {

    /**
     * Decoded once when the object is initialised and reused for every map.
     */
    private val priceKey = StringDecoder.decode("")

    fun applyPriceFromMap(adInstance: AdInstance, map: Map<String, Any>?) {
        // A null or empty map leaves the instance unchanged.
        if (map.isNullOrEmpty()) return
        try {
            val price = map[priceKey]?.toString()?.toDouble()!!
            adInstance.updateRevenue(price / 1000.0, price)
            adInstance.bundle.putDouble(StringDecoder.decode(""), price / 1000.0)
            adInstance.bundle.putDouble(StringDecoder.decode(""),   price)
        } catch (e: Exception) {
            AppLog.info(StringDecoder.decode(""), StringDecoder.decode(""))
        }
    }

    fun bindPangleNativeAd(
        context: Context,
        ad: PAGNativeAd?,
        clickConfig: PangleNativeAdapter.InteractionListener?,
        cell: ViewGroup?,
    ): ViewGroup? {
        val data = ad?.nativeAdData
        // All four inputs are required. A null ad also makes data null, so that case is caught
        // too.
        if (ad == null || data == null || cell == null || clickConfig == null) {
            AppLog.warn(StringDecoder.decode(""), StringDecoder.decode("") + ad + StringDecoder.decode("") + data + StringDecoder.decode("") + cell + StringDecoder.decode("") + clickConfig)
            return null
        }
        try {
            val clickableViews = ArrayList<View>()
            val creativeViews  = ArrayList<View>()

            val titleView = cell.findViewById<TextView>(R.id.mbridge_native_title)
            // The title is skipped when blank, but the body below is skipped only when empty, so a
            // whitespace-only body is still shown.
            if (!data.title.isNullOrBlank() && titleView != null) {
                titleView.text = data.title
                creativeViews.add(titleView)
            }

            val bodyView = cell.findViewById<TextView>(R.id.mbridge_native_body)
            if (!data.description.isNullOrEmpty() && bodyView != null) {
                bodyView.text = data.description
                creativeViews.add(bodyView)
            }

            val icon = cell.findViewById<ImageView>(R.id.mbridge_native_icon)
            val opt  = cell.findViewById<ImageView>(R.id.mbridge_native_pangle_dislike)
            // The icon is loaded only when the view exists and the URL is non-empty, and the !!
            // relies on that check.
            icon?.takeIf { !data.icon?.imageUrl.isNullOrEmpty() }?.also {
                ImageLoader.with(context).load(data.icon!!.imageUrl).into(it)
                creativeViews.add(it)
            }

            cell.findViewById<Button>(R.id.mbridge_native_cta)?.also {
                clickableViews.add(it)
                creativeViews.add(it)
                it.text = data.buttonText
            }

            (data.adLogoView as ImageView?)?.run {
                // When present, the logo is added to the cell as a 10dp square. If it is another
                // view type, the cast throws and the catch only logs it.
                val px10 = DisplayUtils.dpToPx(10.0f)
                cell.addView(this, RelativeLayout.LayoutParams(px10, px10))
            }

            // The media container counts as clickable even when the ad has no media view to add.
            cell.findViewById<ViewGroup>(R.id.mbridge_native_mvcon)?.also { mv ->
                if (data.mediaView != null) mv.addView(data.mediaView)
                clickableViews.add(mv)
                creativeViews.add(mv)
            }

            // Adding the cell itself makes the whole cell clickable, not just the listed views.
            clickableViews.add(cell)
            // opt is passed as found, so it is null when the layout lacks the dislike view.
            ad.registerViewForInteraction(cell, creativeViews, clickableViews, opt, clickConfig)
            AppLog.info(StringDecoder.decode(""), StringDecoder.decode(""))
        } catch (e: Exception) {
            ExceptionLogger.logException(e, StringBuilder().append(StringDecoder.decode("")), AppLog, StringDecoder.decode(""))
        }
        // The cell is returned even after a failure inside the try.
        return cell
    }
}
