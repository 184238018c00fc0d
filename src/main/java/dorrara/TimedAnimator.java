/*
 * Loops its frames every other Game.tick and marks itself finished once the deadline set by start
 * has passed.
 */
package dorrara;

public final class TimedAnimator extends MapEffect {

	private int durationMs;
	public long deadlineMillis;

	public TimedAnimator(int x, int y, int state) {
		super(x, y, state);
		this.durationMs = -1;
		// A deadline of 0 means update finishes it unless start runs first.
		this.deadlineMillis = 0L;
	}

	public final void start(int durationMs) {
		this.durationMs = durationMs;
		// The argument counts seconds: 5 puts the deadline 5000 ms ahead.
		this.deadlineMillis = System.currentTimeMillis() + durationMs * 1000;
		if (this.durationMs <= 0) {
			this.finished = true;
		}
	}

	public final boolean isIdleState() {
		return sprite == 20
				|| sprite == 22
				|| sprite == 23
				|| sprite == 24
				|| sprite == 25
				|| sprite == 27;
	}

	public final void update() {
		if (Game.tick % 2 == 0) {
			frame = (frame + 1) % frameTable[sprite].length;
		}

		long now = System.currentTimeMillis();
		if (now > deadlineMillis) {
			finished = true;
		}
	}

	public final void setOffset(int x, int y) {
		super.x = x;
		super.y = y;
	}
}
