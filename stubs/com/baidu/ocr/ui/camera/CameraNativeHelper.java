// Stand-in for Baidu's OCR camera module (com.baidu.ocr.ui.camera), which no registry serves: the
// licence check for the native quality model. It always refuses, with code 11, from a background thread.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, final String license, final CameraNativeInitCallback callback) {
        CameraThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(11, new IllegalStateException("licence refused: " + license));
            }
        });
    }
}
