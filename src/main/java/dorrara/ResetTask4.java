/*
 * Sends the camera's hero object id to the server with byte -1, an empty string and 1, then closes
 * the popup.
 */
package dorrara;

public final class ResetTask4 implements Action {

    private Camera owner;

    public ResetTask4(Camera owner) {
        this.owner = owner;
    }

    public final void execute() {
        ServerSender.getInstance().sendIntByteStringInt(owner.hero.objectId, (byte) -1, "", 1);
        Game.popup = null;
    }

}
