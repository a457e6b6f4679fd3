// Stand-in for Baidu's OCR camera module (com.baidu.ocr.ui.camera), which no registry serves: its
// work runs in order on one background thread.
package com.baidu.ocr.ui.camera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraThreadPool {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /** This stand-in focuses on no timer, so there is none to cancel. */
    public static void cancelAutoFocusTimer() {
    }
}
