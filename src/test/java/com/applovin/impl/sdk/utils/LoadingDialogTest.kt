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
    // The controller's loading dialog (job 3) tells why it closed: dismissed by the user, the ad loaded, or it failed.
    @Test
    fun theLoadingDialogClosesWithTheCodeOfWhatEndedIt() {
        val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        val codes = mutableListOf<String>()
        fun dialog() = LoadingDialog(activity).apply {
            a { codes += "dismissed $it" }
            b { codes += "failed $it" }
            c { codes += "loaded $it" }
            show()
        }

        dialog().e()
        dialog().d()
        val byUser = dialog()
        byUser.dismiss()

        assertEquals(listOf("loaded ${LoadingDialog.c()}", "failed ${LoadingDialog.b()}", "dismissed ${LoadingDialog.a()}"), codes)
        assertFalse(byUser.isShowing)
    }
}
