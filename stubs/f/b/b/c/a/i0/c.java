// Stand-in for the Google Mobile Ads SDK under its obfuscated names (not rebuilt): no network; callbacks come on the main looper after the call returns.
// The rewarded ad's load callback.
package f.b.b.c.a.i0;

import f.b.b.c.a.l;

public abstract class c {
    public abstract void a(Object rewardedAd);

    public abstract void a(l loadAdError);
}
