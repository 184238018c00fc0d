/*
 * Sends an item's cost and rank to the server. A zero byte is sent first only when the hero has a
 * clan or a party and the rank is zero.
 */
package dorrara;

public final class StatusUpdater implements Action {

	final private RenderItem info;

	public StatusUpdater(Board unused, RenderItem item) {
		this.info = item;
	}

	@Override
	public final void execute() {
		// Because && binds tighter than ||, a nonzero rank on its own is enough to skip the zero
		// byte.
		if (Game.world.hero.clanId <= -1
				&& Game.world.hero.partyId <= -1
				|| info.rank != 0) {
			ServerSender.getInstance().sendShortThenByte(info.cost, info.rank);
			return;
		}
		ServerSender.getInstance().sendByte((byte) 0);
		ServerSender.getInstance().sendShortThenByte(info.cost, info.rank);
	}

	private static int codeFor(int index) {
		switch (index) {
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
