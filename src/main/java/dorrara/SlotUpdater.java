/*
 * An action that passes GameResources.randomString for the stored slot to Camera.showText,
 * together with the target camera's current focus and the value 500.
 */
package dorrara;

public final class SlotUpdater implements Action 
{
    public SlotUpdater(Camera target, int slot) 
    {
        this.target = target;
        this.slot = slot;
    }

    public final void execute() 
    {
        Camera.showText(this.target.focus, GameResources.randomString(this.slot), 500);
    }

    /**
     * Maps codes 1 to 5 to themselves and any other code to 0.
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

    /**
     * Read when execute runs, so focus changes made before then are used.
     */
    private Camera target;
    private final int slot;
}
