/*
 * Composable that calls SystemUiController.hideSystemBars on the activity each time its window
 * gains focus.
 */
package unnamed

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalWindowInfo

@Composable
internal fun Activity.HideSystemUi() {
    val isFocused = LocalWindowInfo.current.isWindowFocused
    // Keyed on focus, so losing and regaining focus runs the call again.
    LaunchedEffect(isFocused) {
        if (isFocused) {
            SystemUiController.hideSystemBars(this@HideSystemUi)
        }
    }
}
