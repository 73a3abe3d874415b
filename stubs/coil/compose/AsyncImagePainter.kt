// Stand-in for Coil's AsyncImagePainter (Coil for Android Compose is not served here): its state is the app's
// ImageState, and its default transform hands the state on as it is.
package coil.compose

import unnamed.ImageState

class AsyncImagePainter {
    companion object {
        val DefaultTransform: (ImageState) -> ImageState = { it }
    }
}
