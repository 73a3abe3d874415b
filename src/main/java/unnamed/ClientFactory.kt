package unnamed

import android.content.Context

/**
 * Builds an AdClient from the context with no extra builder options.
 */
fun create(context: Context): AdClient =
    AdClient
        .Builder(context)
        .build()
