/*
 * Supplies the Material theme for composable content. Both palettes use ThemePalette's primary
 * color for primary and primaryVariant and white for secondary, so they differ only in Material's
 * own light and dark defaults for the other colors. ThemedContent picks a palette from the system
 * dark-mode setting unless the caller overrides it, then passes that palette with the shared
 * typography and shapes to MaterialTheme.
 */
package unnamed

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object ThemeHost {
    /**
     * Both palettes are built once, when ThemeHost is first accessed, so ThemePalette.primaryColor
     * is read only at that point.
     */
    val DarkColors =
        darkColors(
            primary = ThemePalette.primaryColor(),
            primaryVariant = ThemePalette.primaryColor(),
            secondary = Color.White,
        )
    val LightColors =
        lightColors(
            primary = ThemePalette.primaryColor(),
            primaryVariant = ThemePalette.primaryColor(),
            secondary = Color.White,
        )

    /**
     * Wraps [content] in a [MaterialTheme] that uses [DarkColors] or [LightColors].
     * @param darkTheme picks [DarkColors] when true; defaults to the system setting.
     */
    @Composable
    fun ThemedContent(
        darkTheme: Boolean = isSystemInDarkTheme(),
        content: @Composable () -> Unit,
    ) = MaterialTheme(
        if (darkTheme) DarkColors else LightColors,
        ThemeTypography.typography(),
        ThemeShapes.shapes(),
        content,
    )
}
