package com.bradetro.sdk.core.utils;

/** Tells its listeners when the app's process is going away. */
public final class AppLifecycleTracker {
    public interface AppKillListener {
        void onAppKilled();
    }

    public static void registerAppKillMonitor(AppKillListener listener) {
        Runtime.getRuntime().addShutdownHook(new Thread(listener::onAppKilled));
    }
}
