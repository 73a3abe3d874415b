// Stand-in for AndroidX core's Uri helpers (Google's Maven repository is not reachable here); hands on to Uri.parse.
package androidx.core.net

import android.net.Uri

fun String.toUri(): Uri = Uri.parse(this)
