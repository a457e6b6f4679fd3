// Stand-in for Baidu's OCR SDK (com.baidu.ocr.sdk), which no registry serves: the result listener.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
