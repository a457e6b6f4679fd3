// Stand-in for Baidu's OCR SDK client (com.baidu.ocr.sdk.OCR), which no registry serves. The client
// part is real: it checks the request and its picture and answers on the main looper. The cloud
// recognizer of printed words can't be had: setHeldCard says what the card before the camera reads.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.File;
import java.util.Map;

public class OCR {
    public static final int ERROR_IMAGE = 1;
    public static final int ERROR_NO_CARD = 2;
    public static final int ERROR_UNSUPPORTED = 3;

    private static final OCR INSTANCE = new OCR();

    private String heldSide;
    private Map<String, String> heldWords;

    public static OCR getInstance(Context context) {
        return INSTANCE;
    }

    /** Nothing loads a licence here, so there is none. */
    public String getLicense() {
        return null;
    }

    /** The card held to the camera: its side ("front" or "back") and its fields; null side for none. */
    public synchronized void setHeldCard(String side, Map<String, String> words) {
        heldSide = side;
        heldWords = words;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        File file = params.getImageFile();
        if (file == null || file.length() == 0) {
            error(listener, ERROR_IMAGE, "image file is missing or empty");
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        synchronized (this) {
            if (heldSide == null || !heldSide.equals(params.getIdCardSide())) {
                error(listener, ERROR_NO_CARD, "no " + params.getIdCardSide() + " side of an ID card found");
                return;
            }
            int direction = !params.isDetectDirection() ? -1 : bounds.outWidth > bounds.outHeight ? 0 : 1;
            post(listener, new IDCardResult(heldSide, direction, heldWords), null);
        }
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        error(listener, ERROR_UNSUPPORTED, "bank card recognition is not available");
    }

    private static <T> void error(OnResultListener<T> listener, int code, String message) {
        post(listener, null, new OCRError(code, message));
    }

    private static <T> void post(final OnResultListener<T> listener, final T result, final OCRError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onResult(result);
                }
            }
        });
    }
}
