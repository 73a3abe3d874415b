/*
 * Routes string-named bridge commands, each tied to an integer view index, to per-index ad view
 * objects of five kinds and to the native containers that host them on screen. findOrCreateView
 * builds each object lazily from a class name in the activity's default JSON config and caches it
 * per index. Most dispatch methods then probe the kinds in a fixed order (tracker, media, web,
 * banner, view group) and act on the first one found. Work that touches Android views is posted to
 * the main thread through ProcessUtils, and every container sits inside one full-screen
 * FrameLayout added lazily to the window's decor view. onCreate must run before any command,
 * because container creation and config lookups read the activity.
 */
package unnamed

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.impl.sdk.utils.AdEventForwarder2
import com.applovin.impl.sdk.utils.AdEventForwarder3
import com.applovin.impl.sdk.utils.AdSlotListener
import com.applovin.impl.sdk.utils.ErrorLogger
import com.applovin.impl.sdk.utils.EscapedIntAppender
import com.applovin.impl.sdk.utils.ExceptionLogger
import com.applovin.impl.sdk.utils.JsonMapParser
import com.applovin.impl.sdk.utils.MediaAdEventForwarder
import com.applovin.impl.sdk.utils.RangeConfig
import com.applovin.impl.sdk.utils.RewardAdEventForwarder
import com.applovin.impl.sdk.utils.StringAppender
import com.applovin.impl.sdk.utils.o1
import defpackage.R
import org.json.JSONObject

/**
 * Bridge command host for view operations.
 * Activity-scoped; owns native view lifecycles and visibility.
 */
class ViewCommandBridge : BridgeListener, ViewEventListener {
    /**
     * Set only by onCreate; reading it earlier throws UninitializedPropertyAccessException, which
     * is caught and logged in the try blocks but propagates from findOrCreateView.
     */
    private lateinit var activity: Activity
    /**
     * Full-screen overlay created once by ensureRootLayout and shared as the parent of the banner
     * container and of every per-index container.
     */
    private var rootLayout: ViewGroup? = null
    /**
     * One banner container shared by all indices; because ensureBannerContainer returns early once
     * it exists, the margins and gravity of the first config it receives stay in effect.
     */
    private var bannerContainer: ViewGroup? = null

    /**
     * Per-index hosts made by getOrCreateContainer, each a WRAP_CONTENT child of rootLayout,
     * reused for every later command on that index.
     */
    private val frameViews = mutableMapOf<Int, FrameLayout>()
    /**
     * One cache per view kind, filled by findOrCreateView; an index can have entries in several
     * maps, and the probe order of the dispatch methods decides which kind handles a command.
     */
    private val nativeViews = mutableMapOf<Int, AdEventTracker>()
    private val mediaViews = mutableMapOf<Int, MediaAdView>()
    private val webViews = mutableMapOf<Int, WebAdView>()
    private val bannerViews = mutableMapOf<Int, BannerAdView>()
    private val viewGroupViews = mutableMapOf<Int, ViewGroupAdView>()

    /**
     * Listener caches keyed by index, filled on first use by the getters below so that repeated
     * show, load and update calls for one index attach the same listener object.
     */
    private val sizeStates = mutableMapOf<Int, AdEvent>()
    private val viewCallbacks = mutableMapOf<Int, AdAction>()
    private val positionStates = mutableMapOf<Int, AdAction>()
    private val viewStates = mutableMapOf<Int, BannerListener>()

    /**
     * Kept apart from viewStates because the view-group path uses its own listener instance, built
     * by getLayoutState, even when it shares an index with a banner.
     */
    private val layoutStates = mutableMapOf<Int, BannerListener>()

    /**
     * Returns the cached object of the requested kind for viewIndex, or builds one from a class
     * name stored in the default config under a key made of a prefix, the index and a per-kind
     * field name. It is synchronized, so two bridge threads cannot build two objects for one
     * index. It returns null for an unsupported type, a blank or missing config entry, or a failed
     * construction, and caches nothing in those cases, so the config is read again on the next
     * lookup.
     */
    @Synchronized
    private fun <T : Any> findOrCreateView(viewIndex: Int, type: Class<T>): T? {
        val views: MutableMap<Int, *>?
        val fieldName: String
        // Pairs each supported type with the map that stores it and with the suffix used in its
        // config key; any other type gets no map.
        when {
            type == AdEventTracker::class.java -> { fieldName = o1.a(""); views = nativeViews }
            type == MediaAdView::class.java -> { fieldName = o1.a(""); views = mediaViews }
            type == WebAdView::class.java -> { fieldName = o1.a(""); views = webViews }
            type == BannerAdView::class.java -> { fieldName = o1.a(""); views = bannerViews }
            type == ViewGroupAdView::class.java -> { fieldName = o1.a(""); views = viewGroupViews }
            else -> { fieldName = ""; views = null }
        }

        if (views == null) {
            AppLogger.logger.info(
                BridgeConstants.TAG,
                EscapedIntAppender.appendEscapedInt("", StringBuilder(), viewIndex)
                    .append(o1.a(""))
                    .append(type.canonicalName)
                    .toString()
            )
            return null
        }

        // The cast matches the pairing above, where each type is given the map that stores exactly
        // that type.
        @Suppress("UNCHECKED_CAST")
        val map = views as MutableMap<Int, T>

        map[viewIndex]?.let { return it }

        // For index 3 and field name f the key is the prefix followed by "3_f", so each index and
        // kind has its own entry.
        val fieldKey = o1.a("") + viewIndex + "_" + fieldName
        // A missing config, a missing key and an empty value all end up as an empty string through
        // optString and orEmpty, and all three mean no object of this kind for the index.
        val className = JsonConfigLoader.getDefaultConfig(activity)?.optString(fieldKey).orEmpty()
        if (className.isBlank()) return null

        AppLogger.logger.info(
            BridgeConstants.TAG,
            StringAppender.appendEscapedString("", StringBuilder(), fieldKey).append(o1.a("")).append(className).toString()
        )

        // as? T gives null instead of throwing if the constructed object does not match T, which
        // leads to the logged null return below.
        @Suppress("UNCHECKED_CAST")
        val created: T? = when (type) {
            AdEventTracker::class.java -> AdEventTracker(className) as? T
            MediaAdView::class.java -> MediaAdView(className) as? T
            WebAdView::class.java -> WebAdView(className) as? T
            BannerAdView::class.java -> BannerAdView(className) as? T
            ViewGroupAdView::class.java -> ViewGroupAdView(className) as? T
            else -> null
        }

        if (created == null) {
            AppLogger.logger.info(
                    BridgeConstants.TAG,
                    EscapedIntAppender.appendEscapedInt("", StringBuilder(), viewIndex)
                            .append(o1.a(""))
                            .append(type.canonicalName)
                            .toString()
            )
            return null
        }

        map[viewIndex] = created
        return created
    }

    /**
     * Creates the overlay once and attaches it to the decor view; the null check under the lock
     * makes repeated calls no-ops. Exceptions, including an unset activity, are logged and not
     * rethrown.
     */
    @Synchronized
    private fun ensureRootLayout() {
        if (rootLayout != null) return
        try {
            rootLayout = FrameLayout(activity)
            AppLogger.logger.info(
                BridgeConstants.TAG,
                o1.a("") + rootLayout
            )
            val decor = activity.window.decorView as ViewGroup
            try {
                // The inner try keeps a failure of this removal from skipping the addView below.
                decor.removeView(rootLayout)
            } catch (error: Exception) {
                AppLogger.logger.error(
                    BridgeConstants.TAG,
                    o1.a("") + ExceptionFormatter.format(error)
                )
            }
            // MATCH_PARENT both ways lets children be placed anywhere over the window through
            // their x, y and gravity.
            decor.addView(rootLayout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            AppLogger.logger.info(
                BridgeConstants.TAG,
                o1.a("")
            )
        } catch (error: Exception) {
            ExceptionLogger.logException(
                error,
                StringBuilder().append(o1.a("")),
                AppLogger.logger,
                BridgeConstants.TAG
            )
        }
    }

    /**
     * Parses the JSON, with null treated as an empty string, and passes the map as global params
     * to the first kind found for the index; other kinds at the same index are left unchanged.
     */
    private fun applyViewProperties(viewIndex: Int, json: String?) {
        AppLogger.logger.info(
                BridgeConstants.TAG,
                o1.a("") + viewIndex
        )
        val options = JsonMapParser.parse(json.orEmpty())
        getEventTracker(viewIndex)?.let { it.setGlobalParams(options); return }
        getMediaView(viewIndex)?.let { it.setGlobalParams(options); return }
        getWebView(viewIndex)?.let { it.setGlobalParams(options); return }
        getBannerView(viewIndex)?.let { it.setGlobalParams(options); return }
        getViewGroupView(viewIndex)?.setGlobalParams(options)
    }

    /**
     * Runs on the main thread through scheduleSetViewVisible and creates the index's container if
     * none exists. Hiding uses GONE, so the container also stops taking layout space, unlike the
     * banner path, which uses INVISIBLE.
     */
    private fun setViewVisible(viewIndex: Int, visible: Boolean, bridge: ViewCommandBridge) {
        try {
            AppLogger.logger.info(
                    BridgeConstants.TAG,
                    o1.a("") +
                            viewIndex +
                            o1.a("") +
                            visible
            )
            val container = bridge.getOrCreateContainer(viewIndex) ?: return
            if (visible) {
                container.requestFocus()
            }
            container.visibility = if (visible) View.VISIBLE else View.GONE
            AppLogger.logger.info(
                BridgeConstants.TAG,
                StringBuilder().append(o1.a("")).append(container.visibility == View.VISIBLE).toString()
            )
        } catch (error: Exception) {
            ExceptionLogger.logException(
                error,
                StringBuilder().append(o1.a("")),
                AppLogger.logger,
                BridgeConstants.TAG
            )
        }
    }

    /**
     * Main-thread show step: attaches the cached per-index listener to the first kind found, then
     * shows or flushes it. The view-group branch additionally needs a container and a positive
     * child index and does nothing if either is missing.
     */
    private fun showView(bridge: ViewCommandBridge, viewIndex: Int) {
        bridge.getEventTracker(viewIndex)?.let {
            it.setListener(bridge.getViewSizeState(viewIndex))
            it.flushEvents()
            return
        }

        bridge.getMediaView(viewIndex)?.let {
            it.setCallback(bridge.getViewCallback(viewIndex))
            it.show()
            return
        }

        bridge.getWebView(viewIndex)?.let {
            it.setCallback(bridge.getViewPositionState(viewIndex))
            it.show()
            return
        }

        bridge.getBannerView(viewIndex)?.let {
            it.setSizeState(bridge.getViewState(viewIndex))
            it.show()
            return
        }

        bridge.getViewGroupView(viewIndex)?.let { host ->
            val hostContainer = bridge.getOrCreateContainer(viewIndex)
            // A child index of 0 or less makes the view-group show below do nothing apart from
            // logging.
            val childIndex = ViewPropertyStore.getInt(BridgeConstants.KEY_VIEW_INDEX, viewIndex, "")
            AppLogger.logger.info(
                BridgeConstants.TAG,
                EscapedIntAppender.appendEscapedInt("", StringBuilder(), viewIndex).append(o1.a("")).append(childIndex).toString()
            )
            if (hostContainer != null && childIndex > 0) {
                host.setLayoutState(bridge.getLayoutState(viewIndex))
                host.show(childIndex, hostContainer)
                // Posted rather than applied directly, so the container is hidden only after this
                // main-thread task, including host.show, has finished.
                bridge.scheduleSetViewVisible(viewIndex, false)
            }
        }
    }

    /**
     * Main-thread load step for view groups, queued by scheduleLoadView. It logs and returns when
     * the container or a positive child index is missing. A ready object is updated in place;
     * otherwise it is loaded with the child index. Afterwards a visibility change to visible is
     * queued. The container is looked up, and if needed created, before the check for a view-group
     * object.
     */
    private fun showOrLoadView(bridge: ViewCommandBridge, viewIndex: Int, json: String) {
        val host = bridge.getOrCreateContainer(viewIndex)
        val childIndex = ViewPropertyStore.getInt(BridgeConstants.KEY_VIEW_INDEX, viewIndex, "")
        bridge.getViewGroupView(viewIndex)?.let {
            if (host == null) {
                ErrorLogger.logError(
                    "",
                    EscapedIntAppender.appendEscapedInt("", StringBuilder(), viewIndex),
                    AppLogger.logger,
                    BridgeConstants.TAG
                )
                return
            }
            if (childIndex <= 0) {
                ErrorLogger.logError(
                    "",
                    EscapedIntAppender.appendEscapedInt("", EscapedIntAppender.appendEscapedInt("", StringBuilder(), viewIndex), childIndex),
                    AppLogger.logger,
                    BridgeConstants.TAG
                )
                return
            }
            AppLogger.logger.info(
                BridgeConstants.TAG,
                EscapedIntAppender.appendEscapedInt("", EscapedIntAppender.appendEscapedInt("", StringBuilder(), viewIndex), childIndex)
                    .append(o1.a(""))
                    .append(host)
                    .append(o1.a(""))
                    .append(host.visibility == View.VISIBLE)
                    .toString()
            )
            it.setLayoutState(bridge.getLayoutState(viewIndex))
            val options = JsonMapParser.parse(json)
            // isReady picks the path: updateContent reuses the existing host, while loadContent
            // also needs the child index.
            if (it.isReady()) it.updateContent(host, options) else it.loadContent(childIndex, host, options)
            bridge.scheduleSetViewVisible(viewIndex, true)
        }
    }

    /**
     * Creates the shared banner container once: full width, height from the banner_height
     * dimension (0 if resources are null), margins from config when one is given. With a null
     * config there are no margins and the container sits at the bottom, centred horizontally.
     */
    @Synchronized
    private fun ensureBannerContainer(config: RangeConfig?) {
        if (bannerContainer != null) return
        AppLogger.logger.info(
                BridgeConstants.TAG,
                o1.a("") + config
        )
        try {
            bannerContainer = FrameLayout(activity)
            val bannerHeightPx = activity.resources?.getDimensionPixelSize(R.dimen.banner_height) ?: 0
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeightPx)
            config?.let {
                params.leftMargin = it.getLeftMargin()
                params.rightMargin = it.getRightMargin()
                params.topMargin = it.getTopMargin()
                params.bottomMargin = it.getBottomMargin()
            }
            // Kotlin binds the or inside the else branch, so a top config gives TOP alone and any
            // other case, null included, gives BOTTOM combined with CENTER_HORIZONTAL.
            params.gravity = if (config?.isAtTop() == true) Gravity.TOP else Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            // The root must exist before the banner container can be added to it; if it could not
            // be built, rootLayout!! throws and the catch below logs it.
            ensureRootLayout()
            rootLayout!!.addView(bannerContainer, params)
        } catch (error: Exception) {
            ExceptionLogger.logException(
                error,
                StringBuilder().append(o1.a("")),
                AppLogger.logger,
                BridgeConstants.TAG
            )
        }
    }

    /**
     * Runs 2000 ms after scheduleLoadBanner. It parses the payload into a RangeConfig, makes sure
     * the shared container exists and loads the banner into it with the options sub-object.
     * Malformed JSON raises JSONException, which the outer catch logs.
     */
    private fun updateBanner(json: String, bridge: ViewCommandBridge, viewIndex: Int) {
        try {
            bridge.parseViewConfig(JSONObject(json)).let { config ->
                bridge.ensureBannerContainer(config)
                bridge.getBannerView(viewIndex)?.let { banner ->
                    if (bridge.bannerContainer == null) {
                        AppLogger.logger.error(
                                BridgeConstants.TAG,
                                o1.a("") +
                                        viewIndex +
                                        o1.a("")
                        )
                    } else {
                        AppLogger.logger.info(
                            BridgeConstants.TAG,
                            o1.a("") +
                                    viewIndex +
                                    o1.a("") +
                                    bridge.bannerContainer +
                                    o1.a("") +
                                    (bridge.bannerContainer?.visibility == View.VISIBLE)
                        )
                        banner.setSizeState(bridge.getViewState(viewIndex))
                        banner.loadContent(bridge.bannerContainer!!, JsonMapParser.parse(config.getOptions()))
                    }
                }
            }
        } catch (error: Exception) {
            ExceptionLogger.logException(
                error,
                StringBuilder().append(o1.a("")),
                AppLogger.logger,
                BridgeConstants.TAG
            )
        }
    }

    /**
     * Calls ensureBannerContainer with a null config, so a visibility command that comes before
     * any banner load creates a bottom-centred container without margins, and the load's later
     * config is then ignored. INVISIBLE keeps the banner's space reserved while hidden.
     */
    private fun setBannerVisible(visible: Boolean, bridge: ViewCommandBridge) {
        try {
            AppLogger.logger.info(
                BridgeConstants.TAG,
                o1.a("") + visible
            )
            bridge.ensureBannerContainer(null)
            if (visible) {
                bridge.bannerContainer?.requestFocus()
            }
            bridge.bannerContainer?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            AppLogger.logger.info(
                BridgeConstants.TAG,
                StringBuilder()
                    .append(o1.a(""))
                    .append(bridge.bannerContainer)
                    .append(o1.a(""))
                    .append(bridge.bannerContainer?.visibility == View.VISIBLE)
                    .toString()
            )
        } catch (error: Exception) {
            ExceptionLogger.logException(
                error,
                StringBuilder().append(o1.a("")),
                AppLogger.logger,
                BridgeConstants.TAG
            )
        }
    }

    /**
     * Reports readiness of the first kind found for the index; the tracker uses isEnabled where
     * the others use isReady. With no object of any kind the answer is false.
     */
    private fun isViewReady(viewIndex: Int, focusCheck: Boolean): Boolean {
        getEventTracker(viewIndex)?.let { return it.isEnabled() }
        getMediaView(viewIndex)?.let { return it.isReady() }
        getWebView(viewIndex)?.let { return it.isReady() }
        getBannerView(viewIndex)?.let { return it.isReady() }
        getViewGroupView(viewIndex)?.let { return it.isReady() }
        return false
    }

    /**
     * Only banner and view-group objects are disposed here, and a banner takes precedence when
     * both exist for the index.
     */
    private fun disposeView(viewIndex: Int) {
        getBannerView(viewIndex)?.let { it.dispose(); return }
        getViewGroupView(viewIndex)?.dispose()
    }

    /**
     * Same dispatch order as applyViewProperties, but the map goes to setTrackingParams; a null
     * payload is parsed as an empty string.
     */
    private fun applyViewOptions(viewIndex: Int, json: String?) {
        AppLogger.logger.info(
                BridgeConstants.TAG,
                o1.a("") + viewIndex
        )
        val params = JsonMapParser.parse(json.orEmpty())
        getEventTracker(viewIndex)?.let { it.setTrackingParams(params); return }
        getMediaView(viewIndex)?.let { it.setTrackingParams(params); return }
        getWebView(viewIndex)?.let { it.setTrackingParams(params); return }
        getBannerView(viewIndex)?.let { it.setTrackingParams(params); return }
        getViewGroupView(viewIndex)?.setTrackingParams(params)
    }

    /**
     * Main-thread step queued by scheduleUpdateView: attaches the listener again before sending,
     * so the event goes out with the index's cached listener in place.
     */
    private fun updateNativeView(bridge: ViewCommandBridge, viewIndex: Int, json: String) {
        bridge.getEventTracker(viewIndex)?.let {
            it.setListener(bridge.getViewSizeState(viewIndex))
            it.sendEvent(JsonMapParser.parse(json))
        }
    }

    /**
     * Moves and sizes the index's container. Missing keys read as 0 through optInt. x and y are
     * always set, but width and height only when positive; for example offsets 100 and 50 with
     * width 0 move the container to (100, 50) and keep its current width. Bad JSON is logged by
     * the catch.
     */
    private fun setViewLayout(json: String, bridge: ViewCommandBridge, viewIndex: Int) {
        try {
            JSONObject(json).let { payload ->
                val offsetX = payload.optInt(o1.a(""))
                val offsetY = payload.optInt(o1.a(""))
                val width = payload.optInt(o1.a(""))
                val height = payload.optInt(o1.a(""))
                val container = bridge.getOrCreateContainer(viewIndex)
                if (container == null) {
                    AppLogger.logger.error(
                            BridgeConstants.TAG,
                            o1.a("")
                    )
                    return
                }
                // The params come from the addView call in getOrCreateContainer; assigning them
                // back through setLayoutParams makes the view request a new layout with the
                // changed size.
                val params = container.layoutParams
                container.x = offsetX.toFloat()
                container.y = offsetY.toFloat()
                if (width > 0) params.width = width
                if (height > 0) params.height = height
                container.layoutParams = params
                AppLogger.logger.info(
                    BridgeConstants.TAG,
                    o1.a("") + viewIndex + o1.a("")
                )
            }
        } catch (error: Exception) {
            ExceptionLogger.logException(
                error,
                StringBuilder().append(o1.a("")),
                AppLogger.logger,
                BridgeConstants.TAG
            )
        }
    }

    /**
     * Load entry point. Tracker, banner and view-group loads are deferred through the scheduler,
     * the banner by 2000 ms, while media and web objects get their callback and load right away on
     * the calling thread.
     */
    private fun loadViewContent(viewIndex: Int, json: String) {
        AppLogger.logger.info(
                BridgeConstants.TAG,
                o1.a("") + viewIndex
        )
        if (getEventTracker(viewIndex) != null) {
            scheduleUpdateView(viewIndex, json)
            return
        }
        getMediaView(viewIndex)?.let {
            it.setCallback(getViewCallback(viewIndex))
            it.loadContent(JsonMapParser.parse(json))
            return
        }
        getWebView(viewIndex)?.let {
            it.setCallback(getViewPositionState(viewIndex))
            it.loadContent(JsonMapParser.parse(json))
            return
        }
        if (getBannerView(viewIndex) != null) {
            scheduleLoadBanner(viewIndex, json)
            return
        }
        if (getViewGroupView(viewIndex) != null) {
            scheduleLoadView(viewIndex, json)
        }
    }

    /**
     * Main-thread update step for the first kind found. The banner branch tries to create the
     * container from the payload's config; a parse failure is logged and the update still goes
     * ahead on any existing container, or returns if there is none. The view-group branch queues a
     * visibility change to visible, which therefore runs after updateContent.
     */
    private fun updateViewContent(bridge: ViewCommandBridge, viewIndex: Int, json: String) {
        bridge.getEventTracker(viewIndex)?.let {
            it.trackParams(JsonMapParser.parse(json))
            return
        }

        bridge.getMediaView(viewIndex)?.let {
            it.updateContent(JsonMapParser.parse(json))
            return
        }

        bridge.getWebView(viewIndex)?.let {
            it.updateContent(JsonMapParser.parse(json))
            return
        }

        bridge.getBannerView(viewIndex)?.let {
            try {
                bridge.ensureBannerContainer(bridge.parseViewConfig(JSONObject(json)))
            } catch (error: Exception) {
                ExceptionLogger.logException(
                    error,
                    StringBuilder().append(o1.a("")),
                    AppLogger.logger,
                    BridgeConstants.TAG
                )
            }
            AppLogger.logger.info(
                BridgeConstants.TAG,
                EscapedIntAppender.appendEscapedInt("", StringBuilder(), viewIndex)
                    .append(o1.a(""))
                    .append(bridge.bannerContainer)
                    .append(o1.a(""))
                    .append(bridge.bannerContainer?.visibility == View.VISIBLE)
                    .toString()
            )
            it.updateContent(bridge.bannerContainer ?: return, JsonMapParser.parse(json))
            return
        }

        bridge.getViewGroupView(viewIndex)?.let { host ->
            val container = bridge.getOrCreateContainer(viewIndex)
            if (container == null) {
                ErrorLogger.logError(
                    "",
                    EscapedIntAppender.appendEscapedInt("", StringBuilder(), viewIndex),
                    AppLogger.logger,
                    BridgeConstants.TAG
                )
                return
            }
            AppLogger.logger.info(
                    BridgeConstants.TAG,
                EscapedIntAppender.appendEscapedInt("", StringBuilder(), viewIndex)
                    .append(o1.a(""))
                    .append(container)
                    .append(o1.a(""))
                    .append(container.visibility == View.VISIBLE)
                    .toString()
            )
            bridge.scheduleSetViewVisible(viewIndex, true)
            host.updateContent(container, JsonMapParser.parse(json))
        }
    }

    /**
     * One AdSlotListener per index, created on first request and reused for later banner shows and
     * loads.
     */
    private fun getViewState(viewIndex: Int): BannerListener =
        viewStates.getOrPut(viewIndex) { AdSlotListener(viewIndex) }

    private fun scheduleLoadBanner(viewIndex: Int, json: String) {
        AppLogger.logger.info(
                BridgeConstants.TAG,
            EscapedIntAppender.appendEscapedInt("", StringBuilder(), viewIndex).append(o1.a("")).append(json).toString()
        )
        // The 2000 ms delay puts updateBanner after main-thread work that is already queued at
        // this point.
        ProcessUtils.getInstance().postToMainThreadDelayed({ updateBanner(json, this, viewIndex) }, 2000L)
    }

    @Synchronized
    private fun getViewCallback(viewIndex: Int): AdAction =
        viewCallbacks.getOrPut(viewIndex) { MediaAdEventForwarder(viewIndex) }

    private fun scheduleLoadView(viewIndex: Int, json: String) {
        AppLogger.logger.info(
                BridgeConstants.TAG,
            EscapedIntAppender.appendEscapedInt("", StringBuilder(), viewIndex).append(o1.a("")).append(json).toString()
        )
        ProcessUtils.getInstance().postToMainThread { showOrLoadView(this, viewIndex, json) }
    }

    /**
     * One AdEventForwarder2 per index, attached before each view-group show, load or update.
     */
    private fun getLayoutState(viewIndex: Int): BannerListener =
        layoutStates.getOrPut(viewIndex) { AdEventForwarder2(viewIndex) }

    /**
     * Defers the native event send of loadViewContent to the main thread.
     */
    private fun scheduleUpdateView(viewIndex: Int, json: String) {
        AppLogger.logger.info(
                BridgeConstants.TAG,
            EscapedIntAppender.appendEscapedInt("", StringBuilder(), viewIndex).append(o1.a("")).append(json).toString()
        )
        ProcessUtils.getInstance().postToMainThread { updateNativeView(this, viewIndex, json) }
    }

    /**
     * Queues setViewLayout on the main thread, since it changes view position and size.
     */
    private fun scheduleLayout(viewIndex: Int, json: String) {
        AppLogger.logger.info(
                BridgeConstants.TAG,
            EscapedIntAppender.appendEscapedInt("", StringBuilder(), viewIndex).append(o1.a("")).append(json).toString()
        )
        ProcessUtils.getInstance().postToMainThread { setViewLayout(json, this, viewIndex) }
    }

    /**
     * One RewardAdEventForwarder per index, attached to the tracker before each flush or send.
     */
    private fun getViewSizeState(viewIndex: Int): AdEvent =
        sizeStates.getOrPut(viewIndex) { RewardAdEventForwarder(viewIndex) }

    /**
     * When the index is ready, queues a content update and returns true; otherwise queues a show
     * and returns false. The result reflects readiness at call time, not whether the queued work
     * later succeeds.
     */
    private fun tryShowView(viewIndex: Int, json: String): Boolean {
        return if (isViewReady(viewIndex, false)) {
            scheduleUpdateContent(viewIndex, json)
            true
        } else {
            scheduleShowView(viewIndex, json)
            false
        }
    }

    @Synchronized
    private fun getViewPositionState(viewIndex: Int): AdAction =
        positionStates.getOrPut(viewIndex) { AdEventForwarder3(viewIndex) }

    /**
     * Returns the index's container, creating a WRAP_CONTENT FrameLayout under rootLayout on first
     * use. It is cached only after addView succeeds, so a failure returns null and the next call
     * tries again.
     */
    @Synchronized
    private fun getOrCreateContainer(viewIndex: Int): ViewGroup? {
        frameViews[viewIndex]?.let { return it }
        AppLogger.logger.info(
                BridgeConstants.TAG,
                o1.a("") + viewIndex
        )
        return try {
            FrameLayout(activity).also { container ->
                val params = FrameLayout.LayoutParams(-2, -2)
                ensureRootLayout()
                rootLayout!!.addView(container, params)
                frameViews[viewIndex] = container
            }
        } catch (error: Exception) {
            ExceptionLogger.logException(
                error,
                StringBuilder().append(o1.a("")),
                AppLogger.logger,
                BridgeConstants.TAG
            )
            null
        }
    }

    /**
     * Builds a RangeConfig from the payload: the options sub-object as a JSON string (empty if
     * missing), a boolean and four ints, each 0 or false when absent. The constructor order
     * differs from the read order: left, right, then top, then the last int, which is read inline.
     */
    private fun parseViewConfig(json: JSONObject): RangeConfig {
        val options = json.optJSONObject(o1.a(""))?.toString().orEmpty()
        val atTop = json.optBoolean(o1.a(""))
        val leftMargin = json.optInt(o1.a(""))
        val topMargin = json.optInt(o1.a(""))
        val rightMargin = json.optInt(o1.a(""))
        return RangeConfig(atTop, leftMargin, rightMargin, topMargin, json.optInt(o1.a("")), options)
    }

    /**
     * Matches the action names case-insensitively and returns null for any other action. The
     * update-content action always yields true, because scheduleUpdateContent only posts the work.
     */
    override fun dispatchBoolean(jsonPayload: String, viewIndex: Int, option: String?): Boolean? {
        return when {
            jsonPayload.equals(BridgeConstants.ACTION_IS_VIEW_READY_FOCUSED, ignoreCase = true) ->
                isViewReady(viewIndex, true)
            jsonPayload.equals(BridgeConstants.ACTION_IS_VIEW_READY, ignoreCase = true) ->
                isViewReady(viewIndex, false)
            jsonPayload.equals(BridgeConstants.ACTION_UPDATE_VIEW_CONTENT, ignoreCase = true) ->
                scheduleUpdateContent(viewIndex, option.orEmpty())
            jsonPayload.equals(BridgeConstants.ACTION_TRY_SHOW_VIEW, ignoreCase = true) ->
                tryShowView(viewIndex, option.orEmpty())
            else -> null
        }
    }

    /**
     * Case-insensitive action dispatch; unknown actions are ignored. flag is read only by the two
     * visibility actions. A null option becomes an empty string, except for the two apply actions,
     * which pass it on as null to be parsed as empty.
     */
    override fun dispatchCommand(jsonPayload: String, viewIndex: Int, flag: Boolean, option: String?) {
        when {
            jsonPayload.equals(BridgeConstants.ACTION_SHOW_VIEW, ignoreCase = true) ->
                scheduleShowView(viewIndex, option.orEmpty())
            jsonPayload.equals(BridgeConstants.ACTION_LOAD_VIEW_CONTENT, ignoreCase = true) ->
                loadViewContent(viewIndex, option.orEmpty())
            jsonPayload.equals(BridgeConstants.ACTION_APPLY_VIEW_OPTIONS, ignoreCase = true) ->
                applyViewOptions(viewIndex, option)
            jsonPayload.equals(BridgeConstants.ACTION_APPLY_VIEW_PROPERTIES, ignoreCase = true) ->
                applyViewProperties(viewIndex, option)
            jsonPayload.equals(BridgeConstants.ACTION_SET_BANNER_VISIBLE, ignoreCase = true) ->
                scheduleSetBannerVisible(flag)
            jsonPayload.equals(BridgeConstants.ACTION_SCHEDULE_LAYOUT, ignoreCase = true) ->
                scheduleLayout(viewIndex, option.orEmpty())
            jsonPayload.equals(BridgeConstants.ACTION_DISPOSE_VIEW, ignoreCase = true) ->
                disposeView(viewIndex)
            jsonPayload.equals(BridgeConstants.ACTION_SET_VIEW_VISIBLE, ignoreCase = true) ->
                scheduleSetViewVisible(viewIndex, flag)
        }
    }

    /**
     * Queues setBannerVisible on the main thread; the banner container is shared, so no index is
     * involved.
     */
    private fun scheduleSetBannerVisible(visible: Boolean) {
        ProcessUtils.getInstance().postToMainThread { setBannerVisible(visible, this) }
    }

    private fun getMediaView(viewIndex: Int): MediaAdView? = findOrCreateView(viewIndex, MediaAdView::class.java)

    private fun getWebView(viewIndex: Int): WebAdView? = findOrCreateView(viewIndex, WebAdView::class.java)

    /**
     * Posting keeps every visibility change on the main thread, whether the request comes from
     * dispatch or from the show, load and update paths.
     */
    private fun scheduleSetViewVisible(viewIndex: Int, visible: Boolean) {
        ProcessUtils.getInstance().postToMainThread { setViewVisible(viewIndex, visible, this) }
    }

    private fun getViewGroupView(viewIndex: Int): ViewGroupAdView? = findOrCreateView(viewIndex, ViewGroupAdView::class.java)

    private fun scheduleShowView(viewIndex: Int, json: String) {
        ProcessUtils.getInstance().postToMainThread { showView(this, viewIndex) }
    }

    private fun getEventTracker(viewIndex: Int): AdEventTracker? = findOrCreateView(viewIndex, AdEventTracker::class.java)

    /**
     * Always returns true after queuing, whatever happens later in updateViewContent.
     */
    private fun scheduleUpdateContent(viewIndex: Int, json: String): Boolean {
        ProcessUtils.getInstance().postToMainThread { updateViewContent(this, viewIndex, json) }
        return true
    }

    private fun getBannerView(viewIndex: Int): BannerAdView? = findOrCreateView(viewIndex, BannerAdView::class.java)

    /**
     * Stores the activity used for every container, resource and config lookup; it must be called
     * before any command is dispatched.
     */
    override fun onCreate(activity: Activity) {
        this.activity = activity
    }
}
