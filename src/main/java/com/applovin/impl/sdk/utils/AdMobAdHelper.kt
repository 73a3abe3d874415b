/*
 * Helps with Google Mobile Ads results in two ways. It inflates a layout whose root must be a
 * NativeAdView and binds a NativeAd's headline, body, advertiser, media, icon and call-to-action
 * into views found by fixed ids. It also reads the loaded adapter's source name and credentials
 * from a ResponseInfo and writes them into an AdInstance's extras bundle. Failures are caught and
 * logged, not thrown to the caller.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.admob.mediation.adapters.AdmobMediationUtils
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import defpackage.R
import unnamed.ExceptionFormatter
import unnamed.AppLog

object AdMobAdHelper {
    /**
     * Credential bundle keys, tried in this order by firstNonEmptyCredential.
     */
    private val primaryCredentialKey = o1.a("")
    private val secondaryCredentialKey = o1.a("")
    private val tertiaryCredentialKey = o1.a("")
    private val quaternaryCredentialKey = o1.a("")
    private val fifthCredentialKey = o1.a("")
    private val sixthCredentialKey = o1.a("")
    private val seventhCredentialKey = o1.a("")
    private val fallbackCredentialKey = o1.a("")

    /**
     * Returns null when inflation fails or the root is not a NativeAdView; the cast failure is
     * caught with the other exceptions. Inflating with a null parent leaves the view unattached.
     */
    fun inflateNativeAdView(context: Context, layoutResId: Int): NativeAdView? {
        var nativeAdView: NativeAdView? = null
        AppLog.debug(o1.a(""), o1.a("") + layoutResId)
        try {
            val inflater = context.getSystemService(o1.a("")) as LayoutInflater
            val root = inflater.inflate(layoutResId, null)
            nativeAdView = root as NativeAdView
        } catch (exception: Exception) {
            AppLog.error(o1.a(""), o1.a("") + ExceptionFormatter.format(exception))
            exception.printStackTrace()
        }
        return nativeAdView
    }

    /**
     * Does nothing beyond logging unless both arguments are non-null. Each asset view is filled
     * and registered only when the ad supplies that asset. setNativeAd comes last, after the asset
     * views are assigned. Any exception is logged at debug level and can leave the view partly
     * bound.
     */
    fun bindNativeAd(nativeAd: NativeAd?, nativeAdView: NativeAdView?) {
        try {
            if (null != nativeAdView && null != nativeAd) {
                AppLog.debug(o1.a(""), o1.a("") + nativeAd + o1.a("") + nativeAdView + o1.a(""))
                val title = nativeAdView.findViewById<TextView?>(R.id.mbridge_native_title)

                AppLog.debug(o1.a(""), o1.a("") + title + o1.a("") +
                        nativeAd.getHeadline()
                )
                // TextUtils.isEmpty treats both null and "" as missing, so an empty headline
                // leaves the view's existing text alone.
                if (!TextUtils.isEmpty(nativeAd.getHeadline())) {
                    title?.let {
                        it.text = nativeAd.getHeadline()
                        nativeAdView.headlineView = it
                    }
                }
                val body = nativeAdView.findViewById<TextView?>(R.id.mbridge_native_body)
                AppLog.debug(o1.a(""), o1.a("") + body + o1.a("") + nativeAd.getBody())
                if (!TextUtils.isEmpty(nativeAd.getBody())) {
                    body?.let {
                        it.text = nativeAd.getBody()
                        nativeAdView.bodyView = it
                    }
                }

                val advertiser = nativeAdView.findViewById<TextView>(R.id.mbridge_native_advertiser)

                AppLog.debug(o1.a(""), o1.a("") + advertiser + o1.a("") + advertiser.getText())
                if (!TextUtils.isEmpty(nativeAd.getAdvertiser())) {
                    advertiser.text = nativeAd.getAdvertiser()
                    nativeAdView.advertiserView = advertiser
                }

                val mediaView = nativeAdView.findViewById<MediaView>(R.id.mbridge_native_mvcon)

                AppLog.debug(o1.a(""), o1.a("") + mediaView + o1.a("") + mediaView.getMediaContent().toString())
                // The media content is attached only when the ad has some.
                if (nativeAd.getMediaContent() != null) {
                    mediaView.setMediaContent(nativeAd.getMediaContent())
                    nativeAdView.mediaView = mediaView
                }

                val icon = nativeAdView.findViewById<ImageView?>(R.id.mbridge_native_icon)

                AppLog.debug(o1.a(""), o1.a("") + icon + o1.a("") + nativeAd.getIcon().toString())
                if (nativeAd.getIcon() != null && icon != null) {
                    icon.setImageDrawable(nativeAd.getIcon()!!.getDrawable())
                    nativeAdView.iconView = icon
                }
                val callToAction = nativeAdView.findViewById<Button?>(R.id.mbridge_native_cta)
                AppLog.debug(o1.a(""), o1.a("") + callToAction + o1.a("") + nativeAd.getCallToAction())
                if (nativeAd.getCallToAction() != null && callToAction != null) {
                    callToAction.text = nativeAd.getCallToAction()
                    nativeAdView.callToActionView = callToAction
                }
                nativeAdView.callToActionView = callToAction
                nativeAdView.setNativeAd(nativeAd)
                AppLog.debug(o1.a(""), o1.a(""))
            } else {
                AppLog.error(o1.a(""), o1.a("") +
                        nativeAd + o1.a("") + nativeAdView + o1.a("")
                )
            }
        } catch (exception: Exception) {
            AppLog.debug(o1.a(""), o1.a("") + exception.message)
        }
    }

    /**
     * The network name becomes "" when the response info, its loaded adapter info or the source
     * name is missing, and the sub-network name is derived from that value. The three bundle
     * writes replace any earlier values under the same keys.
     */
    fun recordAdSource(platformName: String, responseInfo: ResponseInfo?, adInstance: AdInstance) {
        val networkName = responseInfo?.getLoadedAdapterResponseInfo()?.getAdSourceName()
        val safeNetworkName = if (responseInfo != null && responseInfo.getLoadedAdapterResponseInfo() != null && networkName != null) networkName else ""
        val firstNonEmptyCredential = firstNonEmptyCredential(responseInfo?.getLoadedAdapterResponseInfo()?.getCredentials())
        val subNetworkName = AdmobMediationUtils.getSubNetworkName(safeNetworkName)

        AppLog.debug(
            o1.a(""),
            StringAppender.appendEscapedString(
                "",
                StringAppender.appendEscapedString(
                    "",
                    StringAppender.appendEscapedString("", StringAppender.appendEscapedString("", StringBuilder(), platformName), safeNetworkName),
                    subNetworkName
                ),
                firstNonEmptyCredential
            )
                .append(o1.a(""))
                .append(responseInfo?.getLoadedAdapterResponseInfo()?.getCredentials())
                .toString()
        )

        AppLog.debug(o1.a(""), o1.a("") + responseInfo)

        val extras = adInstance.bundle
        extras.putString(o1.a(""), firstNonEmptyCredential)
        extras.putString(o1.a(""), subNetworkName)
        extras.putString(o1.a(""), safeNetworkName)
    }

    /**
     * Tries each key in order and keeps the first non-empty value; a null bundle or all-empty
     * values fall through to one fixed default.
     */
    private fun firstNonEmptyCredential(credentials: Bundle?): String {
        var key = ""
        if (key.isEmpty()) key = credentials?.getString(primaryCredentialKey, "") ?: ""
        if (key.isEmpty()) key = credentials?.getString(secondaryCredentialKey, "") ?: ""
        if (key.isEmpty()) key = credentials?.getString(tertiaryCredentialKey, "") ?: ""
        if (key.isEmpty()) key = credentials?.getString(quaternaryCredentialKey, "") ?: ""
        if (key.isEmpty()) key = credentials?.getString(fifthCredentialKey, "") ?: ""
        if (key.isEmpty()) key = credentials?.getString(sixthCredentialKey, "") ?: ""
        if (key.isEmpty()) key = credentials?.getString(seventhCredentialKey, "") ?: ""
        if (key.isEmpty()) key = credentials?.getString(fallbackCredentialKey, "") ?: ""
        if (key.isEmpty()) key = o1.a("")
        return key
    }
}
