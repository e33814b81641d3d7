// Stand-in for the Yandex Mobile Ads SDK (not rebuilt): no network; callbacks come on the main looper after the call returns.
package com.yandex.mobile.ads.rewarded;

public interface RewardedAdEventListener {
    void onAdLoaded();

    void onAdShown();

    void onRewarded(Reward reward);

    void onAdDismissed();
}
