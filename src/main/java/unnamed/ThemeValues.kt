package unnamed

import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color

// The values that ThemeHost builds its Material theme from.

object ThemePalette {
    /** The app's blue, the colour of the end card's button. */
    fun primaryColor(): Color = Color(71, 118, 238)
}

object ThemeTypography {
    fun typography(): Typography = Typography()
}

object ThemeShapes {
    fun shapes(): Shapes = Shapes()
}
