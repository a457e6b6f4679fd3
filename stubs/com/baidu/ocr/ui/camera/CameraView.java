// Stand-in for Baidu's OCR camera view (com.baidu.ocr.ui.camera), which no registry serves; the camera
// is a device. showFrame hands it the picture before the lens; with the preview running, scan enabled
// and not paused, that frame is captured: turned by the orientation, the preview pauses, and the
// picture is posted to the main looper for the auto picture callback.
package com.baidu.ocr.ui.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {

    public interface OnTakePictureCallback {
        void onPictureTaken(Bitmap bitmap);
    }

    public class CameraControl {
        private PermissionCallback permissionCallback;

        public void setPermissionCallback(PermissionCallback permissionCallback) {
            this.permissionCallback = permissionCallback;
        }

        public void refreshPermission() {
            if (waiting && hasPermission()) {
                waiting = false;
                previewing = true;
            }
        }

        public void resume() {
            paused = false;
        }
    }

    private final CameraControl control = new CameraControl();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTakePictureCallback autoPictureCallback;
    private Runnable pending;
    private Bitmap frame;
    private boolean previewing, waiting, paused, scanEnabled;
    private int orientation;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraControl getCameraControl() {
        return control;
    }

    public void setEnableScan(boolean enable) {
        scanEnabled = enable;
    }

    public void setAutoPictureCallback(OnTakePictureCallback callback) {
        autoPictureCallback = callback;
    }

    /** The stand-in draws no mask over the preview. */
    public void setMaskType(int maskType, Context context) {
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void start() {
        if (hasPermission()) {
            previewing = true;
        } else {
            waiting = true;
            control.permissionCallback.onRequestPermission();
        }
    }

    public void stop() {
        previewing = false;
        waiting = false;
    }

    /** Drops a capture that is not yet delivered. */
    public void setScanAbort() {
        handler.removeCallbacks(pending);
    }

    /** The card before the lens. */
    public void showFrame(Bitmap frame) {
        this.frame = frame;
        if (scanEnabled) {
            takePicture(autoPictureCallback);
        }
    }

    /** Captures the frame before the lens for the callback, as the scan does. */
    public void takePicture(final OnTakePictureCallback callback) {
        if (!previewing || paused || frame == null) {
            return;
        }
        paused = true;
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        final Bitmap picture = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
        pending = new Runnable() {
            @Override
            public void run() {
                callback.onPictureTaken(picture);
            }
        };
        handler.post(pending);
    }

    private boolean hasPermission() {
        return getContext().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
