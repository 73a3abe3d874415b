// Stand-in for AndroidX core's ContextCompat (Google's Maven repository is not reachable here): hands on to
// the platform's Context.
package androidx.core.content

import android.content.Context

object ContextCompat {
    @JvmStatic
    fun <T> getSystemService(context: Context, serviceClass: Class<T>): T? = context.getSystemService(serviceClass)
}
