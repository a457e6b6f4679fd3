// Stand-in for Baidu's OCR SDK (com.baidu.ocr.sdk), which no registry serves: what an ID card
// reads, by field name; a field the card does not show is null.
package com.baidu.ocr.sdk.model;

import java.util.Map;

public class IDCardResult {
    private final String idCardSide;
    private final int direction;
    private final Map<String, String> words;

    public IDCardResult(String idCardSide, int direction, Map<String, String> words) {
        this.idCardSide = idCardSide;
        this.direction = direction;
        this.words = words;
    }

    public String getIdCardSide() {
        return idCardSide;
    }

    public int getDirection() {
        return direction;
    }

    public int getWordsResultNumber() {
        return words.size();
    }

    public String getAddress() {
        return words.get("address");
    }

    public String getIdNumber() {
        return words.get("idNumber");
    }

    public String getBirthday() {
        return words.get("birthday");
    }

    public String getName() {
        return words.get("name");
    }

    public String getGender() {
        return words.get("gender");
    }

    public String getEthnic() {
        return words.get("ethnic");
    }

    public String getSignDate() {
        return words.get("signDate");
    }

    public String getExpiryDate() {
        return words.get("expiryDate");
    }

    public String getIssueAuthority() {
        return words.get("issueAuthority");
    }
}
