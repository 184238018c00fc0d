/*
 * Action that empties the camera's cache, passing byte 0, and then sets Game.popup to null.
 */
package dorrara;

public final class ClearCacheAction implements Action {

    private Camera cache;

    public ClearCacheAction(Camera cache2) {
        this.cache = cache2;
    }

    public final void execute() {
        this.cache.cache.clear((byte) 0);
        Game.popup = null;
    }
}
