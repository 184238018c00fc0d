/*
 * Lays out jittered line paths from a head point to every node, adds short random side branches,
 * and draws them with animated sprites at the head and at each node. paint draws a segment from
 * each path point to the point whose index is in its flags. Callers reset and then call
 * layoutPaths with a non-empty Vector, since update and paint read head. update re-lays the paths
 * on odd ticks and drops the effect from EffectList.backEffects once its time runs out.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class PathRenderer extends MapEffect {
	public Vector nodes;
	private PacketHeader head;
	private Vector[] paths;
	private long lastTick, lastSwitch; 
	private boolean looping, enabled;
	private int frame6;
	/**
	 * With looping and enabled, paint stops after limit segments and raises limit by 7, so each
	 * paint shows seven more; update sets it back to 7.
	 */
	private int counter, limit;
	/**
	 * Index 0 colors every segment; index 1 colors the extra one-pixel offset strokes of points
	 * whose offset is -1.
	 */
	private static int[] colors;
	
	static {
		colors = new int[2];
		colors[0] = 0x00FCFCFD;
		colors[1] = 0x00AAB7FC;
	}

	public PathRenderer() {
		lastTick = lastSwitch = 0;
		looping = false;
		enabled = true;
		nodes = new Vector();
		
		frame6 = 0;
		counter = 0;
		limit = 7;
	}

	/**
	 * Times are in hundredths of a second; without this call lastTick stays 0 and the first update
	 * removes the effect.
	 */
	public final void reset() {
		lastTick = System.currentTimeMillis() / 10;
		lastSwitch = System.currentTimeMillis() / 10;
		nodes.removeAllElements();
	}

	public final void layoutPaths(Vector nodes, PacketHeader head, boolean looping) {
		if (nodes.size() == 0) return;
		this.looping = looping;
		int i, j, m, k, max;
		PacketHeader pos, next, current;
		
		// Sorts by left ascending in place, reordering the caller's Vector too.
		if (!looping) {
			for (j = 0; j < nodes.size() - 1; ++j) {
				pos = (PacketHeader)nodes.elementAt(j);
				for (k = j + 1; k < nodes.size(); ++k) {
					next = (PacketHeader)nodes.elementAt(k);
					if (pos.left > next.left) {
						nodes.setElementAt(pos, k);
						nodes.setElementAt(next, j);
						pos = next;
					}
				}
			}
		}
		
		this.nodes = nodes;
		this.head = head;
		this.paths = new Vector[nodes.size()];
		for (i = 0; i < this.paths.length; ++i) this.paths[i] = new Vector();
		
		head.flags = (byte)(-1);
		this.paths[0].addElement(head);
		
		int angle_def, angle, len, count;
		k = -1; j = 0;
		while (j < nodes.size()) {
			int x = head.left, y = head.top;
			current = null;
			// Looping chains each segment from the previous node to the next in list order;
			// otherwise each segment starts at the head and targets a random node not yet chosen.
			if (looping && k != -1) {
				current = ((PacketHeader)nodes.elementAt(k));
				x = current.left;
				y = current.top;
			}
			
			k = (!looping) ? chooseFlaggedIndex(nodes) : k + 1;
			chooseUnvisitedIndex(nodes);
			
			count = 0;
			m = this.paths[k].size() - 1;
			next = (PacketHeader)nodes.elementAt(k);
			angle_def = Trig.atan2(next.left - x, -(next.top - y));
			// With len 20 and a target 100 away, points land at 0, 20, 40, 60 and 80, stopping
			// within 20 of the target.
			len = GameResources.randomInt(15) + 10;
			
			for (i = 0; ; ++i) {
				angle = 0;
				if (i != 0) {
					angle = angle_def - 5 + GameResources.randomInt(10);
				}
				angle = Trig.normalizeAngle(angle);
				// The shift by 10 treats Trig values as scaled by 1024; y is negated because
				// screen y grows downward.
				int dx = (i * len * Trig.cos(angle)) >> 10;
				int dy = -(i * len * Trig.sin(angle)) >> 10;
				pos = new PacketHeader(x + dx, y + dy, m++);
				this.paths[k].addElement(pos);

				if (Trig.distance(x, y, x + dx, y + dy) >= Trig.distance(x, y, next.left, next.top) - 20) break;
			}
			j++;
		}

		// Each node takes its path's last index as flags and offset -1, and a copy with offset -1
		// closes the path.
		for (j = 0; j < this.paths.length; ++j) {
			max = this.paths[j].size();
			pos = (PacketHeader)nodes.elementAt(j);
			pos.flags = (byte)(this.paths[j].size() - 1);
			pos.offset = -1;

			current = new PacketHeader(pos.left, pos.top, pos.flags);
			current.offset = -1;
			this.paths[j].addElement(current);

			for (k = 1; k < max; k++) {
				next = (PacketHeader)this.paths[j].elementAt(k);

				// Side stubs, built with their point's index k and offset 0, get no highlight
				// stroke.
				m = GameResources.randomInt(2);
				for (i = 0; i < m; i++) {
					angle = 180 + GameResources.randomInt(180);
					len = 5 + GameResources.randomInt(10);
					int dx = (len * Trig.cos(Trig.normalizeAngle(angle))) >> 10;
					int dy = -(len * Trig.sin(Trig.normalizeAngle(angle))) >> 10;
					pos = new PacketHeader(next.left + dx, next.top + dy, k);
					pos.offset = 0;
					this.paths[j].addElement(pos);
				}
			}
		}
	}

	private static int chooseUnvisitedIndex(Vector nodes) {
		int count = 0;
		for (int k = 0; k < nodes.size(); ++k) {
			if (((PacketHeader)nodes.elementAt(k)).offset != -1) ++count;
		}

		int i, k;
		PacketHeader pos;
		if (count != 0) {
			i = GameResources.randomInt(count);
			count = 0;
			for (k = 0; k < nodes.size(); ++k) {
				pos = (PacketHeader)nodes.elementAt(k);
				if (pos.offset != -1 && i == ++count) return k;
			}
			return -1;
		}
		return -1;
	}

	/**
	 * Returns a random node whose offset is -1, marking it 0, or -1 if none; update resets all
	 * offsets first, so a non-looping layout picks each node once.
	 */
	private static int chooseFlaggedIndex(Vector nodes) {
		int count = 0;
		for (int k = 0; k < nodes.size(); ++k) {
			if (((PacketHeader)nodes.elementAt(k)).offset == -1) ++count;
		}

		int k, i = 0;
		PacketHeader pos;
		if (count != 0) {
			i = GameResources.randomInt(count);
			count = 0;
			for (k = 0; k < nodes.size(); ++k) {
				pos = (PacketHeader)nodes.elementAt(k);
				if (pos.offset == -1) {
					if (i == count) {
						pos.offset = 0;
						return k;
					}
					++count;
				}
			}
			return -1;
		}
		return -1;
	}

	public final void update() {
		if (Game.tick % 2 != 1) return;
		int j;
		PacketHeader pos;
		
		// Reset data
		this.head.flags = -1;
		this.head.offset = -1;
		for (j = 0; j < nodes.size(); ++j) {
			pos = (PacketHeader)nodes.elementAt(j);
			pos.offset = -1;
			pos.flags = -1;
		}

		// Update looping state
		if (looping && enabled && nodes.size() > 1 && System.currentTimeMillis() / 10 - this.lastSwitch > 30) {
			this.lastSwitch = System.currentTimeMillis() / 10;
			this.head = (PacketHeader)this.nodes.elementAt(0);
			this.nodes.removeElementAt(0);
		}
		
		// Update paths
		this.layoutPaths(nodes, this.head, looping);
		// lastTick also gains one per update, stretching the 60, or 80 when looping, hundredths
		// lifetime slightly.
		if (System.currentTimeMillis() / 10 - this.lastTick > 60 + (looping ? 20 : 0)) {
			this.limit = 7;
			EffectList.backEffects.removeElement(this);
		}
		this.lastTick++;
	}

	public final void paint(Graphics graphics) {
		int j, k;
		PacketHeader pos, current;
		counter = 0;
		GameResources.hudSprite1.drawFrame(frame6 / 3, this.head.left, this.head.top, 0, 3, graphics);

		frame6 += 1;
		if (frame6 >= 12) frame6 = 0;
		
		if (this.paths != null) {
			for (j = 0; j < this.paths.length; ++j) {
				for (k = 0; k < this.paths[j].size(); ++k) {
					pos = (PacketHeader)this.paths[j].elementAt(k);
					if (pos.flags >= 0 && pos.flags < paths[j].size()) {
						current = (PacketHeader)this.paths[j].elementAt(pos.flags);
						graphics.setColor(PathRenderer.colors[0]);
						graphics.drawLine(pos.left, pos.top, current.left, current.top);

						if (pos.offset == -1) {
							graphics.setColor(PathRenderer.colors[1]);
							graphics.drawLine(pos.left - 1, pos.top, current.left - 1, current.top);

							if (this.looping && this.enabled) {
								graphics.drawLine(pos.left + 1, pos.top, current.left + 1, current.top);
							}
						}
						
						if (looping && enabled) {
							counter += 1;
							if (counter >= limit) {
								limit += 7;
								return;
							}
						}
					}
				}

				// Node sprites cycle kind 0 to 11 for frames 1 to 3; the early return above skips
				// the remaining nodes.
				current = (PacketHeader)this.nodes.elementAt(j);
				GameResources.getFrameImage(32);
				if (GameResources.hudSprite2 != null) {
					GameResources.hudSprite2.drawFrame(1 + current.kind / 4, current.left, current.top, 0, 3, graphics);
				}

				current.kind += 1;
				if (current.kind >= 12) {
					current.kind = 0;
				}
			}			
		}		
	}

	private static int codeFor(int i) {
		switch (i) {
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
