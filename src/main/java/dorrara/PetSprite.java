/*
 * A sprite that follows a Fighter. update runs a state machine on mode: 0 wanders near home, 1
 * follows a trail of waypoints, 2 chases and hits the Fighters in a path, 3 catches up directly, 4
 * waits, and 6 steps toward the hero and hands over to 1. Movement goes through chooseDirection,
 * which sets the facing bytes dirX and dirY, and moveToGoal, which steps toward goalX and goalY.
 * update and draw read SpriteData from the shared cache and skip animation when it is missing.
 * Every exception inside them is swallowed.
 */
package dorrara;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class PetSprite extends Enemy {
	private byte animFrame;
	private byte dirX = 0x0370^0x0370;
	private byte dirY = 0x0070-0x0070;
	private int velX;
	private int velY;
	private int homeX;
	private int homeY;
	/**
	 * Wandering radius of 48 around home; twice it is the distance at which wandering turns into
	 * catching up.
	 */
	private int sightRange;
	private int moveSpeed;
	/**
	 * Random 200 to 250 updates; a walk ends after more than this, and a pause after more than
	 * half.
	 */
	private int maxStateTime;
	private int stateTime;
	private int spriteId2;
	/**
	 * The followed Fighter; at the end of every update its position becomes both home and target.
	 */
	private Fighter target2;
	private short animSet;
	/**
	 * Passed to SpriteData.draw; it rises while chasing or paused and drops by 3 per update
	 * otherwise, never below 0.
	 */
	private short flashTimer;
	/**
	 * Distance within which attack mode stops chasing and pauses to hit.
	 */
	private short hitStart;
	private boolean paused;
	private int waitTimer;
	private byte prevState;
	private byte frameIndex2;
	private byte frameCounter;
	private int frameCount2 = 0x03BA-0x03BA;
	private int swayOffset;
	private int swayStep = 6;
	/**
	 * Shared by all instances; keys are the decimal text of a sprite id and values are SpriteData.
	 */
	public static Hashtable cache = new Hashtable();
	/**
	 * Parallel to pathNodes: entry i is shown above node i and pathDelays[i] goes to its takeHit,
	 * so both arrays need at least as many entries as nodes.
	 */
	private int[] pathIds;
	private int[] pathDelays;
	/**
	 * Trail of CellData points left by the followed Fighter; the first one is the goal in mode 1.
	 */
	private Vector waypoints;
	private Vector pathNodes;
	private int lastX;
	private int lastY;
	private int targetX2;
	private int targetY2;
	private int idleTimer;
	private int goalX;
	private int goalY;
	private byte phase;

	public PetSprite(Fighter server, int typeId) {
		super();
		this.waypoints = new Vector();
		this.pathNodes = new Vector();
		this.spriteId2 = typeId;
		this.target2 = server;
		this.homeX = server.idX;
		this.homeY = server.idY;
		this.idX = server.idX;
		this.idY = server.idY;
		this.lastX = server.idX;
		this.lastY = server.idY;
		this.sightRange = 48;
		this.direction = (short) 0;
		this.moveSpeed = 0x02A6-0x02A2;
		// One slower than the followed Fighter; this is the distance moved per step by moveToGoal.
		this.stepSize = (short) (server.getSpeed() - (0x02AD - 0x02AC));
		this.mode = (byte) (0x0123-0x0123);
		this.phase = (byte) 0;
		this.frameIndex2 = (byte) (0x02E5^0x02E5);
		this.hitStart = (short) 30;
		this.maxStateTime = GameResources.randomRange(200, 250);
		this.objectType = (byte) 12;
		this.groupId = server.groupId;
	}

	public final void draw(Graphics g) {
		try {
			SpriteData spriteData;
			spriteData = (SpriteData) cache.get(new StringBuffer().append(this.spriteId2).toString());
			if (spriteData == null) {
				return;
			}
			if (spriteData == null) {
				return;
			}
			// Row 3 is shown while an attack pauses; otherwise frameIndex2, which update sets to 0
			// when standing and 2 when moving.
			int frame = this.frameIndex2;
			if (this.mode == 2) {
				if (this.paused)
					frame = 3;
			}
			int idx = spriteData.getChunkValue(this.animFrame, frame, this.dirX);
			byte[] f = spriteData.getFrameBytes(idx);
			isNearTarget();
			// The first two frame bytes offset the canvas image from the sprite's position.
			int drawX = this.idX + f[0x0025-0x0025];
			int drawY = this.idY + f[1];
			g.drawImage(Camera.canvasImage, drawX, drawY, 0);
			// Size is read once, while either dimension is still 0.
			if (this.spriteWidth == 0 || this.spriteHeight == 0) {
				this.spriteWidth = spriteData.execute();
				this.spriteHeight = spriteData.getHeight();
			}
			CachedImage img = null;
			// The two id ranges map to different sprite numbers: 7 becomes 8707 and 301 becomes
			// 14401.
			if (this.spriteId2 < 301) {
				img = SpriteManager.getSprite((short) (this.spriteId2 + 8700));
			} else {
				img = SpriteManager.getSprite((short) (this.spriteId2 + 14100));
			}
			// Nothing more is drawn until the image is loaded.
			if (img == null)
				return;
			if (img.image == null)
				return;
			spriteData.draw(g, spriteData.getChunkValue(this.animFrame, frame, this.dirX), this.idX, this.idY,
					this.dirY, img.image, this.flashTimer);
		} catch (Exception e) {
		}
	}

	/**
	 * True only when cached sprite data exists and its minOffset is -5 or less; no position is
	 * checked.
	 */
	private boolean isNearTarget() {
		boolean flag = 0x022B-0x022B != 0;
		SpriteData spriteData;
		spriteData = (SpriteData) cache.get(new StringBuffer().append(this.spriteId2).toString());
		if (spriteData != null) {
			if (spriteData.minOffset <= -5) {
				flag = (0x00D4-0x0099^0x007F) != 0;
			}
		}
		return flag;
	}

	/**
	 * dirX becomes 1 when ty is less than idY, else 0, and the current direction then overrides: 3
	 * gives dirY 2, 0 and 1 force dirX to 0 and 1, and any other value leaves dirY 0.
	 */
	private void chooseDirection(int tx, int ty) {
		this.dirX = (byte) (this.idY > ty ? 0x02C4-0x02C3 : 0x0140^0x0140);
		this.dirY = (byte) (this.idX - tx > 0 ? 0x02D7-0x02D7 : 0x02E7-0x02E5);
		this.dirY = (byte) (0x0271-0x0271);
		if (this.direction == 3) {
			this.dirY = (byte) 2;
		} else if (this.direction != (0x026C-0x026A)) {
			if (this.direction == 0) {
				this.dirX = (byte) (0x0020-0x0020);
			} else if (this.direction == 1) {
				this.dirX = (byte) (0x0198-0x0197);
			}
		}
	}

	// Steps one stepSize toward (goalX, goalY), updates the facing and applies the sway.
	private void moveToGoal() {
		int dx = Math.abs(this.idX - this.goalX);
		int dy = Math.abs(this.idY - this.goalY);
		// Within one step a coordinate snaps to the goal: x snaps at exactly stepSize, y only
		// below it.
		if (dx <= this.stepSize) {
			this.idX = (short) this.goalX;
		}
		if (dy < this.stepSize) {
			this.idY = (short) this.goalY;
		}
		// Only one axis moves per call, x first: from (100, 50) toward (110, 80) with stepSize 3,
		// x becomes 103 facing 3, and y moves only once x matches.
		if (this.idX < this.goalX) {
			this.idX += this.stepSize;
			this.direction = (short) 3;
		} else if (this.idX > this.goalX) {
			this.idX -= this.stepSize;
			this.direction = (short) (0x0310^0x0312);
		} else if (this.idY > this.goalY) {
			this.idY -= this.stepSize;
			this.direction = (short) 1;
		} else if (this.idY < this.goalY) {
			this.direction = (short) 0;
			this.idY += this.stepSize;
		}
		this.dirX = (byte) (this.velY > 0 ? 0x01D5-0x01D4 : 0x015E-0x015E);
		this.dirY = (byte) (this.velX > 0 ? 0x0192-0x0192 : 0x00A8^0x00AA);
		this.dirY = (byte) (0x0254-0x0254);
		if (this.direction == 3) {
			this.dirY = (byte) 2;
		} else if (this.direction != (0x00DD-0x00DB)) {
			if (this.direction == 0) {
				this.dirX = (byte) 0;
			} else if (this.direction == (0x00E9-0x00E8)) {
				this.dirX = (byte) (0x0399-0x0398);
			}
		}
		// Sway runs outside mode 3 while the Fighter's move state is 0 or 1, and sets direction
		// after the facing bytes were computed.
		if (this.mode != 3) {
			if (this.target2.getMoveState() == 1 || this.target2.getMoveState() == 0) {
				this.swayOffset += this.swayStep;
				if (this.swayStep > 0) {
					this.direction = (short) (0x01E1-0x01DE);
				}
				if (this.swayStep < 0) {
					this.direction = (short) 2;
				}
				// The step reverses before the offset would reach 48: with step 6 from 0 the
				// offset climbs to 42, then the step becomes -6.
				if ((this.swayOffset + this.swayStep >= 48 && this.swayStep > 0)
						|| (this.swayOffset + this.swayStep < -48 && this.swayStep < 0)) {
					this.swayStep = -this.swayStep;
				}
			}
		}
	}

	public final void setPath(Vector nodes, byte initMode, short initAnimSet, int[] ids, int[] delays) {
		this.mode = (byte) 2;
		this.pathNodes = nodes;
		this.animSet = initAnimSet;
		this.pathIds = ids;
		this.pathDelays = delays;
	}

	public final void update() {
		try {
			// alive is set true when the Fighter is missing or not dead; nothing here sets it
			// false.
			if (this.target2 == null || this.target2 != null && !this.target2.dead) {
				this.alive = (0x0006^0x0007) != 0;
			}
			// Behaviour depends on the current mode.
			switch (this.mode) {
			// Wander: alternates walking (phase 1) and standing (phase 0) at speed 1.
			case (0x0355-0x0355):
				this.moveSpeed = 0x01A7-0x01A6;
				if (this.phase == 1) {
					// A walk stops when it ran past maxStateTime, on a 1 in 16 chance, or when the
					// next position would be 48 or more from home.
					if (this.stateTime > this.maxStateTime || GameResources.randomBelow(16) == 0
							|| Trig.lookupSwapped(this.idX + this.velX, this.idY + this.velY, this.homeX,
									this.homeY) >= this.sightRange) {
						this.stateTime = 0x01A2-0x01A2;
						this.phase = (byte) (0x021E-0x021E);
						this.frameIndex2 = (byte) (0x0094^0x0094);
						this.velX = 0;
						this.velY = 0;
					}
				} else {
					if (this.phase == 0) {
						this.velX = 0;
						this.velY = 0;
						// The divisor expression evaluates to 2; a pause also ends on a 1 in 12
						// chance.
						if (this.stateTime > this.maxStateTime / (0x0327-0x0327^0x0002)
								|| GameResources.randomBelow(12) == 0) {
							this.stateTime = 0x01DF-0x01DF;
							this.phase = (byte) 1;
							this.frameIndex2 = (byte) 2;
							this.direction = (short) GameResources.randomBelow(4);
							int speed = this.moveSpeed;
							int speedVar = GameResources.randomNonZero(3);
							// A sideways drift larger than 1 lowers the main speed by one, from 1
							// to 0 in this mode.
							if (Trig.abs(speedVar) > 1) {
								speed--;
							}
							switch (this.direction) {
							case (0x008E^0x008E):
								this.velY = speed;
								this.velX = speedVar;
								break;
							case (0x0202-0x0201):
								this.velY = -speed;
								this.velX = speedVar;
								break;
							case 2:
								this.velY = speedVar;
								this.velX = -speed;
								break;
							case (0x0141-0x013E):
								this.velY = speedVar;
								this.velX = speed;
								break;
							}
							// A start with no x velocity is cancelled one time in three, leaving
							// the pet standing.
							if (this.velX == 0 && GameResources.randomBelow(3) == 0) {
								this.stateTime = 0x00E3-0x00E3;
								this.mode = (byte) 0;
								this.velX = 0;
								this.velY = 0x0302^0x0302;
								this.frameIndex2 = (byte) 0;
							}
							// The random direction is replaced here by 3 or 2 from the sign of
							// velX.
							if (this.velX > 0) {
								this.direction = (short) 3;
							} else {
								this.direction = (short) 2;
							}
							this.dirX = (byte) (this.velY > 0 ? 1 : 0);
							this.dirY = (byte) (this.velX > 0 ? 0 : 2);
							this.dirY = (byte) 0;
							if (this.direction == 3) {
								this.dirY = (byte) 2;
							} else if (this.direction != 2) {
								if (this.direction == 0) {
									this.dirX = (byte) 0;
								} else if (this.direction == 1) {
									this.dirX = (byte) 1;
								}
							}
							this.frameIndex2 = (byte) 2;
						}
					}
				}
				// Leaves wandering when the Fighter is in state 1 and more than 40 away (mode 1),
				// or in state 0 and more than 96 away (mode 3).
				if (this.target2 != null) {
					if (this.target2.getState() == 1) {
						if (Trig.lookupSwapped(this.idX, this.idY, this.targetX2,
								this.targetY2) > 40) {
							this.mode = (byte) 1;
						}
					}
					if (this.target2.getState() == 0) {
						if (Trig.lookupSwapped(this.idX, this.idY, this.targetX2, this.targetY2) > (this.sightRange
								<< (0x016F-0x016E))) {
							this.mode = (byte) 3;
						}
					}
				} else {
					// With no followed Fighter, a hero from 41 to 79 away triggers mode 6 about
					// once in six updates.
					int dist = Trig.lookupSwapped(this.idX, this.idY, Game.world.hero.idX, Game.world.hero.idY);
					if (dist < 80) {
						if (dist > 40) {
							if (GameResources.randomBelow(6) == 0) {
								this.mode = (byte) 6;
							}
						}
					}
				}
				break;
			// Follows the trail at the Fighter's speed; once idleTimer passes 20 with an empty
			// trail it wanders again.
			case (0x0011-0x0010):
				this.frameIndex2 = (byte) 2;
				this.moveSpeed = this.target2.getSpeed();
				this.phase = (byte) 1;
				if (this.waypoints.size() <= 0) {
					this.idleTimer += (0x01D8-0x01D8^0x0001);
					if (this.idleTimer > 20) {
						this.mode = (byte) 0;
					}
				}
				// A point is recorded when the Fighter is more than 40 from the last one;
				// otherwise, within 40 of home, the trail is cleared and the pet waits in mode 4.
				if (Trig.lookupSwapped(this.lastX, this.lastY, this.targetX2,
						this.targetY2) > 40) {
					CellData nav1 = new CellData(this.targetX2, this.targetY2);
					this.lastX = this.targetX2;
					this.lastY = this.targetY2;
					this.waypoints.addElement(nav1);
				} else if (Trig.lookupSwapped(this.idX, this.idY, this.homeX,
						this.homeY) < 40) {
					this.waypoints.removeAllElements();
					this.mode = (byte) 4;
				}
				if (this.waypoints.size() > 0) {
					if (this.waypoints.elementAt(0) != null) {
						this.goalX = ((CellData) this.waypoints.elementAt(0)).posX;
						this.goalY = ((CellData) this.waypoints.elementAt(0)).posY;
						this.chooseDirection(this.goalX, this.goalY);
						this.moveToGoal();
					}
				}
				break;
			// Chases the first node until within hitStart, pauses, then hits every node in the
			// list.
			case 2:
				if (this.pathNodes != null && this.pathNodes.size() > 0) {
					Fighter enemy = (Fighter) this.pathNodes.elementAt(0x009A-0x009A);
					if (enemy == null) {
						this.mode = (byte) 1;
						break;
					}
					// Distance is measured from the position shifted by one step on both axes.
					int dist2 = Trig.lookupSwapped(this.idX + this.stepSize, this.idY + this.stepSize, enemy.idX,
							enemy.idY);
					if (dist2 > this.hitStart) {
						if (!this.paused) {
							// A first node without hp makes the pet pause at once instead of
							// chasing.
							if (enemy.getHp() > 0) {
								this.goalX = enemy.idX;
								this.goalY = enemy.idY;
								this.chooseDirection(this.goalX, this.goalY);
								this.moveToGoal();
								this.frameIndex2 = (byte) 2;
								if (this.flashTimer < 40) {
									if (isNearTarget()) {
										this.flashTimer += 1;
									}
								}
							} else
								this.paused = true;
						}
					} else
						this.paused = (0x00C1-0x00C1^0x0001) != 0;
					// While paused, flashTimer grows by 10 to at most 59, and the hits land on the
					// 7th paused update, when waitTimer passes 6.
					if (this.paused) {
						if (this.flashTimer < 50) {
							if (isNearTarget()) {
								this.flashTimer += 10;
							}
						}
						this.waitTimer += 1;
						if (this.waitTimer > 6) {
							this.waitTimer = 0x013E-0x013E;
							this.paused = false;
							this.mode = (byte) 4;
							// Each non-null node gets its pathIds entry shown 15 above it, takes
							// pathDelays[i] through takeHit and spawns an animSet particle.
							for (int i = 0; i < this.pathNodes.size(); i++) {
								Fighter node = (Fighter) this.pathNodes.elementAt(i);
								if (node != null) {
									Game.world.showText(
											new StringBuffer().append(this.pathIds[i]).toString(),
											0, node.idX,
											node.idY - 15, 1,
											-2);
									node.takeHit(this.pathDelays[i]);
									node.spawnParticle(this.animSet, node.idX, node.idY, 0L,
											false, false, false, 0, (byte) 0, (byte) 0);
								}
							}
						}
					}
				} else {
					// With no nodes the pet still waits 7 updates, then moves to mode 4.
					this.waitTimer += (0x032C-0x032C^0x0001);
					this.paused = true;
					if (this.waitTimer > (0x014D-0x014D^0x0006)) {
						this.waitTimer = 0x00BE^0x00BE;
						this.paused = false;
						this.mode = (byte) 4;
					}
				}
				break;
			// Goes straight for the Fighter without sway and wanders again once within 40, unless
			// the Fighter's state is 2; that expression evaluates to 2.
			case 3:
				this.moveSpeed = this.target2.getSpeed();
				this.goalX = this.target2.idX;
				this.goalY = this.target2.idY;
				this.chooseDirection(this.goalX, this.goalY);
				this.moveToGoal();
				if (Trig.lookupSwapped(this.idX, this.idY, this.homeX, this.homeY) < 40) {
					if (this.target2.getState() != (0x026E-0x0117^0x0155)) {
						this.mode = (byte) 0;
					}
				}
				this.frameIndex2 = (byte) 2;
				break;
			// Waits standing: state 0 sends the pet back to wandering, state 1 with more than 40
			// between them to following.
			case (0x0099^0x009d):
				this.frameIndex2 = (byte) 0;
				this.velX = 0;
				this.velY = 0;
				this.phase = (byte) (0x0285-0x0284);
				if (this.target2 != null) {
					if (this.target2.getState() == 0) {
						this.waypoints.removeAllElements();
						this.mode = (byte) (0x01B8^0x01B8);
					} else if (this.target2.getState() == 1) {
						if (Trig.lookupSwapped(this.idX, this.idY, this.homeX, this.homeY) > 40) {
							this.waypoints.removeAllElements();
							this.mode = (byte) 1;
						}
					}
				}
				break;
			case 6:
				this.moveSpeed = 3;
				// The mode is already 1 before the step, so this case runs for one update;
				// reaching within 40 of the hero makes it 0 instead.
				this.mode = (byte) (0x03BF-0x03BE);
				this.goalX = Game.world.hero.idX;
				this.goalY = Game.world.hero.idY;
				this.moveToGoal();
				if (Trig.lookupSwapped(this.idX, this.idY, this.goalX, this.goalY) < 40) {
					this.mode = (byte) (0x02BF^0x02BF);
				}
				break;
			}
			// flashTimer drops by 3 per update whenever no pause is running, clamped at 0.
			if (!this.paused && this.flashTimer > (0x0084-0x0084)) {
				this.flashTimer -= 3;
				if (this.flashTimer < 0) {
					this.flashTimer = 0;
				}
			}
			// The right side evaluates to 0, so frameCounter cycles 0, 1, 2 on even ticks.
			if ((Game.tick % 2) == (0x007E-0x011F+0x00A1)) {
				this.frameCounter = (byte) ((this.frameCounter + 1) % 3);
			}
			// Velocity is not applied in mode 2, which moves only through moveToGoal.
			if (this.mode != 2) {
				this.idX += this.velX;
				this.idY += this.velY;
			}
			SpriteData spriteData = (SpriteData) cache
					.get(new StringBuffer().append(this.spriteId2).toString());
			if (spriteData != null) {
				int frame = this.frameIndex2;
				if (this.mode == 2) {
					if (this.paused) {
						frame = 3;
					}
				}
				// animFrame wraps at the current row's chunk length: a 4-entry chunk gives 0, 1,
				// 2, 3, 0.
				this.animFrame = (byte) ((this.animFrame + 1) % spriteData
						.getChunk(frame, this.dirX).data.length);
				// Row 3's length is read once, and again only while it is still 0.
				if (this.frameCount2 == 0) {
					this.frameCount2 = spriteData.getChunk(3, this.dirX).data.length;
				}
			}
			if (this.target2 != null) {
				// The first trail point is dropped once within 10 of the goal; home and target are
				// then moved to the Fighter for the next update.
				if (Trig.lookupSwapped(this.idX, this.idY, this.goalX,
						this.goalY) <= 10 && this.waypoints.size() > 0) {
					this.waypoints.removeElementAt(0);
				}
				this.homeX = this.target2.idX;
				this.homeY = this.target2.idY;
				this.targetX2 = this.target2.idX;
				this.targetY2 = this.target2.idY;
			}
			this.stateTime += 1;
			if (this.mode != this.prevState) {
				this.prevState = (byte) this.mode;
			}
		} catch (Exception e) {
		}
	}

	public final void setTarget(short tx, short ty) {
	}

	public final boolean isBlocking() {
		// The expression evaluates to 10, so this always returns true.
		return (0x013B-0x00B8^0x00B2-0x0029) != 0;
	}

	private static int lookupValue(int idx) {
		switch (idx) {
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

	static {
		byte[] table = new byte[6];
		table[0] = (byte) 2;
		table[1] = (byte) 1;
		table[3] = (byte) 2;
		table[5] = (byte) 1;
	}
}
