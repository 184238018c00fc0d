/*
 * Holds the Camera given at construction and calls its refresh() each time execute runs; nothing
 * else is touched.
 */
package dorrara;

public final class RefreshAction4 implements Action {
    private Camera camera;

    public RefreshAction4(Camera camera) {
        this.camera = camera;
    }

    public final void execute() {
        // The camera field is never reassigned, so each run refreshes the same Camera.
        this.camera.refresh();
    }

    private static int mapCode(int code) {
        switch (code) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return 0;
        }
    }
}
