/*
 * Takes the hero's price for one unit from its gold, sends a zero byte, then refreshes the game.
 */
package dorrara;

public final class ChargeTask implements Action {

    private ExitPromptTask task;

    public ChargeTask(final ExitPromptTask task) {
        this.task = task;
    }

    public final void execute() {
        task.target.target.hero.gold -= task.target.target.hero.priceOf(1);
        ServerSender.getInstance().sendByteT(0);
        Game.refresh();
    }
}
