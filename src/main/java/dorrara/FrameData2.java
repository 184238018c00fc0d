/*
 * Plain holder for one frame rectangle: a flag byte plus x, y, width and height stored as shorts,
 * so each value must fit in -32768..32767.
 */
package dorrara;

public final class FrameData2
{
    public byte flags;
    public short x;
    public short y;
    public short width;
    public short height;

    private static int pickValue(int value)
    {
        switch(value)
        {
        case 1: // '\001'
            return 13 ^ 0xc;

        case 2: // '\002'
            return 583 ^ 581;

        case 3: // '\003'
            return 722 ^ 721;

        case 4: // '\004'
            return 172 ^ 168;

        case 5: // '\005'
            return 954 ^ 959;
        }
        return 241 ^ 241;
    }
}
