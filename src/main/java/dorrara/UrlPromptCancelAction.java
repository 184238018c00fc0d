/*
 * Action whose only effect is a screen refresh; the constructor keeps nothing.
 */
package dorrara;

public final class UrlPromptCancelAction implements Action {

    public UrlPromptCancelAction(PacketDispatcher dis) {
    }

    public final void execute() {
        Game.refresh();
    }
}
