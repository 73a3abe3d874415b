// Stand-in for the Android-only Compose UI view types that the copied inspector helpers name (Compose Multiplatform's
// desktop artifacts lack them): the compose view and the inspector's view root, as types alone.
package androidx.compose.ui.platform

import android.content.Context
import android.view.ViewGroup

abstract class AbstractComposeView(context: Context) : ViewGroup(context)

interface ViewRootForInspector
