package dorrara;

public final class ActionTask4 implements Action {

    private SidePanelScreen task;

    public ActionTask4(SidePanelScreen task) {
        this.task = task;
    }

    public final void execute() {
        SidePanelScreen.toggleOption(task);
    }

}
