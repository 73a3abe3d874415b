package unnamed

/** The names of the game's view commands that ViewCommandBridge answers, and of the view's layout slot. */
object BridgeConstants {
    const val TAG = "ViewCommandBridge"
    const val KEY_VIEW_INDEX = "viewIndex"
    const val ACTION_IS_VIEW_READY_FOCUSED = "isViewReadyFocused"
    const val ACTION_IS_VIEW_READY = "isViewReady"
    const val ACTION_UPDATE_VIEW_CONTENT = "updateViewContent"
    const val ACTION_TRY_SHOW_VIEW = "tryShowView"
    const val ACTION_SHOW_VIEW = "showView"
    const val ACTION_LOAD_VIEW_CONTENT = "loadViewContent"
    const val ACTION_APPLY_VIEW_OPTIONS = "applyViewOptions"
    const val ACTION_APPLY_VIEW_PROPERTIES = "applyViewProperties"
    const val ACTION_SET_BANNER_VISIBLE = "setBannerVisible"
    const val ACTION_SCHEDULE_LAYOUT = "scheduleLayout"
    const val ACTION_DISPOSE_VIEW = "disposeView"
    const val ACTION_SET_VIEW_VISIBLE = "setViewVisible"
}

/** The ad events that the forwarders send to the game, with the placement's index. */
object EventNames {
    const val LOADED = "adLoaded"
    const val SHOWN = "adShown"
    const val SHOW_FAILED = "adShowFailed"
    const val CLICKED = "adClicked"
    const val CLOSED = "adClosed"
    const val REWARD_VERIFY = "adRewardVerify"
    const val LOADING_CLOSE = "adLoadingClose"
    const val CODE = "code"

    // The same names in the form that some forwarders read them.
    const val loadedEvent = LOADED
    const val showEvent = SHOWN
    const val showFailedEvent = SHOW_FAILED
    const val clickedEvent = CLICKED
    const val closeEvent = CLOSED
    const val rewardVerifyEvent = REWARD_VERIFY
    const val loadingCloseEvent = LOADING_CLOSE
    const val codeKey = CODE
}

/** The properties of the ad views that the game lays out, which the game answers by view index (such as a view group's slot). */
object ViewPropertyStore {
    @JvmStatic
    fun getInt(key: String, viewIndex: Int, default: String): Int = BridgeHolder.bridgeListener?.getInt(key, viewIndex, default) ?: 0
}
