// Stand-in for Facebook Audience Network's AdError (outside SDK): an error code and message
// (the stand-ins always report 1001, "No Fill").
package com.facebook.ads;

public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
