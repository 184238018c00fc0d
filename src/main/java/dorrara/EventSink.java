/*
 * A Fighter subclass whose position callback and constructor do nothing, plus a helper that maps 1
 * to 5 onto themselves and everything else to 0.
 */
package dorrara;

public final class EventSink extends Fighter {

    public final void onPosition(short tileX, short tileY) {
    }

    private static int lookupScale(int a) {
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

	public EventSink(LevelScreen screen ) {
    }
}
