// Stand-in for the Yandex Mobile Ads SDK (not rebuilt): no network; callbacks come on the main looper after the call returns.
package com.yandex.mobile.ads.banner;

public final class AdSize {
    public static final AdSize BANNER_728x90 = new AdSize();

    private AdSize() {
    }
}
