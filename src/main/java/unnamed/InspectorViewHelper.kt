/*
 * Both extension properties always return null, so composeViewOf and viewOf, which only read them,
 * give null for every inspector passed in.
 */
package unnamed

import android.view.View
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewRootForInspector

internal val ViewRootForInspector.composeView: AbstractComposeView?
    get() = null

internal val ViewRootForInspector.view: View?
    get() = null

internal fun composeViewOf(inspector: ViewRootForInspector): AbstractComposeView? = inspector.composeView

internal fun viewOf(inspector: ViewRootForInspector): View? = inspector.view
