/* Stand-in for ArcGIS Runtime 100.x ArcGISRuntimeException: an error code, its domain and messages. */
package com.esri.arcgisruntime;

public class ArcGISRuntimeException extends RuntimeException {
    private final int mErrorCode;
    private final ErrorDomain mErrorDomain;
    private final String mAdditionalMessage;

    public ArcGISRuntimeException(int errorCode, ErrorDomain errorDomain, String message, String additionalMessage,
            Throwable cause) {
        super(message, cause);
        mErrorCode = errorCode;
        mErrorDomain = errorDomain;
        mAdditionalMessage = additionalMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public ErrorDomain getErrorDomain() {
        return mErrorDomain;
    }

    public String getAdditionalMessage() {
        return mAdditionalMessage;
    }

    public enum ErrorDomain {
        UNKNOWN,
        ARCGIS_RUNTIME,
        ARCGIS_SERVER
    }
}
