// Stand-in for an outside library's input reader under its obfuscated name (not rebuilt):
// here it reads from a byte array.
package f.b.b.c.h.a;

import java.io.EOFException;

public class j34 {
    private final byte[] data;
    private int position;

    public j34(byte[] data) {
        this.data = data;
    }

    // Reads up to length bytes; -1 at the end of the input.
    public int d(byte[] target, int offset, int length) {
        if (position == data.length) {
            return -1;
        }
        int count = Math.min(length, data.length - position);
        System.arraycopy(data, position, target, offset, count);
        position += count;
        return count;
    }

    // Reads exactly length bytes. False when the input has already ended and that is allowed;
    // an end before all bytes are read throws.
    public boolean b(byte[] target, int offset, int length, boolean allowEndOfInput)
            throws EOFException {
        if (position == data.length && allowEndOfInput) {
            return false;
        }
        if (data.length - position < length) {
            throw new EOFException();
        }
        System.arraycopy(data, position, target, offset, length);
        position += length;
        return true;
    }
}
