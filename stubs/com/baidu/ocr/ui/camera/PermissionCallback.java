// Stand-in for Baidu's OCR camera module (com.baidu.ocr.ui.camera), which no registry serves.
package com.baidu.ocr.ui.camera;

public interface PermissionCallback {
    boolean onRequestPermission();
}
