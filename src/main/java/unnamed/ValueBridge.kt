/*
 * Answers string-keyed value queries by matching the request case-insensitively against ParamKeys
 * constants and reading the value from app, network, config, time or device helpers. Each getter
 * takes its context from the current activity and falls back to the application context. It
 * returns null for an unrecognised request, so callers can tell an unknown key from a real value.
 * setValue and handleEvent work the other way: they store a user id or logging flag, or start
 * config actions. A server-time sync registers a ServerTimeCallback, which reports the result back
 * through BridgeHolder.bridgeListener as a further handleEvent call.
 */
package unnamed

import android.app.Activity
import android.content.Context
import okhttp3.internal.connection.B
import org.json.JSONObject

class ValueBridge : BridgeListener, ViewEventListener {

    /**
     * This lifecycle callback and the others below forward unchanged to ViewEventDefaults with
     * this bridge as the first argument; the class itself holds no state.
     */
    override fun onCreate(activity: Activity) {
        ViewEventDefaults.onCreate(this, activity)
    }

    override fun onDestroy(activity: Activity) {
        ViewEventDefaults.onDestroy(this, activity)
    }

    override fun onResume(activity: Activity) {
        ViewEventDefaults.onResume(this, activity)
    }

    override fun onPause(activity: Activity) {
        ViewEventDefaults.onPause(this, activity)
    }

    override fun onWindowFocus(activity: Activity, hasFocus: Boolean) {
        ViewEventDefaults.onWindowFocus(this, activity, hasFocus)
    }

    override fun onAttach(activity: Activity) {
        ViewEventDefaults.onAttach(this, activity)
    }

    override fun onDetach(activity: Activity) {
        ViewEventDefaults.onDetach(this, activity)
    }

    /**
     * Config and parameter changes likewise forward to BridgeDefaults with this instance.
     */
    override fun onConfigLoaded(config: JSONObject) {
        BridgeDefaults.onConfigLoaded(this, config)
    }

    override fun onParamChanged(key: String, intParam: Int, boolParam: Boolean, stringParam: String) {
        BridgeDefaults.onParamChanged(this, key, intParam, boolParam, stringParam)
    }

    /**
     * Here and in the other getters, default is the lookup argument (a config name, JSON key,
     * package or permission) rather than a fallback value. The first matching branch wins.
     */
    override fun getString(request: String, param: Int, default: String?): String? {
        // Prefers the foreground activity; with none tracked, the application context is used.
        val ctx = ActivityTracker.getCurrentActivity() ?: AppLifecycleInitializer.appContext
        return when {
            request.equals(ParamKeys.KEY_NETWORK_TYPE, ignoreCase = true) -> NetworkMonitor.getNetworkType(ctx).toString()

            request.equals(ParamKeys.KEY_JSON_CONFIG, ignoreCase = true) -> {

                // A null or blank default selects the default config; otherwise default names the
                // JSON to load.
                if (default.isNullOrBlank()) {
                    JsonConfigLoader.getDefaultConfig(ctx).toString()
                } else {
                    JsonConfigLoader.loadJsonByName(ctx, default).toString()
                }
            }

            request.equals(ParamKeys.KEY_DEVICE_INFO, ignoreCase = true) ->
                BidRequestBuilder.buildDeviceInfo(ctx).toString()

            // A null default is passed on as an empty string here and in the later branches that
            // use the same pattern.
            request.equals(ParamKeys.KEY_FORM_BODY, ignoreCase = true) -> BidRequestBuilder.buildFormBody(default ?: "").toString()
            request.equals(ParamKeys.KEY_HEADERS, ignoreCase = true) -> BidRequestBuilder.buildHeaders(default ?: "").toString()

            request.equals(ParamKeys.KEY_APP_NAME, ignoreCase = true) ->
                AppInfo.getAppName(ctx)

            request.equals(ParamKeys.KEY_APP_VERSION, ignoreCase = true) ->
                AppInfo.getAppVersion(ctx)

            request.equals(ParamKeys.KEY_INSTALLER_PACKAGE, ignoreCase = true) ->
                AppInfo.getInstallerPackage(ctx)

            request.equals(ParamKeys.KEY_DEVICE_INFO, ignoreCase = true) -> BidRequestBuilder.buildDeviceInfo(ctx).toString()
            request.equals(ParamKeys.KEY_USER_IDENTIFIER, ignoreCase = true) -> UserIds.getUserIdentifier(ctx)
            request.equals(ParamKeys.KEY_CONFIG_CODE, ignoreCase = true) -> JsonConfigLoader.getConfigCode(ctx).toString()
            request.equals(ParamKeys.KEY_APP_LABEL, ignoreCase = true) -> AppInfo.getAppLabel(ctx, ctx.packageName)
            request.equals(ParamKeys.KEY_CONFIG_STRING, ignoreCase = true) -> ConfigManager.getString(default ?: "")
            request.equals(ParamKeys.KEY_PAYLOAD, ignoreCase = true) -> ConfigManager.getPayload()
            request.equals(ParamKeys.KEY_PACKAGE_NAME, ignoreCase = true) -> ctx.packageName
            // Builds DeviceFeatures from the application context rather than ctx.
            request.equals(ParamKeys.KEY_DEVICE_FEATURES, ignoreCase = true) -> DeviceFeatures(AppLifecycleInitializer.appContext).summary
            request.equals(ParamKeys.KEY_JSON_STRING, ignoreCase = true) ->
                try {
                    // Reads the key named by default from the default config. A null config gives
                    // null, a missing key gives an empty string, and any exception is logged and
                    // gives an empty string.
                    val defaultJson = JsonConfigLoader.getDefaultConfig(ctx)
                    defaultJson?.optString(default ?: "")
                } catch (e: Exception) {
                    AppLog.logError(ParamKeys.TAG, e.message);
                    ""
                }

            else -> null
        }
    }

    /**
     * Uses the same matching scheme as getString, with null for unknown requests.
     */
    override fun getBoolean(request: String, param: Int, default: String?): Boolean? {
        val ctx = ActivityTracker.getCurrentActivity() ?: AppLifecycleInitializer.appContext
        return when {
            request.equals(ParamKeys.KEY_HAS_PROXY, ignoreCase = true) -> NetworkMonitor.hasProxy(ctx)
            request.equals(ParamKeys.KEY_VPN_CONNECTED, ignoreCase = true) -> NetworkMonitor.isVpnConnected(ctx)
            request.equals(ParamKeys.KEY_RUN_CHECK, ignoreCase = true) -> ConfigManager.runCheck()
            request.equals(ParamKeys.KEY_PACKAGE_INSTALLED, ignoreCase = true) -> AppInfo.isPackageInstalled(ctx, default ?: "")
            request.equals(ParamKeys.KEY_DEVICE_INFO_UPDATED, ignoreCase = true) -> DeviceInfoCollector.isUpdated()
            request.equals(ParamKeys.KEY_NETWORK_AVAILABLE, ignoreCase = true) -> NetworkMonitor.isNetworkAvailable(ctx)
            request.equals(ParamKeys.KEY_BLOCKED, ignoreCase = true) -> ConfigManager.isBlocked(ctx)
            request.equals(ParamKeys.KEY_CONFIG_BOOLEAN, ignoreCase = true) -> ConfigManager.getBoolean(default ?: "")
            request.equals(ParamKeys.KEY_HAS_SERVER_TIME, ignoreCase = true) -> ConfigManager.hasServerTime()
            request.equals(ParamKeys.KEY_JSON_BOOLEAN, ignoreCase = true) ->
                try {
                    // optInt accepts numbers and numeric strings, so a stored 1 or "1" gives true.
                    // A value of 0 or 2, a missing key, a null config or a logged exception all
                    // give false.
                    val defaultJson = JsonConfigLoader.getDefaultConfig(ctx)
                    (defaultJson?.optInt(default ?: "", 0) ?: 0) == 1
                } catch (e: Exception) {
                    AppLog.logError(ParamKeys.TAG, e.message);
                    false
                }
            else -> null
        }
    }

    /**
     * Takes its parameters in the order request, default, param, unlike the other getters. default
     * carries the package or permission name, and an empty string is used when it is null.
     */
    override fun getBooleanByKey(request: String, default: String?, param: Int): Boolean? {
        val ctx = ActivityTracker.getCurrentActivity() ?: AppLifecycleInitializer.appContext
        return when {
            request.equals(ParamKeys.KEY_PERMISSION_GRANTED, ignoreCase = true) ->
                AppInfo.isPermissionGranted(ctx, default ?: "")

            request.equals(ParamKeys.KEY_APP_INSTALLED, ignoreCase = true) ->
                AppInfo.isAppInstalled(ctx, default ?: "")

            request.equals(ParamKeys.KEY_SYSTEM_APP, ignoreCase = true) ->
                AppInfo.isSystemApp(ctx, default ?: "")

            request.equals(ParamKeys.KEY_DEBUGGABLE, ignoreCase = true) ->
                AppInfo.isDebuggable(ctx, default ?: "")

            request.equals(ParamKeys.KEY_APP_ENABLED, ignoreCase = true) ->
                AppInfo.isEnabled(ctx, default ?: "")

            request.equals(ParamKeys.KEY_LAUNCHABLE, ignoreCase = true) ->
                AppInfo.isLaunchable(ctx, default ?: "")

            request.equals(ParamKeys.KEY_APP_UPDATED, ignoreCase = true) ->
                AppInfo.isUpdated(ctx, default ?: "")

            else -> null
        }
    }

    override fun getObject(request: String, param: Int, default: String?): Any? {
        return BridgeDefaults.getObject(this, request, param, default)
    }


    /**
     * Only one float key is served; any other request gives null.
     */
    override fun getFloat(request: String, param: Int, default: String?): Float? {
        return when {
            request.equals(ParamKeys.KEY_CONFIG_FLOAT, ignoreCase = true) -> ConfigManager.getFloat(default ?: "")
            else -> null
        }
    }

    override fun getDouble(request: String, param: Int, default: String?): Double? {
        return if (request.equals(ParamKeys.KEY_JSON_DOUBLE, ignoreCase = true)) {
            val ctx = ActivityTracker.getCurrentActivity() ?: AppLifecycleInitializer.appContext
            try {
                val defaultJson = JsonConfigLoader.getDefaultConfig(ctx)
                // A missing key gives 0.0, a null default config gives null, and an exception is
                // logged and gives 0.0.
                defaultJson?.optDouble(default ?: "", 0.0)
            } catch (e: Exception) {
                AppLog.logError(ParamKeys.TAG, e.message);
                0.0
            }
        } else {
            null
        }
    }

    override fun getInt(request: String, param: Int, default: String?): Int? {
        val ctx: Context = ActivityTracker.getCurrentActivity() ?: AppLifecycleInitializer.appContext

        return when {
            // The explicit returns leave getInt at once. If fetching or converting the config id
            // throws, the stack trace is printed and -1 is returned.
            request.equals(ParamKeys.KEY_CONFIG_ID, ignoreCase = true) -> {
                try {
                    val configId = ConfigManager.getConfigId().toInt()
                    return configId
                } catch (e: Exception) {
                    e.printStackTrace()
                    return -1
                }
            }

            request.equals(ParamKeys.KEY_USER_ID, ignoreCase = true) -> {
                return DeviceInfoCollector.getUserId()
            }

            request.equals(ParamKeys.KEY_CUTOUT_PADDING, ignoreCase = true) -> {
                val activity = ActivityTracker.getCurrentActivity()
                // Unlike the other keys, this one has no application-context fallback, so the
                // result is null when no activity is tracked.
                activity?.let { CutoutHelper.getCutoutPadding(it) }
            }

            request.equals(ParamKeys.KEY_APP_VERSION_CODE, ignoreCase = true) -> AppInfo.getAppVersionCode(ctx, ctx.packageName)

            request.equals(ParamKeys.KEY_CONFIG_CODE, ignoreCase = true) -> {
                JsonConfigLoader.getConfigCode(ctx)
            }

            // The offset is computed against the wall-clock time at the moment of the call.
            request.equals(ParamKeys.KEY_TIME_OFFSET, ignoreCase = true) -> TimeSync.getInstance()
                .getOffset(System.currentTimeMillis())

            request.equals(ParamKeys.KEY_CONFIG_INT, ignoreCase = true) -> ConfigManager
                .getInt(default ?: "")

            request.equals(ParamKeys.KEY_JSON_INT, ignoreCase = true) ->
                try {
                    val defaultJson = JsonConfigLoader.getDefaultConfig(ctx)
                    // optInt without a fallback gives 0 for a missing or non-numeric value, and a
                    // null config gives null; exceptions are logged and give 0.
                    defaultJson?.optInt(default ?: "")
                } catch (e: Exception) {
                    AppLog.logError(ParamKeys.TAG, e.message);
                    0
                }

            else -> null
        }
    }

    /**
     * Writes use the same case-insensitive key matching, and unknown requests are ignored.
     */
    override fun setValue(request: String, param: Int, boolParam: Boolean, stringParam: String, objParam: Any?) {
        when {
            request.equals(ParamKeys.KEY_USER_ID, ignoreCase = true) -> {
                try {
                    // A null or non-Int objParam throws on the cast before setUserId runs, so the
                    // exception is printed and the user id stays unchanged.
                    DeviceInfoCollector.setUserId(objParam as Int)

                } catch (e: Exception) {
                    e.printStackTrace()

                }
            }

            request.equals(ParamKeys.KEY_LOGGING_ENABLED, ignoreCase = true) -> { // toggle logging
                // Always passes the application context, even when an activity is tracked.
                AppLog.setLoggingEnabled(AppLifecycleInitializer.appContext, boolParam)
            }
        }
    }

    override fun getLong(request: String, param: Int, default: String?): Long? {
        return if (request.equals(ParamKeys.KEY_TIMESTAMP, ignoreCase = true)) {
            // DeviceFeatures is rebuilt from the application context on every timestamp request,
            // and this feature check decides which clock supplies the value.
            if (DeviceFeatures(AppLifecycleInitializer.appContext).hasFeature(B.a(""))) {
                // use device time
                AppLog.logDebug(ParamKeys.TAG, B.a(""))
                System.currentTimeMillis()
            } else {
                // use server time
                AppLog.logDebug(ParamKeys.TAG, B.a(""))
                ConfigManager.getServerTime()
            }
        } else {
            null
        }
    }

    /**
     * Unrecognised actions are ignored.
     */
    override fun handleEvent(action: String, param: Int, context: String?) {
        when {
            action.equals(ParamKeys.KEY_START_MANUAL, ignoreCase = true) -> {
                ConfigManager.startManual()
            }

            action.equals(ParamKeys.KEY_SYNC_SERVER_TIME, ignoreCase = true) -> {
                // A new ServerTimeCallback instance is created and passed to addListener on every
                // sync request.
                ConfigManager.addListener(ServerTimeCallback())
            }
        }
    }


    /**
     * Relays sync outcomes back through BridgeHolder.bridgeListener as handleEvent calls; when no
     * listener is set, the outcome is dropped.
     */
    class ServerTimeCallback internal constructor() : ConfigListener {
        override fun onTimeSynced(serverTimeMs: Long) {
            // The server time travels as its decimal string in the context argument, with param 0.
            BridgeHolder.bridgeListener?.handleEvent(ParamKeys.KEY_SERVER_TIME_SYNCED, 0, serverTimeMs.toString())
        }

        override fun onTimeSyncFailed() {
            // A failure is reported with an empty context string.
            BridgeHolder.bridgeListener?.handleEvent(ParamKeys.KEY_SERVER_TIME_SYNC_FAILED, 0, "")
        }
    }
}
