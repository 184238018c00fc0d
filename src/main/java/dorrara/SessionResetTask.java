/*
 * Calls execute on the ItemMenuScreen singleton and only then clears
 * CharacterCreateScreen.instance. The screen passed to the constructor is not kept.
 */
package dorrara;

public final class SessionResetTask implements Action
{

    public SessionResetTask(CharacterCreateScreen screen)
    {
    }

    public final void execute()
    {
        ItemMenuScreen.getInstance().execute();
        CharacterCreateScreen.instance = null;
    }

    private static int resetCaseValue(int caseIndex)
    {
        switch(caseIndex)
        {
        case 1:
            return 193 ^ 0xc0;

        case 2:
            return 48 ^ 0x32;

        case 3:
            return 374 ^ 0x175;

        case 4:
            return 4 ^ 0;

        case 5:
            return 5;
        }
        return 0;
    }
}
