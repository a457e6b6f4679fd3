// Stand-in for Baidu's OCR SDK (com.baidu.ocr.sdk), which no registry serves: a bank card result.
package com.baidu.ocr.sdk.model;

public class BankCardResult {
}
