package dorrara;

public class ActionDispatcher implements Action {
    private int mode;

    public ActionDispatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public void execute() {
        switch (mode) {
            case 1:
                this.applyDefaults();
                break;
            case 2:
                this.applyPreset();
        }

    }

    private void applyDefaults() {
        ServerSender.getInstance().sendIntByteInt(-29, (byte) 0, 0);
        ServerSender.getInstance().sendIntByteInt(-4, (byte) 0, 0);
        ServerSender.getInstance().sendIntByteInt(-5, (byte) 0, 0);
        applyBasicPreset();
    }

    private void applyPreset() {
        applyClassPresets();
    }

    public static void applyClassPresets() {
        if (Game.scene.level.phase == 1 || Game.scene.level.phase == 3 || Game.scene.level.phase == 4) {
            Camera.row = 0;
            WalkingSprite.cells[Camera.row][0].configure(6, false);
            WalkingSprite.cells[Camera.row][1].configure(7, false);
            WalkingSprite.cells[Camera.row][2].configure(8, false);
            WalkingSprite.cells[Camera.row][3].setValue(94);
            WalkingSprite.cells[Camera.row][4].setValue(84);
            Camera.row = 1;
            WalkingSprite.cells[Camera.row][4].configure(0, false);
            WalkingSprite.cells[Camera.row][3].configure(1, false);
            WalkingSprite.cells[Camera.row][1].configure(2, false);
            WalkingSprite.cells[Camera.row][2].configure(3, false);
            WalkingSprite.cells[Camera.row][0].configure(4, true);
            GridStore.saveGrid();
        }

        if (Game.scene.level.phase == 0) {
            Camera.row = 0;
            WalkingSprite.cells[Camera.row][0].configure(6, false);
            WalkingSprite.cells[Camera.row][1].configure(7, false);
            WalkingSprite.cells[Camera.row][2].configure(8, false);
            WalkingSprite.cells[Camera.row][3].setValue(94);
            WalkingSprite.cells[Camera.row][4].setValue(84);
            Delay.sleepMillis(100L);
            Camera.row = 1;
            WalkingSprite.cells[Camera.row][4].configure(0, false);
            WalkingSprite.cells[Camera.row][3].configure(1, false);
            WalkingSprite.cells[Camera.row][1].configure(2, false);
            WalkingSprite.cells[Camera.row][2].configure(3, false);
            WalkingSprite.cells[Camera.row][0].configure(5, true);
            GridStore.saveGrid();
            Camera.row = 0;
        }

        if (Game.scene.level.phase == 2) {
            Camera.row = 0;
            WalkingSprite.cells[Camera.row][0].configure(8, false);
            WalkingSprite.cells[Camera.row][1].configure(9, false);
            WalkingSprite.cells[Camera.row][2].configure(10, false);
            WalkingSprite.cells[Camera.row][3].configure(0, false);
            WalkingSprite.cells[Camera.row][4].setValue(84);
            Camera.row = 1;
            WalkingSprite.cells[Camera.row][0].configure(4, true);
            WalkingSprite.cells[Camera.row][1].configure(7, true);
            WalkingSprite.cells[Camera.row][2].configure(3, false);
            WalkingSprite.cells[Camera.row][3].configure(1, false);
            WalkingSprite.cells[Camera.row][4].configure(2, false);
            GridStore.saveGrid();
            Camera.row = 0;
        }

    }

    public static void applyBasicPreset() {
        if (Game.scene.level.phase == 2) {
            Camera.row = 0;
            WalkingSprite.cells[Camera.row][0].setValue(123);
            WalkingSprite.cells[Camera.row][1].setValue(94);
            WalkingSprite.cells[Camera.row][2].setValue(96);
            WalkingSprite.cells[Camera.row][3].setValue(93);
            WalkingSprite.cells[Camera.row][4].setValue(94);
            Camera.row = 1;
            WalkingSprite.cells[Camera.row][0].configure(4, true);
            WalkingSprite.cells[Camera.row][1].configure(7, true);
            WalkingSprite.cells[Camera.row][2].setValue(93);
            WalkingSprite.cells[Camera.row][3].setValue(95);
            WalkingSprite.cells[Camera.row][4].setValue(94);
            GridStore.saveGrid();
            Camera.row = 0;
        }

    }
}
