// Stand-in for the Google Mobile Ads SDK under its obfuscated names (not rebuilt): no network; callbacks come on the main looper after the call returns.
// An ad error.
package f.b.b.c.a;

public class a {
}
