// Stand-in for the Google Mobile Ads SDK under its obfuscated names (not rebuilt): no network; callbacks come on the main looper after the call returns.
// The loaded interstitial; showing it ends in the registered callback's a().
package f.b.b.c.h.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import f.b.b.c.a.c0.a.k0;

public class v10 extends f.b.b.c.a.d0.a {
    public final k0 c = new k0();

    @Override
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (c.callback != null) {
                c.callback.a.a();
            }
        });
    }
}
