/*
 * Mutable holder for a frame's x and y offsets, with a kind code that starts at 8.
 */
package dorrara;

public final class FrameOffset {

   public short offsetX, offsetY;

    public byte kind;

    public FrameOffset() {
      // Kind is 8 until a caller overwrites the public field.
      this.kind = (byte)8;
    }

    private static int indexValue(int idx) {
        switch (idx) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return 0;
        }
    }
}
