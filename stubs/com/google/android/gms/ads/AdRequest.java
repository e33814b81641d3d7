// Stand-in for the Google Mobile Ads SDK (not rebuilt): no network; callbacks come on the main looper after the call returns.
// An ad request, built by AdRequest.Builder.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
