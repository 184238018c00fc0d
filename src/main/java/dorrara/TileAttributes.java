/*
 * Plain holder for per-tile values: a source position and a duration stored as shorts, and a small
 * x/y offset stored as bytes.
 */
package dorrara;

public final class TileAttributes 
{
    public short srcX;
    public short srcY;
    public short duration;
    /**
     * Byte offsets hold only -128 to 127.
     */
    public byte offsetX;
    public byte offsetY;

    /**
     * Returns codes 1 to 5 unchanged and 0 otherwise.
     */
    private static int lookupCode(int code) 
    {
        switch (code) 
        {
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
