/*
 * Emits effect sprites on a timer. Each fire() call counts cooldown up, and when it equals
 * fireInterval a new AttachedEffectSprite is built from x, spriteId and mode and placed according
 * to attackType. The static all vector holds the EffectSheets that find searches by tileCount, and
 * fire does nothing unless one matches x. After lifetime shots the emitter removes itself from
 * Camera.monsters, unless lifetime is -1.
 */
package dorrara;

import java.util.Vector;

public final class Monster {
	public short x;
	public short y;
	public short spriteId;
	public short lifetime;
	public byte mode;
	public short id;
	public short range;
	public byte attackType;
	public short[] xOffsets;
	public short[] yOffsets;
	public static Vector all = new Vector();
	public short cooldown = 0;
	public short fireInterval;
	private short step;
	private short elapsed;

	public final void fire() {
		BaseSprite sprite;
		EffectSheet monsterAnim = find(x);

		if (monsterAnim == null) {
			return;
		}

		// In mode 0 the anchor position is refreshed on every call from the sprite looked up by
		// spriteId.
		if (this.mode == 0) {
			sprite = Game.world.findSprite(spriteId);
			id = sprite.idX;
			y = sprite.idY;
		}

		if (cooldown == fireInterval) {
			cooldown = 0;
			AttachedEffectSprite bullet = new AttachedEffectSprite();
			bullet.frameId = x;
			bullet.layer = spriteId;
			bullet.mirror = this.mode;

			switch (attackType) {
			case 0:
				bullet.idX = id;
				bullet.idY = y;

				break;
			case 1: {
				int distance = GameResources.randomInt(range);
				int angle = GameResources.randomInt(360);
				// Converts a random distance and angle into x and y offsets, shifting right by 10
				// after each multiply. The y offset is negated.
				int i = distance * Trig.cos(Trig.normalizeAngle(angle)) >> 10;
				int j = -(distance * Trig.sin(Trig.normalizeAngle(angle))) >> 10;

				bullet.idX = id;
				bullet.idY = y;
				bullet.offsetX = (short) i;
				bullet.offsetY = (short) j;

				break;
			}
			case 2:

				bullet.idX = id;
				bullet.idY = y;

				// Mode 0 keeps the step's offset separate from the position; other modes add it
				// into idX and idY. Both paths index xOffsets and yOffsets, so attackType 2 needs
				// them non-null.
				if (this.mode == 0) {
					bullet.offsetX = xOffsets[step];
					bullet.offsetY = yOffsets[step];
				} else {
					bullet.idX += xOffsets[step];
					bullet.idY += yOffsets[step];
				}

				break;
			default:
				break;
			}
			elapsed += 1;
			step += 1;

			if (xOffsets != null && step >= xOffsets.length) {
				step = 0;
			}

			// Only mode 0 and mode 1 actually add the bullet to the world effects.
			if (lifetime != -1 && elapsed >= lifetime) {
				Camera.monsters.removeElement(this);
			}

			switch (this.mode) {
			case 0:
			case 1:
				Game.world.effects.addElement(bullet);

				break;
			default:
				break;
			}
		}
		// The increment happens after the check, so with fireInterval 3 the first shot comes on
		// call 4 and later shots every 3 calls.
		cooldown += 1;
	}

	public static EffectSheet find(short spriteId) {
		EffectSheet monster = null;

		for (int i = 0; i < all.size(); i++) {
			monster = (EffectSheet) all.elementAt(i);

			if (monster.tileCount == spriteId) {
				return monster;
			}
		}

		return null;
	}

	private static int scrambleMask(int state) {
		switch (state) {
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
		}
		return 0;
	}
}
