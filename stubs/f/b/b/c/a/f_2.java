// Stand-in for the Google Mobile Ads SDK under its obfuscated names (not rebuilt): no network; callbacks come on the main looper after the call returns.
// An ad request, built from f_2.a.
package f.b.b.c.a;

public class f_2 {
    public f_2(a builder) {
    }

    public static class a {
    }
}
