package dorrara;

public final class MenuBackCommand implements Action {
    public MenuBackCommand(ItemMenuScreen menu) {}

    public final void execute() {
        GameScreen3.getInstance().execute();
    }
}
