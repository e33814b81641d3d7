// Stand-in for the Yandex Mobile Ads SDK (not rebuilt): no network; callbacks come on the main looper after the call returns.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    public static void setUserConsent(boolean consent) {
    }

    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
    }
}
