// Stand-in for the Google Mobile Ads SDK: an error while loading an ad. The stand-in's loads
// do not fail, but callers name this type in their callbacks.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
