/*
 * Action that shows the string GameResources.randomString returns for the stored index, through
 * Camera.showText on the camera's focus.
 */
package dorrara;

public final class SelectUnitAction
    implements Action
{
    private Camera map;

    private final int unitIndex;

    public SelectUnitAction(Camera map, int unitIndex)
    {
        this.map = map;
        this.unitIndex = unitIndex;
    }

    public final void execute()
    {
        // The focus is read when execute runs, so the text goes to whatever the camera is focused
        // on at that moment.
        Camera.showText(map.focus, GameResources.randomString(unitIndex), 177 ^ 325);
    }

    private static int pickValue(int value)
    {
        switch(value)
        {
        case 1: // '\001'
            return 179 ^ 178;

        case 2: // '\002'
            return 900 ^ 902;

        case 3: // '\003'
            return 139 ^ 136;

        case 4: // '\004'
            return 767 ^ 763;

        case 5: // '\005'
            return 685 ^ 680;
        }
        return 850 ^ 850;
    }
}
