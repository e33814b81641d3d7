// Stand-in for the Google Mobile Ads SDK (not rebuilt): no network; callbacks come on the main looper after the call returns.
// An ad error.
package com.google.android.gms.ads;

public class AdError {
}
