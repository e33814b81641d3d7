// Stand-in for the Google Mobile Ads SDK (not rebuilt): no network; callbacks come on the main looper after the call returns.
// An ad request, built from AdRequest.Builder.
package com.google.android.gms.ads;

public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
