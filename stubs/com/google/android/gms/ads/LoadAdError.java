// Stand-in for the Google Mobile Ads SDK (not rebuilt): no network; callbacks come on the main looper after the call returns.
// A load error.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
