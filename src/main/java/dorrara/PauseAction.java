package dorrara;

public final class PauseAction implements Action {

    private MenuState bot;

    public PauseAction(MenuState b) {
        this.bot = b;
    }

    public final void execute() {
        ServerSender.getInstance().sendByteShortByte((byte)(37 ^ 0x25), this.bot.index, this.bot.scale);
        this.bot.busy = 639 - 639 != 0;
        Game.refresh();
    }
}
