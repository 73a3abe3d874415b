/*
 * Loads a JSON config from a raw resource, falls back to an asset of the same name, and caches the
 * result. getDefaultConfig takes the file name from a string resource, or defaultFileName when
 * that string is empty. Each getter calls ensureLoaded first, so the config is read on first use.
 * Parsed objects are kept in jsonCache by resource id or asset name, and text that fails to parse
 * gets one pass through JsonRepairer before null is returned. A failed load leaves cachedConfig
 * null, so the next getter tries again.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import java.util.HashMap
import okhttp3.internal.connection.B
import okio.buffer
import okio.source

object JsonConfigLoader {

    private val resourceType = B.a("")
    private val defaultFileName = B.a("")
    /**
     * Null means the config has not loaded yet or the last load failed.
     */
    private var cachedConfig: org.json.JSONObject? = null
    /**
     * Keys are asset names or resource ids as decimal text, and only successful parses are stored.
     */
    private val jsonCache = HashMap<String, org.json.JSONObject>()

    private fun ensureLoaded(context: android.content.Context) {
        if (cachedConfig == null) {
            getDefaultConfig(context)
        }
    }

    private fun loadAssetJson(context: android.content.Context, assetName: String): org.json.JSONObject? {
        if (assetName.isBlank()) {
            return null
        }
        var json = jsonCache[assetName]
        if (json != null) {
            return json
        }
        try {
            val inputStream = context.assets.open(assetName)
            json = readJson(inputStream)
            if (json != null) {
                jsonCache[assetName] = json
            }
        } catch (exception: Exception) {
            AppLog.instance.error(
                B.a(""),
                B.a("") + ExceptionFormatter.format(exception)
            )
        }
        return json
    }

    @Synchronized
    private fun readJson(inputStream: InputStream): org.json.JSONObject? {
        // Reads the whole stream as UTF-8, and use closes the source and its stream even when
        // reading throws.
        val content = try {
            inputStream.source().buffer().use { source ->
                source.readUtf8()
            }
        } catch (exception: IOException) {
            AppLog.instance.error(
                B.a(""),
                B.a("") + ExceptionFormatter.format(exception)
            )
            return null
        }
        // Empty text returns null without a parse attempt.
        if (android.text.TextUtils.isEmpty(content)) {
            return null
        }
        return try {
            org.json.JSONObject(content)
        } catch (firstException: org.json.JSONException) {
            // Retry once with the repaired text before giving up.
            val repairedContent = JsonRepairer.repair(content)
            try {
                org.json.JSONObject(repairedContent)
            } catch (secondException: org.json.JSONException) {
                // Only the first parse error is logged, and the second is printed as a stack
                // trace.
                AppLog.instance.error(
                    B.a(""),
                    B.a("") + ExceptionFormatter.format(firstException)
                )
                secondException.printStackTrace()
                null
            }
        }
    }

    fun getConfigString(context: android.content.Context): String {
        ensureLoaded(context)
        // A missing key gives an empty string from optString, and a null config gives an empty
        // string through orEmpty.
        return cachedConfig?.optString(B.a("")).orEmpty()
    }

    fun getConfigCode(context: android.content.Context): Int {
        ensureLoaded(context)
        // optInt returns 0 for a missing key, so -1 appears only when no config is loaded.
        return cachedConfig?.optInt(B.a("")) ?: -1
    }

    fun getConfigRevision(context: android.content.Context): Int {
        ensureLoaded(context)
        return cachedConfig?.optInt(B.a("")) ?: -1
    }

    fun getDefaultConfig(context: android.content.Context): org.json.JSONObject? {
        if (cachedConfig != null) {
            return cachedConfig
        }
        val abcMenuTabShortcutLabel = context.resources.getString(
            defpackage.R.string.abc_menu_tab_shortcut_label
        )
        // For example, an empty label string makes the loader look up defaultFileName instead.
        val fileName = if (abcMenuTabShortcutLabel.length != 0) {
            abcMenuTabShortcutLabel
        } else {
            defaultFileName
        }
        // A null result is stored as well, so a later call retries the load.
        cachedConfig = loadJsonByName(context, fileName)
        return cachedConfig
    }

    @Synchronized
    fun loadJsonByName(context: android.content.Context, resourceName: String): org.json.JSONObject? {
        val resourceId = ResourceUtils.instance.resolveId(context, resourceName, resourceType)
        // An id of 0 makes this return null, so the asset with the same name is tried.
        val rawJson = loadJsonFromRaw(context, resourceId)
        if (rawJson != null) {
            return rawJson
        }
        return loadAssetJson(context, resourceName)
    }

    fun loadJsonFromRaw(context: android.content.Context, resourceId: Int): org.json.JSONObject? {
        // Zero is never a valid Android resource id, so it means there is no resource.
        if (resourceId == 0) {
            return null
        }
        var json = jsonCache[resourceId.toString()]
        if (json != null) {
            return json
        }
        try {
            val inputStream = context.resources.openRawResource(resourceId)
            json = readJson(inputStream)
            if (json != null) {
                jsonCache[resourceId.toString()] = json
            }
        } catch (exception: Exception) {
            AppLog.instance.error(
                B.a(""),
                B.a("") + ExceptionFormatter.format(exception)
            )
        }
        return json
    }
}
