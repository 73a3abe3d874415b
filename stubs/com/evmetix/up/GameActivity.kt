// Stand-in for the game engine's Activity: the real game is not rebuilt. It creates the bridges as the game
// would, passes its lifecycle on to them, and logs the game's side of each event.
package com.evmetix.up

import android.app.Activity
import android.os.Bundle
import com.evmetix.up.bridge.KingDomCallback
import com.evmetix.up.bridge.KingDomGameBridge
import com.evmetix.up.bridge.KingDomLanguageBridge
import unnamed.AppLogger
import unnamed.BridgeConstants
import unnamed.BridgeHolder
import unnamed.BridgeListener

class GameActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KingDomGameBridge.getInstance()
        KingDomLanguageBridge.getInstance().init(applicationContext)
        KingDomLanguageBridge.getInstance().setCallback(KingDomCallback { type -> AppLogger.logger.info(TAG, "notification clicked: $type") })
        BridgeHolder.bridgeListener = object : BridgeListener {
            override fun handleEvent(action: String, param: Int, context: String?) {
                AppLogger.logger.info(TAG, "event $action $param $context")
            }

            // The game lays out each ad view group in the slot of its own view index.
            override fun getInt(request: String, param: Int, default: String?) = if (request == BridgeConstants.KEY_VIEW_INDEX) param else null
        }
        BridgeHolder.lifecycle { it.onCreate(this) }
        AppLogger.logger.info(TAG, "game started")
        KingDomLanguageBridge.getInstance().setEnterMainPageCompleted()
    }

    override fun onResume() {
        super.onResume()
        BridgeHolder.lifecycle { it.onResume(this) }
    }

    override fun onPause() {
        BridgeHolder.lifecycle { it.onPause(this) }
        super.onPause()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        BridgeHolder.lifecycle { it.onWindowFocus(this, hasFocus) }
    }

    override fun onDestroy() {
        BridgeHolder.lifecycle { it.onDestroy(this) }
        super.onDestroy()
    }

    companion object {
        const val TAG = "Game"
    }
}
