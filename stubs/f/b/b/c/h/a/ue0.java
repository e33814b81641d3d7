// Stand-in for the Google Mobile Ads SDK under its obfuscated names (not rebuilt): no network; callbacks come on the main looper after the call returns.
// The SDK's logger.
package f.b.b.c.h.a;

import android.util.Log;

public final class ue0 {
    public static void d(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
