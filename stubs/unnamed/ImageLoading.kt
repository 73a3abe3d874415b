// Stand-in for Coil's image loader and its Compose side, which the code names AdClient (the ImageLoader), ImageLoaderLocal (the
// image loader's composition local) and AsyncImageDrawer (the AsyncImage that draws what the loader fetched). The loader fetches
// the model's URL with OkHttp and decodes it with Skia; the image reports its ImageStates as it goes.
package unnamed

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.layout.ContentScale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jetbrains.skia.Image
import java.io.IOException

class AdClient(private val client: OkHttpClient = OkHttpClient()) {
    class Builder(context: Context) {
        /**
         * The context is ignored in this stub, and each build gives a loader over a fresh
         * OkHttpClient, unlike Coil, whose builder keeps the context for the loader it makes.
         */
        fun build() = AdClient()
    }

    /**
     * A null model, a non-2xx response or a failed decode throws here, unlike Coil's execute,
     * which returns an ErrorResult for a failed request instead of throwing.
     */
    suspend fun execute(model: Any?): ImageBitmap = withContext(Dispatchers.IO) {
        requireNotNull(model) { "no image to load" }
        client.newCall(Request.Builder().url(model.toString()).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            Image.makeFromEncoded(response.body!!.bytes()).toComposeImageBitmap()
        }
    }
}

object ImageLoaderLocal {
    fun create(local: ProvidableCompositionLocal<AdClient>?, mask: Int, marker: Any?): ProvidableCompositionLocal<AdClient> =
        local ?: staticCompositionLocalOf { AdClient() }

    @Composable
    fun current(local: ProvidableCompositionLocal<AdClient>): AdClient = local.current
}

object AsyncImageDrawer {
    private val placeholderColor = Color.DarkGray

    @Composable
    fun draw(
        model: Any?, contentDescription: String?, imageLoader: AdClient, modifier: Modifier,
        transform: (ImageState) -> ImageState, onState: ((ImageState) -> Unit)?, alignment: Alignment,
        contentScale: ContentScale, alpha: Float, colorFilter: ColorFilter?, filterQuality: FilterQuality,
    ) {
        var state by remember(model) {
            mutableStateOf(transform(ImageState.Placeholder(ColorPainter(placeholderColor), contentDescription, 0L, RectangleShape, placeholderColor.value.toLong())))
        }
        var painter by remember(model) { mutableStateOf((state as? ImageState.Placeholder)?.painter ?: ColorPainter(placeholderColor)) }
        LaunchedEffect(model) {
            state = transform(try {
                val bitmap = imageLoader.execute(model)
                painter = BitmapPainter(bitmap, filterQuality = filterQuality)
                ImageState.Measured(bitmap.width, contentScale == ContentScale.Crop)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                ImageState.Failure().apply { message = e.message ?: e.toString() }
            })
        }
        val shown = state
        SideEffect { onState?.invoke(shown) }
        Image(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter)
    }
}
