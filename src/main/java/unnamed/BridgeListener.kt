package unnamed

import android.app.Activity
import org.json.JSONObject

/**
 * One side of the bridge between the game and the app: the app's bridges answer the game's queries and actions
 * through it, and the game hears the app's events through its handleEvent (send, onEvent, dispatch and report are
 * that member's other names). A query that a bridge doesn't answer is null.
 */
interface BridgeListener {
    fun handleEvent(action: String, param: Int, context: String?) {}

    fun send(event: String, param: Int, context: String?) = handleEvent(event, param, context)

    fun onEvent(event: String, param: Int, context: String?) = handleEvent(event, param, context)

    fun dispatch(event: String, param: Int, context: String?) = handleEvent(event, param, context)

    fun report(event: String, param: Int, context: String?) = handleEvent(event, param, context)

    fun onConfigLoaded(config: JSONObject) = BridgeDefaults.onConfigLoaded(this, config)

    fun onParamChanged(key: String, intParam: Int, boolParam: Boolean, stringParam: String) =
        BridgeDefaults.onParamChanged(this, key, intParam, boolParam, stringParam)

    fun getString(request: String, param: Int, default: String?): String? = null

    fun getBoolean(request: String, param: Int, default: String?): Boolean? = null

    fun getBooleanByKey(request: String, default: String?, param: Int): Boolean? = null

    fun getObject(request: String, param: Int, default: String?): Any? = BridgeDefaults.getObject(this, request, param, default)

    fun getFloat(request: String, param: Int, default: String?): Float? = null

    fun getDouble(request: String, param: Int, default: String?): Double? = null

    fun getInt(request: String, param: Int, default: String?): Int? = null

    fun getLong(request: String, param: Int, default: String?): Long? = null

    fun setValue(request: String, param: Int, boolParam: Boolean, stringParam: String, objParam: Any?) {}

    fun dispatchBoolean(jsonPayload: String, viewIndex: Int, option: String?): Boolean? = null

    fun dispatchCommand(jsonPayload: String, viewIndex: Int, flag: Boolean, option: String?) {}
}

/** BridgeListener's default members: a bridge that has no use for them does nothing and answers nothing. */
object BridgeDefaults {
    fun onConfigLoaded(listener: BridgeListener, config: JSONObject) {}

    fun onParamChanged(listener: BridgeListener, key: String, intParam: Int, boolParam: Boolean, stringParam: String) {}

    fun getObject(listener: BridgeListener, request: String, param: Int, default: String?): Any? = null
}

/** The game's Activity's lifecycle, which the game passes on to each bridge. */
interface ViewEventListener {
    fun onCreate(activity: Activity) = ViewEventDefaults.onCreate(this, activity)

    fun onDestroy(activity: Activity) = ViewEventDefaults.onDestroy(this, activity)

    fun onResume(activity: Activity) = ViewEventDefaults.onResume(this, activity)

    fun onPause(activity: Activity) = ViewEventDefaults.onPause(this, activity)

    fun onWindowFocus(activity: Activity, hasFocus: Boolean) = ViewEventDefaults.onWindowFocus(this, activity, hasFocus)

    fun onAttach(activity: Activity) = ViewEventDefaults.onAttach(this, activity)

    fun onDetach(activity: Activity) = ViewEventDefaults.onDetach(this, activity)
}

/** ViewEventListener's default members: a bridge that keeps no view state does nothing on them. */
object ViewEventDefaults {
    fun onCreate(listener: ViewEventListener, activity: Activity) {}

    fun onDestroy(listener: ViewEventListener, activity: Activity) {}

    fun onResume(listener: ViewEventListener, activity: Activity) {}

    fun onPause(listener: ViewEventListener, activity: Activity) {}

    fun onWindowFocus(listener: ViewEventListener, activity: Activity, hasFocus: Boolean) {}

    fun onAttach(listener: ViewEventListener, activity: Activity) {}

    fun onDetach(listener: ViewEventListener, activity: Activity) {}
}

/**
 * Holds the game's listener, which hears the app's events, and the app's bridges, which the game asks: a query goes
 * to each bridge until one answers, and the game's Activity's lifecycle goes to each.
 */
object BridgeHolder {
    @JvmStatic
    var bridgeListener: BridgeListener? = null

    /** The game's listener under the names that the ad forwarders use. */
    @JvmStatic
    val listener: BridgeListener? get() = bridgeListener

    @JvmStatic
    fun reporter(): BridgeListener? = bridgeListener

    @JvmStatic
    val bridges: List<BridgeListener> = listOf(ValueBridge(), ViewCommandBridge())

    @JvmStatic
    fun <T> ask(query: (BridgeListener) -> T?): T? = bridges.firstNotNullOfOrNull(query)

    @JvmStatic
    fun lifecycle(event: (ViewEventListener) -> Unit) = bridges.filterIsInstance<ViewEventListener>().forEach(event)
}

