package com.bradetro.sdk.core.utils;

import android.content.Context;

/** Looks resources up by name in the app's package. */
public final class IdentifierGetter {
    public static int getLayoutIdentifier(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getIDIdentifier(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
