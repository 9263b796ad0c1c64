/* Stand-in for ArcGIS Runtime 100.x internal CoreErrorCode (native core wrapper; plain, no native code). */
package com.esri.arcgisruntime.internal.jni;

public enum CoreErrorCode {
    COMMONNOERROR(0),
    COMMONUSERDEFINEDFAILURE(22);

    private final int mValue;

    CoreErrorCode(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
