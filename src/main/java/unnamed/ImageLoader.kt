package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import java.net.URL
import kotlin.concurrent.thread

/** Loads an image from its address off the main thread and shows it in an ImageView. */
class ImageLoader private constructor(private val url: String) {
    fun into(view: ImageView) {
        thread {
            val bitmap = runCatching { URL(url).openStream().use(BitmapFactory::decodeStream) }.getOrNull()
            if (bitmap != null) Handler(Looper.getMainLooper()).post { view.setImageBitmap(bitmap) }
        }
    }

    class Request {
        fun load(url: String) = ImageLoader(url)
    }

    companion object {
        @JvmStatic
        fun with(context: Context) = Request()
    }
}
