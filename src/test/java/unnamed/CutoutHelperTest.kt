/*
 * Checks that CutoutHelper.getCutoutPadding gives 35 dp, converted through DisplayUtils, only when
 * the activity's window is fullscreen and the package manager reports the feature, and 0
 * otherwise.
 */
package unnamed

import android.view.WindowManager
import com.evmetix.up.GameActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CutoutHelperTest {
    @Test
    fun notchPaddingOnlyForAFullscreenActivityWithACutout() {
        val activity = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        // The notch feature's name is hidden (it reads ""): the device declares the feature under that name.
        shadowOf(activity.packageManager).setSystemFeature("", true)
        // The feature alone is not enough: without the fullscreen flag the padding stays 0.
        assertEquals(0, CutoutHelper.getCutoutPadding(activity))

        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        assertEquals(DisplayUtils.dpToPx(35f), CutoutHelper.getCutoutPadding(activity))
        shadowOf(activity.packageManager).setSystemFeature("", false)
        // With the feature gone the padding returns to 0, even while the window stays fullscreen.
        assertEquals(0, CutoutHelper.getCutoutPadding(activity))
    }
}
