// Stand-in for the Google Mobile Ads SDK under its obfuscated names (not rebuilt): no network; callbacks come on the main looper after the call returns.
// The initialisation status.
package f.b.b.c.a.b0;

public class b {
}
