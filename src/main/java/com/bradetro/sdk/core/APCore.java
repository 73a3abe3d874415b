package com.bradetro.sdk.core;

import android.content.Context;

/** Holds the app's context for the SDK. */
public final class APCore {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    static void setContext(Context appContext) {
        context = appContext;
    }
}
