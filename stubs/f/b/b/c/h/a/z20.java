// Stand-in for an outside library's parse exception under its obfuscated name (not rebuilt).
package f.b.b.c.h.a;

import java.io.IOException;

public class z20 extends IOException {
    public z20(String message, Throwable cause) {
        super(message, cause);
    }

    public static z20 a(String message, Throwable cause) {
        return new z20(message, cause);
    }
}
