/*
 * An action whose execute does nothing, and the WheelScreen passed to the constructor is ignored.
 */
package dorrara;

public final class NoOpTask2 implements Action
{

    public final void execute()
    {
    }

    private static int noOpCaseValue(int caseIndex)
    {
        switch(caseIndex)
        {
        case 1:
            return 19 ^ 0x12;

        case 2:
            return 241 ^ 0xf3;

        case 3:
            return 3;

        case 4:
            return 787 - 783 ^ 0;

        case 5:
            return 567 - 562 ^ 0;
        }
        return 0;
    }

    public NoOpTask2(WheelScreen screen)
    {
    }
}
