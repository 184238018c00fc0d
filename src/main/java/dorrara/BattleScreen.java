/*
 * Runs a map monster through a small state machine whose tick counter drives both its bobbing
 * animation and the timing of its attack. update advances the counters and retires twinkle
 * effects, then acts on aiState: 0 and 2 idle or wander with sway, 3 charges and then fires at the
 * points given to setPath, and 5, entered through setVelocity, spawns twinkles. paint reads the
 * same frameTick, swayAmount and pendingFlag to layer the body frames. While the type's animation
 * is absent, paint instead resets the handler's loaded flag on a 10-second interval.
 */
package dorrara;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class BattleScreen extends MapMonster {
	private Vector effects = new Vector(), drops = new Vector();
	/**
	 * Frame columns for the wave layer, indexed by frameTick/5 capped at 2.
	 */
	private byte[] waveOffsets = new byte[] { 4, 6, 5 };
	/**
	 * frameTick counts 0 to cycleLength-1, and cycleLength is 10 in states 0 and 2 and 20 in state
	 * 3, so frameTick/5 ranges 0..1 or 0..3.
	 */
	private byte frameTick, pendingFlag, swayAmount, cycleLength = 10, spawnCount, variant;
	private long nextSpawnTime = System.currentTimeMillis();
	/**
	 * Ticks since the sway last changed; setSway acts only once this exceeds 20.
	 */
	private int swayTimer;

	public final void updateOffset() {}

	/**
	 * Moves nothing: it only switches to state 5, where twinkles are spawned.
	 */
	public final void setVelocity(int dx, int dy) {
		aiState = 5;
	}

	public final void update() {
		updateTasks();
		swayTimer++;
		if (++frameTick >= cycleLength) {
			frameTick = 0;
		}
		// Cleared every tick and set again only by case 2, so paint sees row 2 only in that
		// state's second half-cycle.
		pendingFlag = 0;

		TwinkleSprite particle2;
		for (int i = 0; i < effects.size(); i++) {
			if ((particle2 = (TwinkleSprite) effects.elementAt(i)) != null) {
				particle2.update();
				// An effect is dropped once its visible flag is set, and effectsDone is raised
				// when that empties the list.
				if (particle2.visible) {
					effects.removeElement(particle2);
					if (effects.size() == 0) {
						effectsDone = true;
					}
				}
			}
		}

		switch (aiState) {
		case 0:
			cycleLength = 10;
			setSway(1);
			break;
		case 2:
			cycleLength = 10;
			setSway(0);
			// frameTick 5..9 of the 10-tick cycle with no sway selects row 2 of the sway layer.
			if (frameTick / 5 == 1 && swayAmount == 0) {
				pendingFlag = 2;
			}
			wander();
			break;
		case 3:
			cycleLength = 20;
			setSway(0);
			timer2++;
			// With cycleLength 20, frameTick/5 > 2 means frameTick 15..19, so the attack fires in
			// the last quarter of a cycle after more than 20 charging ticks, then returns to state
			// 2.
			if (frameTick / 5 > 2 && timer2 > 20) {
				timer2 = 0;
				aiState = 2;

				// Variant 1 sprays 30 bullets from 25 px left or right of the body and then aims
				// one bullet at each setPath point; other variants add a HomingProjectile at each
				// point instead.
				if (variant == 1) {
					byte[] variants = { -1, 1 };

					for (int i = 0; i < 30; i++) {
						Bullet bullet = new Bullet((byte) 6);
						int dir = variants[GameResources.randomInt(2)];
						// Start y rises 3 px per frameTick/5 to match the body bob; target x is
						// idX + (rand - 10) * dir, so dir -1 and rand 50 give idX - 40.
						bullet.setup(
								idX + 25 * dir,
								idY - frameTick / 5 * 3,
								0,
								idX
										+ GameResources.randomInt(200) * dir - 10
										* dir,
								idY + 20 + GameResources.randomInt(150),
								(byte) (GameResources.randomInt(10) + 15),
								false);
						Camera.effects.addElement(bullet);
					}

					for (int i = 0; i < drops.size(); i++) {
						Fighter pos = (Fighter) drops.elementAt(i);
						Bullet bullet = new Bullet((byte) 6);
						int dir = variants[GameResources.randomInt(2)];
						bullet.setup(idX + 25 * dir, idY - frameTick / 5 * 3,
								pos.layer, pos.idX, pos.idY, (byte) 20, true);
						Camera.effects.addElement(bullet);
					}
				} else {
					for (int ptIndex = 0; ptIndex < drops.size(); ptIndex++) {
						Fighter point = (Fighter) drops.elementAt(ptIndex);
						HomingProjectile effect = new HomingProjectile(point.idX,
								point.idY, point.layer);
						EffectList.backEffects.addElement(effect);
					}
				}
			}
			break;
		case 5:
			setSway(1);

			// At most 15 twinkles are ever spawned, since nothing in this class resets spawnCount.
			if (spawnCount < 15) {
				spawnCount++;
				// Each twinkle gets a Random seeded with the current time: x is idX-12 plus
				// Trig.abs of a remainder of 25, y is idY-30 plus Trig.abs of a remainder of 35.
				Random rgen = new Random(System.currentTimeMillis());
				effects.addElement(new TwinkleSprite(idX - 12
						+ Trig.abs(rgen.nextInt() % 25), idY - 30
						+ Trig.abs(rgen.nextInt() % 35), 0));
			}
			break;
		default:
			break;
		}
		updateEffects();
	}

	/**
	 * Keeps the given vector itself as the target points, halts movement and starts the state 3
	 * charge; variant picks the attack used when it fires.
	 */
	public final void setPath(Vector points, byte variant) {
		drops = points;
		aiState = 3;
		velocityY = 0;
		velocityX = 0;
		timer2 = 0;
		this.variant = variant;
	}

	/**
	 * Throttles sway flips to one per 21 ticks; states 0 and 5 ask for pattern 1, states 2 and 3
	 * for 0.
	 */
	private void setSway(int pattern) {
		if (swayTimer > 20) {
			swayAmount = (byte) pattern;
			swayTimer = 0;
		}
	}

	public final void loadFromSpawn(SpawnInfo spawnParams) {
		super.loadFromSpawn(spawnParams);
		GameResources.handlers[typeIndex].extra = 50;
		// Puts the first animation reload check in paint 10 seconds after spawning.
		nextSpawnTime = System.currentTimeMillis() + 10000L;
		respawnDelay = (short) 100;
	}

	public final void paint(Graphics g) {
		if (!dead) {
			// Without a loaded animation no body is drawn; instead loaded is reset and save called
			// at most once every 10 seconds.
			if (GameResources.handlers[typeIndex].animation != null) {
				g.drawImage(GameResources.bgImage, idX, idY + 15, Graphics.HCENTER | Graphics.VCENTER);

				if (pendingTasks != null) {
					for (int i = 0, o = pendingTasks.size(); i < o; i++) {
						CachedSprite overlay = (CachedSprite) pendingTasks.elementAt(i);
						overlay.paintCached(g, idX, idY);
					}
				}

				// body bobs with the animation tick; the wave frame is capped at 2
				int eFrame = frameTick / 5;
				// Uses the uncapped value, so in state 3 the body rises up to 9 px: frameTick 17
				// gives eFrame 3, spriteY idY-9 and wave column waveOffsets[2], which is 5.
				int spriteY = idY - 3 * eFrame;
				if (eFrame > 2) {
					eFrame = 2;
				}

				// Layers back to front: base, sway column swayAmount+1 at row pendingFlag, the
				// wave column, the wave column at row 2 with -1 as fifth argument, then frame 3
				// while charging.
				GameResources.handlers[typeIndex].animation.drawFrame(g, idX, spriteY, 0, 0, 1, 1);
				GameResources.handlers[typeIndex].animation.drawFrame(g, idX, spriteY, swayAmount + 1, pendingFlag, 1, 1);
				GameResources.handlers[typeIndex].animation.drawFrame(g, idX, spriteY, waveOffsets[eFrame], 0, 1, 1);
				GameResources.handlers[typeIndex].animation.drawFrame(g, idX, spriteY, waveOffsets[eFrame], 2, -1, 1);
				if (aiState == 3) {
					GameResources.handlers[typeIndex].animation.drawFrame(g, idX, spriteY, 3, 0, 1, 1);
				}

				if (tasks != null) {
					for (int i = 0, o = tasks.size(); i < o; i++) {
						CachedSprite sprite = (CachedSprite) tasks.elementAt(i);
						sprite.paintCached(g, idX, idY);
					}
				}

			} else if (System.currentTimeMillis() > nextSpawnTime) {
				nextSpawnTime = System.currentTimeMillis() + 10000L;
				GameResources.handlers[typeIndex].loaded = false;
				GameResources.handlers[typeIndex].save();
			}

			// Twinkles are drawn while the monster is alive even when its animation is missing.
			int size = effects.size();
			for (int i = 0; i < size; i++) {
				TwinkleSprite effect;
				if ((effect = (TwinkleSprite) effects.elementAt(i)) != null) {
					effect.draw(g);
				}
			}
		}
		// Inherited effects are drawn even after death.
		drawEffects(g);
	}

	public final void knockBack(BaseSprite event) {
		super.knockBack(event);
	}
}
