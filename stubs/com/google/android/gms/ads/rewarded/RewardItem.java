// Stand-in for the Google Mobile Ads SDK (not rebuilt): no network; callbacks come on the main looper after the call returns.
// A reward item.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
