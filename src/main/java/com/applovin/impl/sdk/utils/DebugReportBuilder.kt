/*
 * Builds a plain-text debug report and passes it to AppLog.report, but only when
 * AppLog.isDebugEnabled() returns true. collectDebugReport calls a fixed series of section
 * writers, and they all append to one StringBuilder: config fields, a nested object from the
 * default config, the app's manifest meta-data, and then labeled values from getInfoValue. Entries
 * go through appendLine, which indents each with a tab and ends it with CRLF, while section titles
 * end with a bare newline. No state is kept between calls, so each report starts from a fresh
 * builder.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.content.pm.PackageManager
import unnamed.AppLifecycleInitializer
import unnamed.BuildInfo
import unnamed.JsonConfigLoader
import unnamed.AppLog

object DebugReportBuilder {


    /**
     * Each label is both the printed prefix of its line and the key that getInfoValue's when
     * matches by string equality.
     */
    private val APP_INFO_KEY = StringDecoder.decode("")
    private val DEVICE_INFO_KEY = StringDecoder.decode("")
    private val NETWORK_INFO_KEY = StringDecoder.decode("")
    private val PRIVACY_KEY = StringDecoder.decode("")
    private val CONSENT_KEY = StringDecoder.decode("")
    private val SETTINGS_KEY = StringDecoder.decode("")
    private val SDK_STATE_KEY = StringDecoder.decode("")
    private val MEDIATION_KEY = StringDecoder.decode("")
    private val ADS_KEY = StringDecoder.decode("")
    private val LOCALE_KEY = StringDecoder.decode("")
    private val TIMEZONE_KEY = StringDecoder.decode("")
    private val STORAGE_KEY = StringDecoder.decode("")
    private val MEMORY_KEY = StringDecoder.decode("")
    private val BATTERY_KEY = StringDecoder.decode("")
    private val NETWORK_STATE_KEY = StringDecoder.decode("")
    private val CARRIER_KEY = StringDecoder.decode("")
    private val PERMISSIONS_KEY = StringDecoder.decode("")
    private val PLUGIN_KEY = StringDecoder.decode("")
    private val LOG_KEY = StringDecoder.decode("")
    private val CRASH_KEY = StringDecoder.decode("")
    private val BUILD_KEY = StringDecoder.decode("")

    /**
     * Reads the application info with GET_META_DATA and writes one line per meta-data key, made of
     * the key, a separator and the value's string form.
     */
    private fun appendManifestMetaData(context: Context, builder: StringBuilder, title: String) {
        builder.append(title).append("\n")

        try {
            val info = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            // When the app declares no meta-data, metaData is null and the section holds only its
            // title.
            info.metaData?.keySet()?.forEach { key ->
                appendLine(builder, key + StringDecoder.decode("") + info.metaData.get(key))
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Both catches print the trace and return, so a lookup failure leaves this section
            // with only its title and the rest of the report is still built.
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes three fields from the default config and the package name; if getDefaultConfig
     * returns null, only the title is written.
     */
    private fun appendConfigInfo(context: Context, builder: StringBuilder, title: String) {
        builder.append(title).append("\n")
        JsonConfigLoader.getDefaultConfig(context)?.let {
            appendLine(builder, StringDecoder.decode("") + it.optString(StringDecoder.decode("")))
            appendLine(builder, StringDecoder.decode("") + it.optString(StringDecoder.decode("")))
            appendLine(builder, StringDecoder.decode("") + context.packageName)
            appendLine(builder, StringDecoder.decode("") + it.optString(StringDecoder.decode("")))
        }
    }

    /**
     * The debug check comes first, so the config lookups and the package-manager query are skipped
     * entirely when debug is off.
     */
    fun collectDebugReport(context: Context) {
        if (!AppLog.isDebugEnabled()) return

        val builder = StringBuilder()
        appendHeader(builder, StringDecoder.decode(""))
        appendConfigInfo(context, builder, StringDecoder.decode(""))
        appendJsonSection(context, builder, StringDecoder.decode(""))
        appendManifestMetaData(context, builder, StringDecoder.decode(""))
        appendHeader(builder, StringDecoder.decode(""))
        appendHeader(builder, StringDecoder.decode(""))
        appendSdkInfo(context, builder)
        appendHeader(builder, StringDecoder.decode(""))
        // The whole report goes out in one call, after every section has been appended.
        AppLog.report(StringDecoder.decode(""), builder.toString())
    }

    /**
     * Indents with a tab and ends with CRLF, so an entry "k=v" becomes "\tk=v\r\n".
     */
    private fun appendLine(builder: StringBuilder, line: String) {
        builder.append("\t")
            .append(line)
            .append("\r\n")
    }

    /**
     * Writes one entry per key of an object nested in the default config, in the order the key
     * iterator yields them.
     */
    private fun appendJsonSection(context: Context, builder: StringBuilder, title: String) {
        builder.append(title).append("\n")
        JsonConfigLoader.getDefaultConfig(context)?.run {
            val cfg = optJSONObject(StringDecoder.decode(""))
            val keys = cfg.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Each entry is built from the key, a ':' char and the value's optString form.
                appendLine(builder, CharStringBuilder.newBuilderWithChar(key, ':').append(cfg.optString(key)).toString())
            }
        }
    }

    /**
     * The report lists these values in the order of the calls below, not the order the keys are
     * declared; BUILD_KEY comes right after SDK_STATE_KEY.
     */
    private fun appendSdkInfo(context: Context, builder: StringBuilder) {
        builder.append(StringDecoder.decode("")).append("\n")
        appendLine(builder, getInfoValue(APP_INFO_KEY))
        appendLine(builder, getInfoValue(DEVICE_INFO_KEY))
        appendLine(builder, getInfoValue(NETWORK_INFO_KEY))
        builder.append(StringDecoder.decode("")).append("\n")
        appendLine(builder, getInfoValue(PRIVACY_KEY))
        appendLine(builder, getInfoValue(CONSENT_KEY))
        appendLine(builder, getInfoValue(SETTINGS_KEY))
        appendLine(builder, getInfoValue(SDK_STATE_KEY))
        appendLine(builder, getInfoValue(BUILD_KEY))
        appendLine(builder, getInfoValue(MEDIATION_KEY))
        appendLine(builder, getInfoValue(ADS_KEY))
        appendLine(builder, getInfoValue(LOCALE_KEY))
        appendLine(builder, getInfoValue(TIMEZONE_KEY))
        appendLine(builder, getInfoValue(STORAGE_KEY))
        appendLine(builder, getInfoValue(MEMORY_KEY))
        appendLine(builder, getInfoValue(BATTERY_KEY))
        appendLine(builder, getInfoValue(NETWORK_STATE_KEY))
        appendLine(builder, getInfoValue(CARRIER_KEY))
        appendLine(builder, getInfoValue(PERMISSIONS_KEY))
        appendLine(builder, getInfoValue(PLUGIN_KEY))
        appendLine(builder, getInfoValue(LOG_KEY))
        appendLine(builder, getInfoValue(CRASH_KEY))
    }

    /**
     * Starts from the label plus a space and appends the value chosen by the when, so a label "L"
     * whose source yields "V" gives "L V"; any label that is not matched takes the else value.
     */
    private fun getInfoValue(label: String): String {
        val sb = StringBuilder("$label ")
        val result = when (label) {
            APP_INFO_KEY -> BuildInfo.getAppInfo()
            DEVICE_INFO_KEY -> AppLifecycleInitializer.getSdkName()
            NETWORK_INFO_KEY -> AppLifecycleInitializer.getSdkVersion()
            PRIVACY_KEY -> AdMobNetworkAdapter.instance.description
            CONSENT_KEY -> BigoAdapter.instance.description
            SETTINGS_KEY -> StringDecoder.decode("")
            SDK_STATE_KEY -> MaxNetworkAdapter.instance.description
            MEDIATION_KEY -> ApAdapter.instance.description
            ADS_KEY -> DeviceInfoProvider.getAdsInfo()
            LOCALE_KEY -> DeviceInfoProvider.getLocaleInfo()
            TIMEZONE_KEY -> DeviceInfoProvider.getTimeZoneInfo()
            STORAGE_KEY -> DeviceInfoProvider.getStorageInfo()
            MEMORY_KEY -> DeviceInfoProvider.getMemoryInfo()
            BATTERY_KEY -> DeviceInfoProvider.getBatteryInfo()
            NETWORK_STATE_KEY -> DeviceInfoProvider.getNetworkStateInfo()
            CARRIER_KEY -> DeviceInfoProvider.getCarrierInfo()
            PERMISSIONS_KEY -> DeviceInfoProvider.getPermissionsInfo()
            PLUGIN_KEY -> DeviceInfoProvider.getPluginInfo()
            LOG_KEY -> DeviceInfoProvider.getLogInfo()
            CRASH_KEY -> KwaiSdkAdapter.instance.description
            BUILD_KEY -> DeviceInfoProvider.getBuildInfo()
            else -> StringDecoder.decode("")
        }
        return sb.append(result).toString()
    }

    /**
     * The leading CRLF starts each header on a new line even after a title that ended with a bare
     * "\n", and the title is padded by a space on both sides between the two decorations.
     */
    private fun appendHeader(builder: StringBuilder, title: String) {
        builder.append("\r\n")
            .append(StringDecoder.decode(""))
            .append(" ").append(title).append(" ")
            .append(StringDecoder.decode(""))
            .append("\r\n")
    }
}
