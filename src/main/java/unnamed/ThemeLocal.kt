/*
 * Declares themeLocal, a composition local of AdClient created through ImageLoaderLocal.create and
 * read by AsyncImage.
 */
@file:JvmName("ThemeLocal")

package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal

val themeLocal: ProvidableCompositionLocal<AdClient> = ImageLoaderLocal.create(null, 1, null)
