// Stand-in for the Google Mobile Ads SDK under its obfuscated names (not rebuilt): no network; callbacks come on the main looper after the call returns.
// A rewarded ad: the static a(...) loads one, a(Activity, o) shows it as a watched ad.
package f.b.b.c.a.i0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import f.b.b.c.a.f_2;
import f.b.b.c.a.o;

public class b {
    public static void a(Context context, String adUnitId, f_2 adRequest, c callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(new b()));
    }

    public void a(Activity activity, o listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new a()));
    }
}
