/*
 * Builds an action that commits the engine screen's current selection; in touch mode it first sets
 * the screen's scroll delay to 5.
 */
package dorrara;

public final class RestartAction2 implements Action {

    private CommandMenu engine;

    public RestartAction2(CommandMenu engine) {
        this.engine = engine;
    }

    @Override
    public final void execute() {
        if (Game.touchMode) {
            // The delay is written before commitSelection is called and only when touch mode is
            // on.
            engine.screen.scrollDelay = 5;
        }
        engine.screen.commitSelection();
    }

    private static int caseValue(int value) {
        switch (value) {
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
            default: return 0;
        }
    }
}
