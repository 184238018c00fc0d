/*
 * Action for a CardDrawScreen that marks a spread as pending, sets spreadTime two seconds ahead,
 * toggles the gathered state and clears the left soft key.
 */
package dorrara;

public final class TimerCallback implements Action {
    private CardDrawScreen owner;

    public TimerCallback(final CardDrawScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        CardDrawScreen.setSpreadPending(this.owner, true);
        // The value is in whole seconds: at 1000.7 seconds the division truncates to 1000, giving
        // 1002.
        this.owner.spreadTime = System.currentTimeMillis() / 1000L + 2L;
        this.owner.toggleGathered();
        this.owner.leftKey = null;
    }

    /**
     * Returns n for 1 through 5, otherwise 0.
     */
    private static int codeToValue(final int n) {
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
            default:
                return 0;
        }
    }
}
