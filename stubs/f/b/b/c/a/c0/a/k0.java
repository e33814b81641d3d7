// Stand-in for the Google Mobile Ads SDK under its obfuscated names (not rebuilt): no network; callbacks come on the main looper after the call returns.
// The loaded ad's client; it keeps the registered full-screen callback.
package f.b.b.c.a.c0.a;

import android.os.RemoteException;

public class k0 {
    public s callback;

    public void a(s callback) throws RemoteException {
        this.callback = callback;
    }
}
