// Stand-in for the Google Mobile Ads SDK: the status handed to OnInitializationCompleteListener.
// The stand-in has no ad adapters, so there is nothing to report.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
