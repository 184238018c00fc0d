/*
 * Spawns an actor's effects on each tick, aimed at a list of target sprites supplied by the list
 * callbacks or, when that list is empty, at the actor's parent. resetCharacterState advances the
 * walk and spawns one effect per target at state 10. From state 13 on, it scatters random effects
 * around each target, then increments state.
 */
package dorrara;

import java.util.Vector;

public final class MultiSpriteDrawer extends SpriteTables {
	/**
	 * onListUpdate and onListRemoved replace this reference outright. It starts empty, so the
	 * parent fallback applies until a list arrives.
	 */
	private Vector items = new Vector();

	public MultiSpriteDrawer(int type) {
	}

	public final void onListUpdate(Vector items) {
		this.items = items;
	}

	public final void onUpdate(MapMonster monster) {
	}

	public final void onListRemoved(Vector items) {
		this.items = items;
	}

	public final void resetCharacterState(Actor actor) {
		super.resetCharacterState(actor);
		// A cycle of 0 leaves state unchanged, which pauses the effect schedule.
		if (actor.cycle != 0) {
			SpriteTables.updateWalk(actor);
			int i;
			if (actor.state == 10) {
				if (this.items.size() > 0) {
					for (i = 0; i < this.items.size(); ++i) {
						Camera.spawnEffect(0, actor, (Fighter) ((BaseSprite) this.items.elementAt(i)), actor.idX, actor.idY - 15, actor.damage, actor.soundIndex, 1);
					}
				} else {
					Camera.spawnEffect(0, actor, actor.parent, actor.idX, actor.idY - 15, actor.damage, actor.soundIndex, 1);
				}
			}

			// state rises on every active tick, so scatter effects fire on each tick from 13
			// onward.
			if (actor.state >= 13) {
				if (this.items.size() > 0) {
					for (i = 0; i < this.items.size(); ++i) {
						drawSprite(actor, (BaseSprite) this.items.elementAt(i));
					}
				} else {
					drawSprite(actor, actor.parent);
				}
			}

			++actor.state;
		}

	}

	// Scatters one to three effects around the sprite at random distances
	private static void drawSprite(Actor actor, BaseSprite sprite) {
		short x = sprite.idX;
		int y = sprite.idY - 20;
		int count = GameResources.randomInt(3) + 1;

		for (int i = 0; i < count; ++i) {
			int radius = GameResources.randomInt(50) + 50;
			// Effect i sits at angle i * 30 in Trig's units, at a radius of 50 plus randomInt(50).
			// The shift by 10 divides the product by 1024.
			int dx = radius * Trig.cos(i * 30) >> 10;
			int dy = -(radius * Trig.sin(i * 30)) >> 10;
			Camera.spawnEffect(0, actor, (Fighter) sprite, x + dx, y + dy, actor.damage, actor.soundIndex, GameResources.randomInt(2));
		}

	}

	private static int pickOffset(int value) {
		switch (value) {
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
