/*
 * Composable wrapper that finds an image loader in the composition and passes it, together with
 * the caller's arguments, to AsyncImageDrawer.draw for loading and drawing.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImagePainter

@Composable
fun AsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    transform: (ImageState) -> ImageState = AsyncImagePainter.DefaultTransform,
    onState: ((ImageState) -> Unit)? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
) {
    // The loader comes from ImageLoaderLocal keyed by themeLocal, so callers never pass one and it
    // follows whatever value is provided higher in the composition.
    val imageLoader = ImageLoaderLocal.current(themeLocal)

    // Arguments are passed by position, so their order must match draw's parameters, with
    // imageLoader placed right after contentDescription.
    AsyncImageDrawer.draw(
        model,
        contentDescription,
        imageLoader,
        modifier,
        transform,
        onState,
        alignment,
        contentScale,
        alpha,
        colorFilter,
        filterQuality)
}
