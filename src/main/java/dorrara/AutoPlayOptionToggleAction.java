/*
 * Menu action that passes its SidePanelScreen to SidePanelScreen.toggleOption when executed.
 */
package dorrara;

public final class AutoPlayOptionToggleAction implements Action {

    private SidePanelScreen task;

    public AutoPlayOptionToggleAction(SidePanelScreen task) {
        this.task = task;
    }

    public final void execute() {
        SidePanelScreen.toggleOption(task);
    }

}
