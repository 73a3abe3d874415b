@file:JvmName("ThemeLocal")

package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal

val themeLocal: ProvidableCompositionLocal<ts0> = ws0.b(null, 1, null)
