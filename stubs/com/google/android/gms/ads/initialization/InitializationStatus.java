// Stand-in for the Google Mobile Ads SDK (not rebuilt): no network; callbacks come on the main looper after the call returns.
// The initialisation status.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
