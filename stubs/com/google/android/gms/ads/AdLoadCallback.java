// Stand-in for the Google Mobile Ads SDK (not rebuilt): no network; callbacks come on the main looper after the call returns.
// Told when an ad has loaded or failed to load.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public abstract void onAdLoaded(AdT ad);

    public abstract void onAdFailedToLoad(LoadAdError loadAdError);
}
