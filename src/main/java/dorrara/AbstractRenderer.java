/*
 * Abstract base for renderers that subclasses drive through tick, update, render and spawnEffect;
 * the active flag starts false until other code sets it.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public abstract class AbstractRenderer
{
	public boolean active;
	
	public AbstractRenderer() {
		this.active = false;
	}
	
	public abstract void tick(final int p0);
	
	public abstract void update();
	
	public abstract void render(final Graphics p0);
	
	public abstract void spawnEffect(final int p0, final int p1, final int p2, final int p3, final byte p4, final Fighter p5, final Fighter p6);
	
	/**
	 * Passes 1 through 5 through unchanged and maps every other value to 0.
	 */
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
