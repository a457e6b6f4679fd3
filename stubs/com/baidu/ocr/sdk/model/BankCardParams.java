// Stand-in for Baidu's OCR SDK (com.baidu.ocr.sdk), which no registry serves: a bank card request.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class BankCardParams {
    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
