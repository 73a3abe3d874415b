/*
 * Wraps a file in a Runnable that hands it to AnrHandler.handleAnrFile, with null as the first
 * argument, when run.
 */
package com.kwai.network.anim;

import com.kwai.network.library.crash.handler.AnrHandler;

import java.io.File;

public final class AnrDeleteTask implements Runnable {
    public final File file;

    public AnrDeleteTask(File file) {
        this.file = file;
    }

    @Override
    public void run() {
        AnrHandler.handleAnrFile(null, file);
    }
}
