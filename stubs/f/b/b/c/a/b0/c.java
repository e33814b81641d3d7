// Stand-in for the Google Mobile Ads SDK under its obfuscated names (not rebuilt): no network; callbacks come on the main looper after the call returns.
// Told when initialisation completes.
package f.b.b.c.a.b0;

public interface c {
    void a(b status);
}
