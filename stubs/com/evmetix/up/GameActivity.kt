// Stand-in for the game engine's Activity: the real game is not rebuilt. It creates the bridges as the game
// would, passes its lifecycle on to them, and logs the game's side of each event.
package com.evmetix.up

import android.app.Activity
import android.os.Bundle
import com.evmetix.up.bridge.KingDomCallback
import com.evmetix.up.bridge.KingDomGameBridge
import com.evmetix.up.bridge.KingDomLanguageBridge
import unnamed.AppLogger

class GameActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KingDomGameBridge.getInstance()
        KingDomLanguageBridge.getInstance().init(applicationContext)
        KingDomLanguageBridge.getInstance().setCallback(KingDomCallback { type -> AppLogger.logger.info(TAG, "notification clicked: $type") })
        AppLogger.logger.info(TAG, "game started")
        KingDomLanguageBridge.getInstance().setEnterMainPageCompleted()
    }

    companion object {
        const val TAG = "Game"
    }
}
