// Stand-in for the Google Mobile Ads SDK under its obfuscated names (not rebuilt): no network; callbacks come on the main looper after the call returns.
// The SDK's entry point: b() is the instance, a(...) initialises it.
package f.b.b.c.a.c0.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import f.b.b.c.a.b0.b;
import f.b.b.c.a.b0.c;

public final class r2 {
    private static final r2 instance = new r2();

    public static r2 b() {
        return instance;
    }

    public void a(Context context, String applicationCode, c listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new b()));
    }
}
