// Stand-in for the Yandex Mobile Ads SDK (not rebuilt): no network; callbacks come on the main looper after the call returns.
package com.yandex.mobile.ads.rewarded;

public final class Reward {
}
