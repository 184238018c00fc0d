/*
 * Wraps a single byte array in a public, mutable field, so the array reference can be passed
 * around and swapped by whoever holds the wrapper.
 */
package dorrara;

public final class ByteHolder {
    public byte[] data;

    /**
     * Stores the given reference as is, and null is accepted.
     */
    public ByteHolder(final byte[] data) {
        this.data = data;
    }

    private static int constantFor(int n) {
        switch (n) {
            case 1: {
                return 0x2F6 ^ 0x2F7;
            }
            case 2: {
                return 599 - 258 ^ 0x157;
            }
            case 3: {
                return 586 - 478 ^ 0x6F;
            }
            case 4: {
                return 47 - 43;
            }
            case 5: {
                return 778 - 773;
            }
            default: {
                return 511 - 382 ^ 0x81;
            }
        }
    }
}
