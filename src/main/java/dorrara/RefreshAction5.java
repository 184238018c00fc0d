package dorrara;

public final class RefreshAction5 implements Action {

    public RefreshAction5(PacketDispatcher dis) {
    }

    public final void execute() {
        Game.refresh();
    }
}
