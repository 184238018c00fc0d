/*
 * When executed, sends the selection held by the owner's own owner to the server through
 * sendByteW.
 */
package dorrara;

public final class OwnerRefreshAction implements Action {
    private OptionsMenuAction owner;

    public OwnerRefreshAction(OptionsMenuAction owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        ServerSender.getInstance().sendByteW(this.owner.owner.selection);
    }
}
