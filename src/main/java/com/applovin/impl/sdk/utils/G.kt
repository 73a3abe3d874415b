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
import unnamed.Logger4

object G {
    private val primaryCredentialKey = o1.a("")
    private val secondaryCredentialKey = o1.a("")
    private val tertiaryCredentialKey = o1.a("")
    private val quaternaryCredentialKey = o1.a("")
    private val fifthCredentialKey = o1.a("")
    private val sixthCredentialKey = o1.a("")
    private val seventhCredentialKey = o1.a("")
    private val fallbackCredentialKey = o1.a("")

    fun a(context: Context, layoutResId: Int): NativeAdView? {
        var localNativeAdView: NativeAdView? = null
        Logger4.debug(o1.a(""), o1.a("") + layoutResId)
        try {
            val localLayoutInflater = context.getSystemService(o1.a("")) as LayoutInflater
            val localRootReattach = localLayoutInflater.inflate(layoutResId, null)
            localNativeAdView = localRootReattach as NativeAdView
        } catch (exception: Exception) {
            Logger4.error(o1.a(""), o1.a("") + ExceptionFormatter.format(exception))
            exception.printStackTrace()
        }
        return localNativeAdView
    }

    fun a(nativeAdJavaClass: NativeAd?, nativeAdViewKt: NativeAdView?) {
        try {
            if (null != nativeAdViewKt && null != nativeAdJavaClass) {
                Logger4.debug(o1.a(""), o1.a("") + nativeAdJavaClass + o1.a("") + nativeAdViewKt + o1.a(""))
                val title = nativeAdViewKt.findViewById<TextView?>(R.id.mbridge_native_title)

                Logger4.debug(o1.a(""), o1.a("") + title + o1.a("") +
                        nativeAdJavaClass.getHeadline()
                )
                if (!TextUtils.isEmpty(nativeAdJavaClass.getHeadline())) {
                    title?.let {
                        it.text = nativeAdJavaClass.getHeadline()
                        nativeAdViewKt.headlineView = it
                    }
                }
                val body = nativeAdViewKt.findViewById<TextView?>(R.id.mbridge_native_body)
                Logger4.debug(o1.a(""), o1.a("") + body + o1.a("") + nativeAdJavaClass.getBody())
                if (!TextUtils.isEmpty(nativeAdJavaClass.getBody())) {
                    body?.let {
                        it.text = nativeAdJavaClass.getBody()
                        nativeAdViewKt.bodyView = it
                    }
                }

                val advertiser = nativeAdViewKt.findViewById<TextView>(R.id.mbridge_native_advertiser)

                Logger4.debug(o1.a(""), o1.a("") + advertiser + o1.a("") + advertiser.getText())
                if (!TextUtils.isEmpty(nativeAdJavaClass.getAdvertiser())) {
                    advertiser.text = nativeAdJavaClass.getAdvertiser()
                    nativeAdViewKt.advertiserView = advertiser
                }

                val mbridgeNativeMediaViewKt = nativeAdViewKt.findViewById<MediaView>(R.id.mbridge_native_mvcon)

                Logger4.debug(o1.a(""), o1.a("") + mbridgeNativeMediaViewKt + o1.a("") + mbridgeNativeMediaViewKt.getMediaContent().toString())
                if (nativeAdJavaClass.getMediaContent() != null) {
                    mbridgeNativeMediaViewKt.setMediaContent(nativeAdJavaClass.getMediaContent())
                    nativeAdViewKt.mediaView = mbridgeNativeMediaViewKt
                }

                val icon = nativeAdViewKt.findViewById<ImageView?>(R.id.mbridge_native_icon)

                Logger4.debug(o1.a(""), o1.a("") + icon + o1.a("") + nativeAdJavaClass.getIcon().toString())
                if (nativeAdJavaClass.getIcon() != null && icon != null) {
                    icon.setImageDrawable(nativeAdJavaClass.getIcon()!!.getDrawable())
                    nativeAdViewKt.iconView = icon
                }
                val callToAction = nativeAdViewKt.findViewById<Button?>(R.id.mbridge_native_cta)
                Logger4.debug(o1.a(""), o1.a("") + callToAction + o1.a("") + nativeAdJavaClass.getCallToAction())
                if (nativeAdJavaClass.getCallToAction() != null && callToAction != null) {
                    callToAction.text = nativeAdJavaClass.getCallToAction()
                    nativeAdViewKt.callToActionView = callToAction
                }
                nativeAdViewKt.callToActionView = callToAction
                nativeAdViewKt.setNativeAd(nativeAdJavaClass)
                Logger4.debug(o1.a(""), o1.a(""))
            } else {
                Logger4.error(o1.a(""), o1.a("") +
                        nativeAdJavaClass + o1.a("") + nativeAdViewKt + o1.a("")
                )
            }
        } catch (exception: Exception) {
            Logger4.debug(o1.a(""), o1.a("") + exception.message)
        }
    }

    fun a(costReporting: String, responseInfo: ResponseInfo?, adInstance: AdInstance) {
        val networkName = responseInfo?.getLoadedAdapterResponseInfo()?.getAdSourceName()
        val safeNetworkName = if (responseInfo != null && responseInfo.getLoadedAdapterResponseInfo() != null && networkName != null) networkName else ""
        val firstNonEmptyCredential = firstNonEmptyCredential(responseInfo?.getLoadedAdapterResponseInfo()?.getCredentials())
        val subNetworkName = AdmobMediationUtils.getSubNetworkName(safeNetworkName)

        Logger4.debug(
            o1.a(""),
            StringAppender.appendEscapedString(
                "",
                StringAppender.appendEscapedString(
                    "",
                    StringAppender.appendEscapedString("", StringAppender.appendEscapedString("", StringBuilder(), costReporting), safeNetworkName),
                    subNetworkName
                ),
                firstNonEmptyCredential
            )
                .append(o1.a(""))
                .append(responseInfo?.getLoadedAdapterResponseInfo()?.getCredentials())
                .toString()
        )

        Logger4.debug(o1.a(""), o1.a("") + responseInfo)

        val extras = adInstance.bundle
        extras.putString(o1.a(""), firstNonEmptyCredential)
        extras.putString(o1.a(""), subNetworkName)
        extras.putString(o1.a(""), safeNetworkName)
    }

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
