/*
 * Builds cache keys for Uris; android.resource Uris also carry the current night mode, so each
 * theme gets its own key.
 */
package unnamed

import android.net.Uri

class AndroidResourceKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: RequestOptions): String {
        return if (data.scheme == "android.resource") {
            "$data-${NightMode.of(options.context.resources.configuration)}"
        } else {
            data.toString()
        }
    }
}
