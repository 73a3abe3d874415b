package unnamed

import android.net.Uri

class AndroidResourceKeyer : bz0<Uri> {
    override fun a(data: Uri, options: cn1): String {
        return if (data.scheme == "android.resource") {
            "$data-${k.l(options.g().resources.configuration)}"
        } else {
            data.toString()
        }
    }
}
