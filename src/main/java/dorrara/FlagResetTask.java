/*
 * Action that ends a menu interaction: it clears the shared MenuState's busy flag, moves its
 * cursor back to zero and then calls Game.resetState.
 */
package dorrara;

public final class FlagResetTask implements Action
{
    private MenuState flags;
    
    public FlagResetTask(MenuState flags) {
        this.flags = flags;
    }
    
    /**
     * The flags are cleared before Game.resetState runs, so that call already finds an idle menu
     * with the cursor at 0.
     */
    @Override
    public final void execute() {
        this.flags.busy = false;
        this.flags.cursor = 0;
        Game.resetState();
    }
    
    private static int codeToFlag(int n) {
        switch (n) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
            default: {
                return 0;
            }
        }
    }
}
