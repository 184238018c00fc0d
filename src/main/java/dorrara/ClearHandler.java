package dorrara;

public final class ClearHandler implements Action {

    public ClearHandler(TextScreen2 s) {
    }

    public final void execute() {
        Game.popup = null;
    }

}
