// Stand-in for AndroidX core's HtmlCompat (Google's Maven repository is not reachable here): hands on to the
// platform's Html.
package androidx.core.text

import android.os.Build
import android.text.Html
import android.text.Spanned

object HtmlCompat {
    const val FROM_HTML_MODE_LEGACY = 0

    @Suppress("DEPRECATION")
    @JvmStatic
    fun fromHtml(source: String, flags: Int): Spanned =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(source, flags) else Html.fromHtml(source)
}
