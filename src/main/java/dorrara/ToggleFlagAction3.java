package dorrara;

public final class ToggleFlagAction3 implements Action {
    public ToggleFlagAction3(MenuScreen2 menuScreen) {
    }

    @Override
    public final void execute() {
        MenuScreen2.showBadge = !MenuScreen2.showBadge;
    }

    private static int pickValue(int a) {
        switch (a) {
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
