package dorrara;

public final class ChargeTask implements Action {

    private ExitPromptTask task;

    public ChargeTask(final ExitPromptTask task) {
        this.task = task;
    }

    public final void execute() {
        task.context.target.player.money -= task.context.target.player.getPrice(1);
        task.context.target.view.select(0);
        Game.refresh();
    }
}
