/*
 * Each interceptFont function returns its value argument unchanged without consulting the
 * interceptor, so font family, style, option and weight pass through as given, and a null family
 * stays null.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.PlatformResolveInterceptor

internal fun interceptFontFamily(interceptor: PlatformResolveInterceptor, fontFamily: FontFamily?): FontFamily? {
    return fontFamily
}

internal fun interceptFontStyle(interceptor: PlatformResolveInterceptor, fontStyle: Int): Int {
    return fontStyle
}

internal fun interceptFontOption(interceptor: PlatformResolveInterceptor, fontOption: Int): Int {
    return fontOption
}

internal fun interceptFontWeight(interceptor: PlatformResolveInterceptor, fontWeight: FontWeight): FontWeight {
    return fontWeight
}
