// Stand-in for the Google Mobile Ads SDK under its obfuscated names (not rebuilt): no network; callbacks come on the main looper after the call returns.
// A reward item.
package f.b.b.c.a.i0;

public class a {
}
