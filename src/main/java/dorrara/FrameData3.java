/*
 * Mutable record of a frame's size, type, FrameData2 parts, duration, flags and pivot; the
 * constructor sets the pivot to (1, 0).
 */
package dorrara;

public final class FrameData3
{

    public short width;
    public short height;
    public byte type;
    public FrameData2 parts[];
    public int duration;
    public byte flags;
    public byte pivotX;
    public byte pivotY;

    public FrameData3()
    {
        pivotX = 1;
        pivotY = 0;
    }
}
