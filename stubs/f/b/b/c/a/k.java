// Stand-in for the Google Mobile Ads SDK under its obfuscated names (not rebuilt): no network; callbacks come on the main looper after the call returns.
// The full-screen content callback: a() when the ad is dismissed, a(a) when it fails to show.
package f.b.b.c.a;

public abstract class k {
    public void a() {
    }

    public void a(a adError) {
    }
}
