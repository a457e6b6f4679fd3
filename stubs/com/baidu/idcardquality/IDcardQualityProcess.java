// Stand-in for Baidu's ID card quality model (com.baidu.idcardquality), which no registry serves. No
// model is ever loaded, the licence being refused, so there is none to release.
package com.baidu.idcardquality;

public class IDcardQualityProcess {
    private static final IDcardQualityProcess INSTANCE = new IDcardQualityProcess();

    public static IDcardQualityProcess getInstance() {
        return INSTANCE;
    }

    public void releaseModel() {
    }
}
