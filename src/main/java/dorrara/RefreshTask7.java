/*
 * Shows the camera subject's value on its panel; the subject must be an Actor.
 */
package dorrara;

public final class RefreshTask7 implements Action {
    private Camera camera;

    public RefreshTask7(Camera camera) {
        this.camera = camera;
    }

    public final void execute() {
        camera.panel.show(((Actor) camera.subject).value);
    }
}
