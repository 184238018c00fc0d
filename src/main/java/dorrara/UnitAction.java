/*
 * An Action that, when a focus exists, sends the server a two-byte message: 2 followed by the
 * focused object's id. The focus must be a CountdownSprite, or the cast throws ClassCastException.
 */
package dorrara;

public final class UnitAction implements Action {
    private Camera battle;

    public UnitAction(Camera battle) {
        this.battle = battle;
    }

    @Override
    public final void execute() {
        if (battle.focus != null) {
            BaseSprite unit = (CountdownSprite) battle.focus;
            // The (byte) cast keeps only the low 8 bits, so an id of 300 is sent as 44.
            ServerSender.getInstance().sendByteByte(
                    (byte) 2,
                    (byte) unit.objectId);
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
