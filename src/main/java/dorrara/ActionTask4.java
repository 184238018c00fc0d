package dorrara;

public final class ActionTask4 implements Action {

    private MenuScreen2 task;

    public ActionTask4(MenuScreen2 task) {
        this.task = task;
    }

    public final void execute() {
        MenuScreen2.toggleOption(task);
    }

}
