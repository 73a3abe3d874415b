/*
 * Renders Compose screens off-device with ImageComposeScene under Robolectric and checks what they
 * draw and report. The end card is drawn in both themes through ThemeHost and must turn each tap
 * into one click. AsyncImage is pointed at a local HTTP server, and its reported states are
 * collected until at least two have arrived. HideSystemUi is composed as an extension of a real
 * activity to check that it hides the status bars. Each scene is closed once its checks are done.
 */
package unnamed

import android.app.Activity
import android.view.WindowInsets
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import com.sun.net.httpserver.HttpServer
import org.jetbrains.skia.Bitmap
import org.jetbrains.skia.EncodedImageFormat
import org.jetbrains.skia.Surface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class ComposeScreensTest {
    /**
     * A tap is a press followed by a release at the same point, the pair a click needs.
     */
    private fun ImageComposeScene.tap(x: Float, y: Float) {
        sendPointerEvent(PointerEventType.Press, Offset(x, y))
        sendPointerEvent(PointerEventType.Release, Offset(x, y))
    }

    @Test
    fun endCardRendersInTheLightAndDarkThemesAndATapAnywhereClicks() {
        var clicks = 0
        val light = mutableListOf<Boolean>()
        for (dark in listOf(false, true)) {
            // The scene is 200 by 300 pixels, so 2,2 lies near a corner and 100,150 at the centre.
            val scene = ImageComposeScene(200, 300) {
                ThemeHost.ThemedContent(darkTheme = dark) {
                    light += MaterialTheme.colors.isLight
                    ClickableScreen(imageUrl = null, subtitle = "subtitle", buttonLabel = "Install") { clicks++ }
                }
            }
            val pixels = Bitmap.makeFromImage(scene.render())
            // The top-left pixel must be opaque black in both the light and dark themes.
            assertEquals(0xFF000000.toInt(), pixels.getColor(2, 2))
            scene.tap(2f, 2f)
            scene.tap(100f, 150f)
            scene.close()
        }
        // distinct keeps the order of first appearance, so the light pass then the dark pass gives
        // [true, false] however often each recomposes.
        assertEquals(listOf(true, false), light.distinct())
        // Two taps in each of the two themes make 4, which also shows the corner tap counts as a
        // click.
        assertEquals(4, clicks)
    }

    @Test
    fun asyncImageGoesFromPlaceholderToMeasuredOrFailure() {
        // A blank 6 by 4 PNG is encoded in memory. Every request gets these bytes, with status 200
        // only for /ad.png and 404 for any other path.
        val png = Surface.makeRasterN32Premul(6, 4).makeImageSnapshot().encodeToData(EncodedImageFormat.PNG)!!.bytes
        // Port 0 lets the system pick a free port, which is read back from server.address below.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            exchange.sendResponseHeaders(if (exchange.requestURI.path == "/ad.png") 200 else 404, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            // Three cases: the served image ends in Measured, while the missing path and a null
            // model both end in Failure.
            for ((model, last) in listOf("$base/ad.png" to "Measured", "$base/none.png" to "Failure", null to "Failure")) {
                val states = mutableListOf<ImageState>()
                val scene = ImageComposeScene(50, 50) {
                    AsyncImage(model, null, Modifier, onState = { states += it })
                }
                // The scene is rendered up to 200 times, 10 ms apart, until at least two states
                // arrive, which bounds the wait at about two seconds.
                repeat(200) { if (states.size < 2) { scene.render(); Thread.sleep(10) } }
                scene.close()
                assertTrue(states.first() is ImageState.Placeholder)
                assertEquals(last, states.last()::class.simpleName)
                (states.last() as? ImageState.Measured)?.let { assertEquals(6, it.sizePx) }
                (states.last() as? ImageState.Failure)?.let { assertTrue(it.message.isNotEmpty()) }
            }
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun hideSystemUiHidesTheActivitysBarsWhileItsWindowHasFocus() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A freshly set up activity shows its status bars, so the later false shows that
        // HideSystemUi changed them.
        assertTrue(activity.window.decorView.rootWindowInsets.isVisible(WindowInsets.Type.statusBars()))
        val scene = ImageComposeScene(50, 50) { activity.HideSystemUi() }
        scene.render()
        scene.close()
        // Idling the main looper runs any work queued on it before the insets are read again.
        ShadowLooper.idleMainLooper()
        assertFalse(activity.window.decorView.rootWindowInsets.isVisible(WindowInsets.Type.statusBars()))
    }
}
