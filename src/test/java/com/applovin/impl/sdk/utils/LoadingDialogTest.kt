/*
 * Checks that a LoadingDialog reports which of its three endings closed it. Each dialog gets
 * callbacks that record a tagged code, and three dialogs are closed in turn: loaded, failed, and
 * dismissed by the user.
 */
package com.applovin.impl.sdk.utils

import com.evmetix.up.GameActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadingDialogTest {
    // The controller's loading dialog tells why it closed: dismissed by the user, the ad loaded, or it failed.
    @Test
    fun theLoadingDialogClosesWithTheCodeOfWhatEndedIt() {
        val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        val codes = mutableListOf<String>()
        // Each call builds and shows a fresh dialog, so every ending is checked on its own dialog
        // and each is expected to add exactly one entry.
        fun dialog() = LoadingDialog(activity).apply {
            setOnDismissed { codes += "dismissed $it" }
            setOnFailed { codes += "failed $it" }
            setOnLoaded { codes += "loaded $it" }
            show()
        }

        dialog().closeLoaded()
        dialog().closeFailed()
        val byUser = dialog()
        byUser.dismiss()

        // The list keeps the order in which the dialogs were closed, one entry per dialog.
        assertEquals(listOf("loaded ${LoadingDialog.loadedCode()}", "failed ${LoadingDialog.failedCode()}", "dismissed ${LoadingDialog.dismissedCode()}"), codes)
        assertFalse(byUser.isShowing)
    }
}
