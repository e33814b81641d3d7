// Stand-in for the Google Mobile Ads SDK under its obfuscated names (not rebuilt): no network; callbacks come on the main looper after the call returns.
// An interstitial ad: a(...) loads one and hands it to the callback.
package f.b.b.c.a.d0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import f.b.b.c.a.f_2;
import f.b.b.c.h.a.v10;

public abstract class a {
    public static void a(Context context, String adUnitId, f_2 adRequest, b callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(new v10()));
    }

    public abstract void show(Activity activity);
}
