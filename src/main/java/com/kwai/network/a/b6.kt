/*
 * Loads saved network host settings into the shared maps from a6.j. It first parses the stored
 * current-host JSON into a6.j.b(). It then reads the stored host-type lists, falling back to the
 * bundled idc.json asset when the stored copy yields nothing, and merges them into a6.j.c(). Each
 * host type that lacks a current host gets a6.j.a's result when that result is non-empty.
 * a6.j.b(hostType) is then called for every host type, after which a6.b is set to false and a6.a
 * to true.
 */
package com.kwai.network.a

import android.content.Context
import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject

class b6(private val context: Context) : Runnable {
    override fun run() {
        val currentUsing: MutableMap<String, String> = a6.j.b()
        var result = context.getSharedPreferences(
            "net_idc_file_name", Context.MODE_PRIVATE
        ).getString("net_idc_key_current_using", "").orEmpty()
        val currentUsingMap: MutableMap<String, String> = HashMap()
        try {
            // An empty or malformed stored string throws JSONException here, which leaves
            // currentUsingMap empty so nothing is merged.
            with(JSONObject(result)) {
                val keys = keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val optString = optString(key, "")
                    // Blank values and the literal text null are both stored as an empty string.
                    currentUsingMap[key] = if (TextUtils.isEmpty(optString) || "null" == optString) "" else optString
                }
            }
        } catch (e: JSONException) {
        }

        // putAll adds or overwrites keys but removes none of the entries already in the shared
        // map.
        currentUsing.putAll(currentUsingMap)

        val hostConfig: MutableMap<String, List<String>> = a6.j.c()
        val idcInfoListMap: MutableMap<String, List<String>> =
            mutableMapOf()

        try {
            val idcInfoMapFileCache = context.getSharedPreferences(
                "net_idc_file_name", Context.MODE_PRIVATE
            ).getString("net_idc_key_host_config", "").orEmpty()
            try {
                val hostConfigObject = JSONObject(idcInfoMapFileCache)
                val keys = hostConfigObject.keys()
                while (keys.hasNext()) {
                    val hostType = keys.next()
                    // Host types with an empty key are skipped.
                    if (hostType.isNotEmpty()) {
                        idcInfoListMap[hostType] =
                            f.a(hostConfigObject.optJSONArray(hostType))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // 缓存里没有配置时读取 assets 中的默认配置
            if (idcInfoListMap.isEmpty()) {
                // The fallback also applies when the cache parsed but held only empty keys, or
                // when parsing failed, because only the resulting map's emptiness is checked.
                val idcInfoMapAssets = d7.a(context, "idc.json")
                try {
                    val hostConfigObject = JSONObject(idcInfoMapAssets)
                    val keys = hostConfigObject.keys()
                    while (keys.hasNext()) {
                        val hostType = keys.next()
                        if (hostType.isNotEmpty()) {
                            idcInfoListMap[hostType] =
                                f.a(hostConfigObject.optJSONArray(hostType))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        hostConfig.putAll(idcInfoListMap)
        // Loops over every host type now in the shared config, including any that were present
        // before this run.
        for (hostType in a6.j.c().keys) {
            if (!a6.j.b().containsKey(hostType)) {
                val validatedHost = a6.j.a(hostType)
                if (validatedHost.isNotEmpty()) {
                    a6.j.b()[hostType] =
                        validatedHost
                }
            }
            a6.j.b(hostType)
        }

        a6.b = false
        a6.a = true

        bc.a("NetIdcManager", "initNetIdcConfig success")
    }
}
