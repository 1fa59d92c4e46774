package com.quarotix.app.ui.ali.auth;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the sign-in steps that block (LocalAuthHelper) off the main thread, one after another. */
public class BackgroundTask {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
