package dorrara;

public final class UnitAction implements Action {
    private Camera battle;

    public UnitAction(Camera battle) {
        this.battle = battle;
    }

    @Override
    public final void execute() {
        if (battle.currentUnit != null) {
            BaseSprite unit = (CountdownSprite) battle.currentUnit;
            battle.commandSender.send(
                    (byte) 2,
                    (byte) unit.unitId);
        }
    }

    private static int mapIndex(int obf) {
        switch (obf) {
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
