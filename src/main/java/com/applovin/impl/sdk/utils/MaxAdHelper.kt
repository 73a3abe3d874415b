/*
 * Collects helpers for the AppLovin MAX mediation objects. buildPlacement joins an ad's network
 * placement, a caller's message and values from AppInfo, ConfigManager, BuildInfo, AdjustTracker
 * and UserIds into one delimited string. reportRevenue logs a loaded ad's revenue and copies it,
 * with its placement and network names, into the AdInstance bundle. createNativeAdView binds a
 * fixed set of layout ids into a MaxNativeAdView. The object holds no state of its own, so its
 * methods can be called in any order.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import defpackage.R
import java.util.Locale
import unnamed.AdjustTracker
import unnamed.AppInfo
import unnamed.BuildInfo
import unnamed.ConfigManager
import unnamed.ExceptionFormatter
import unnamed.AppLog
import unnamed.UserIds

object MaxAdHelper {
    /**
     * Builds the string in a fixed order: a separator and the network placement, then the message
     * through StringAppender, then seven more values, each after its own separator. Moving or
     * dropping a value shifts every later position in the result. A null ad makes Java's
     * StringBuilder write the text "null" where the placement goes. The two identifier lookups
     * receive the application context, not the context that was passed in.
     */
    fun buildPlacement(ad: MaxAd?, message: String, context: Context): String {
        return StringAppender.appendEscapedString("", StringBuilder().append(o1.a("")).append(ad?.networkPlacement), message).apply {
            append(o1.a(""))
            append(AppInfo.getAppVersion(context))
            append(o1.a(""))
            append(ConfigManager.instance.getConfigId())
            append(o1.a(""))
            append(BuildInfo.getSdkVersion())
            append(o1.a(""))
            append(AdjustTracker.getAttributionToken())
            append(o1.a(""))
            append(AdjustTracker.getNetwork())
            append(o1.a(""))
            append(AppInfo.getIdentifier(context.applicationContext))
            append(o1.a(""))
            append(UserIds.getUserIdentifier(context.applicationContext))
        }.toString()
    }

    fun a() {
    }

    fun b() {
    }

    /**
     * A null ad gives empty network names and a revenue of 0.0, so the log line and the bundle are
     * still written. revenueMillis is revenue times 1000; for example, 0.0025 becomes 2.5.
     */
    fun reportRevenue(eventName: String, ad: MaxAd?, adInstance: AdInstance) {
        val networkName = ad?.networkName ?: ""
        val networkPlacement = ad?.networkPlacement ?: ""
        val revenue = ad?.revenue ?: 0.0
        val revenueMillis = revenue * 1000.0
        val rawNetworkName = networkName
        val normalizedNetworkName = normalizeNetworkName(rawNetworkName)
        
        // Four nested StringAppender calls add the event name, the raw network name, the
        // normalized name and the placement, in that order. The revenue and a closing bracket are
        // appended after them.
        val logMessage = StringAppender.appendEscapedString(
            "",
            StringAppender.appendEscapedString("", StringAppender.appendEscapedString("", StringAppender.appendEscapedString("", StringBuilder(), eventName), networkName), normalizedNetworkName),
            networkPlacement
        )
            .append(o1.a(""))
            .append(revenue)
            .append(']')
            .toString()
        
        AppLog.info(o1.a(""), logMessage)
        adInstance.a(revenue, revenueMillis)
        adInstance.bundle.apply {
            // revenue and price are read from adInstance after the call above, so the bundle holds
            // whatever that call leaves in those fields. This need not equal the raw revenue read
            // from the MaxAd.
            putDouble(o1.a(""), adInstance.revenue)
            putDouble(o1.a(""), adInstance.price)
            putString(o1.a(""), networkPlacement)
            putString(o1.a(""), normalizedNetworkName)
            putString(o1.a(""), rawNetworkName)
        }
    }

    /**
     * layoutId must name a layout that contains all seven bound ids. Any exception while building
     * the binder or the view is logged, printed and turned into a null return. loadNative in
     * MaxNetworkAdapter reports that null as a load error.
     */
    fun createNativeAdView(context: Context, layoutId: Int): MaxNativeAdView? {
        AppLog.info(o1.a(""), o1.a("") + layoutId)
        
        try {
            val viewIds = intArrayOf(
                R.id.mbridge_native_title,
                R.id.mbridge_native_body,
                R.id.mbridge_native_advertiser,
                R.id.mbridge_native_icon,
                R.id.mbridge_native_mvcon,
                R.id.mbridge_native_opv,
                R.id.mbridge_native_cta
            )
            // Array positions 0 to 6 map in order onto title, body, advertiser, icon, media,
            // options and call to action. Reordering the array changes which view receives which
            // asset.
            return MaxNativeAdView(
                MaxNativeAdViewBinder.Builder(layoutId)
                    .setTitleTextViewId(viewIds[0])
                    .setBodyTextViewId(viewIds[1])
                    .setAdvertiserTextViewId(viewIds[2])
                    .setIconImageViewId(viewIds[3])
                    .setMediaContentViewGroupId(viewIds[4])
                    .setOptionsContentViewGroupId(viewIds[5])
                    .setCallToActionButtonId(viewIds[6])
                    .build(),
                context
            )
        } catch (exception: Exception) {
            AppLog.error(o1.a(""), o1.a("") + ExceptionFormatter.format(exception))
            exception.printStackTrace()
            return null
        }
    }

    /**
     * Lowercasing with Locale.ROOT keeps the result the same on every device locale. One text
     * replacement then follows, and a null name becomes an empty string before matching starts.
     */
    private fun normalizeNetworkName(original: String? = null): String {
        var processedName = original?.lowercase(Locale.ROOT)?.replace(o1.a(""), o1.a("")) ?: ""
        // Replace the name with a fixed one when it contains a known fragment
        processedName = when {
            // Branches are tested top to bottom and the first match wins. A name containing
            // fragments from two branches therefore takes the earlier branch's result. A name
            // matching no branch comes back in its lowercased, replaced form.
            processedName.contains(o1.a("")) -> o1.a("")
            processedName.contains(o1.a("")) -> o1.a("")
            processedName.contains(o1.a("")) -> o1.a("")
            processedName.contains(o1.a("")) -> o1.a("")
            processedName.contains(o1.a("")) -> o1.a("")
            processedName.contains(o1.a("")) -> o1.a("")
            // This branch and a few others accept either of two fragments and map both to the same
            // result.
            processedName.contains(o1.a("")) || processedName.contains(o1.a("")) -> o1.a("")
            processedName.contains(o1.a("")) -> o1.a("")
            processedName.contains(o1.a("")) || processedName.contains(o1.a("")) -> o1.a("")
            processedName.contains(o1.a("")) -> o1.a("")
            processedName.contains(o1.a("")) || processedName.contains(o1.a("")) -> o1.a("")
            processedName.contains(o1.a("")) -> o1.a("")
            processedName.contains(o1.a("")) -> o1.a("")
            processedName.contains(o1.a("")) -> o1.a("")
            processedName.contains(o1.a("")) -> o1.a("")
            processedName.contains(o1.a("")) -> o1.a("")
            processedName.contains(o1.a("")) -> o1.a("")
            processedName.contains(o1.a("")) -> o1.a("")
            processedName.contains(o1.a("")) -> o1.a("")
            processedName.contains(o1.a("")) -> o1.a("")
            processedName.contains(o1.a("")) -> o1.a("")
            else -> processedName
        }
        return processedName
    }
}
