// Stand-in for the Yandex Mobile Ads SDK (not rebuilt): no network; callbacks come on the main looper after the call returns.
package com.yandex.mobile.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequest;

public final class RewardedAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardedAdEventListener listener;

    public RewardedAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setRewardedAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        mainHandler.post(() -> listener.onAdLoaded());
    }

    // Plays as a watched ad: shown, rewarded, dismissed.
    public void show() {
        mainHandler.post(() -> {
            listener.onAdShown();
            listener.onRewarded(new Reward());
            listener.onAdDismissed();
        });
    }

    public void destroy() {
    }
}
