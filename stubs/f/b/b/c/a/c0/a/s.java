// Stand-in for the Google Mobile Ads SDK under its obfuscated names (not rebuilt): no network; callbacks come on the main looper after the call returns.
// Wraps a full-screen callback for the client.
package f.b.b.c.a.c0.a;

import f.b.b.c.a.k;

public class s {
    public final k a;

    public s(k a) {
        this.a = a;
    }
}
