/*
 * Requests a map from the server and then resets client-side view state. Each instance stands for
 * one entry of two parallel tables picked by index: mapIds holds three shorts per entry, and
 * titles holds one string per entry. Sending, effect, cache reset and title update happen in that
 * order on every execute.
 */
package dorrara;

public final class LoadLevelAction implements Action
{
    private Camera camera;
    private final int mapType;
    private final short[] mapIds;
    private final int index;
    private final String[] titles;
    
    public LoadLevelAction(final Camera camera, final int mapType, final short[] mapIds, final int index, final String[] titles) {
        this.camera = camera;
        this.mapType = mapType;
        this.mapIds = mapIds;
        this.index = index;
        this.titles = titles;
    }
    
    public final void execute() {
        // Only the first short of each three-short group is sent, paired with mapType narrowed to
        // a byte; index 2 reads mapIds[6].
        ServerSender.getInstance().sendByteShort((byte)this.mapType, (int)this.mapIds[this.index * 3]);
        OrbitEffect.getInstance().execute();
        // The orbit effect is run first and then retargeted at the camera's current focus x.
        OrbitEffect.getInstance().setTarget(Camera.focusX, 0, 0);
        GameResources.resetAllCaches();
        // index must be valid in titles as well as mapIds, or an ArrayIndexOutOfBoundsException is
        // thrown.
        Camera.title = this.titles[this.index];
    }
    
    /**
     * Returns the argument when it is 1 through 5, and 0 for anything else.
     */
    private static int constantFor(final int value) {
        switch (value) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
            default: {
                return 0;
            }
        }
    }
}
