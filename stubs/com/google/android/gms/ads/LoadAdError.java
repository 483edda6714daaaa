// Stand-in for Google Mobile Ads' LoadAdError (outside SDK): the error a failed ad load reports
// (the stand-ins always report code 3, "No fill.").
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
