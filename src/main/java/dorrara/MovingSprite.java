/*
 * Sprite that eases toward a target with a rising and falling bounce counter. It is marked
 * finished either on arrival after setTarget or when a mode-dependent lifetime, measured from the
 * time set by setLevel or placeAt, runs out. updateMovement must be called every frame to advance
 * both.
 */
package dorrara;

public abstract class MovingSprite extends BaseSprite
{
	public short level;
	public boolean selected;
	private int phase;
	private short targetX;
	private short targetY;
	public short stepCount;
	private short speed;
	private static short defaultSpeed = 6;
	private long lastTime;
	
	public MovingSprite() {
		this.selected = false;
	}
	
	public final void setLevel(final short level) {
		this.level = level;
		this.lastTime = System.currentTimeMillis();
	}
	
	public final void setTarget(final short targetX, final short targetY) {
		this.targetX = targetX;
		this.targetY = targetY;
		this.phase = 2;
		this.stepCount = 0;
		this.speed = MovingSprite.defaultSpeed;
	}
	
	public final void placeAt(final short idX, final short idY, final short targetX, final short targetY) {
		this.idX = idX;
		this.idY = idY;
		this.targetX = targetX;
		this.targetY = targetY;
		this.phase = 1;
		this.stepCount = 0;
		this.speed = MovingSprite.defaultSpeed;
		this.lastTime = System.currentTimeMillis();
	}
	
	public final void jumpTo(final short idX, final short n) {
		this.idX = idX;
		// Java's remainder keeps the sign, so the offset lies between -11 and +3 around n.
		this.idY = (short)(n - 4 + Game.random.nextInt() % 8);
	}
	
	public final void updateMovement() {
		final long currentTimeMillis = System.currentTimeMillis();
		if (this.mode == 3 || this.mode == 6) {
			if (currentTimeMillis - this.lastTime > 25000L) {
				this.finished = true;
			}
		}
		else if (this.mode == 4) {
			// Mode 4 lasts 60 s from level 10 upward and 15 s below; modes 3 and 6 last 25 s.
			final int n = this.level >= 10 ? 60000 : 15000;
			if (currentTimeMillis - this.lastTime > n) {
				this.finished = true;
			}
		}
		if (this.phase == 1 || this.phase == 2) {
			// ease towards the target while the bounce offset rises and falls
			this.idX += (short)(this.targetX - this.idX >> 2);
			this.idY += (short)(this.targetY - this.idY >> 2);
			// speed starts at 6 and drops by one each call, so stepCount goes 6, 11, 15, 18, 20,
			// 21, 21, then back to 0 on the 13th call, after which it stops changing.
			if (this.speed >= -MovingSprite.defaultSpeed) {
				this.stepCount += this.speed;
				--this.speed;
			}
			// stepCount stays above 1 until the 13th call, so the snap cannot happen earlier;
			// being within 4 on either axis is enough.
			if ((Trig.abs(this.idX - this.targetX) < 4 || Trig.abs(this.idY - this.targetY) < 4) && this.stepCount <= 1) {
				this.idX = this.targetX;
				this.idY = this.targetY;
				this.stepCount = 0;
				this.speed = 0;
				// Only a setTarget move marks the sprite finished; a placeAt move just stops.
				if (this.phase == 2) {
					this.finished = true;
				}
				this.phase = 0;
			}
		}
	}
	
	public boolean isExpired() {
		return true;
	}
	
	public final boolean isFinished() {
		return true;
	}
	
	private static int mapIndex(final int index) {
		switch (index) {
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
