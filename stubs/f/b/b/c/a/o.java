// Stand-in for the Google Mobile Ads SDK under its obfuscated names (not rebuilt): no network; callbacks come on the main looper after the call returns.
// Told when the user earns the reward.
package f.b.b.c.a;

public interface o {
    void a(f.b.b.c.a.i0.a rewardItem);
}
