// Stand-in for the Google Mobile Ads SDK under its obfuscated names (not rebuilt): no network; callbacks come on the main looper after the call returns.
// The interstitial's load callback.
package f.b.b.c.a.d0;

import f.b.b.c.a.l;

public abstract class b {
    public abstract void a(Object interstitialAd);

    public abstract void a(l loadAdError);
}
