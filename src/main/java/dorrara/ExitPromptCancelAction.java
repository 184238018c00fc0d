/*
 * Closing action for the exit prompt; when executed it only calls Game.refresh().
 */
package dorrara;

public final class ExitPromptCancelAction implements Action {

    public ExitPromptCancelAction(ExitPrompt prompt) {
    }

    public final void execute() {
        Game.refresh();
    }

    /**
     * Maps 1 through 5 to themselves and anything else to 0; case 5 is last, so it needs no break.
     */
    private static int codeFor(int code) {
        int number;
        switch (code) {
            default: {
                number = 0;
                break;
            }
            case 1: {
                number = 1;
                break;
            }
            case 2: {
                number = 2;
                break;
            }
            case 3: {
                number = 3;
                break;
            }
            case 4: {
                number = 4;
                break;
            }
            case 5: {
                number = 5;
            }
        }
        return number;
    }
}
