/*
 * Deferred action that, when run, sends command pair 0 with the captured countdown entry's
 * objectId through the shared ServerSender.
 */
package dorrara;

// After the message about the targeted countdown object, asks the server to act on it.
public final class DispatchCallback implements Action {
    private final CountdownSprite entry;

    public DispatchCallback(CallbackDispatcher owner, CountdownSprite entry) {
        this.entry = entry;
    }

    public final void execute() {
        ServerSender.getInstance().sendCommandPair(0, this.entry.objectId);
    }
}
