/*
 * A SpriteTables variant that spawns TrailHomingShot effects into EffectList.frontEffects at an
 * actor's idX/idY when its state is 13. It makes one shot per sprite in the list last given to
 * onListUpdate, or one for actor.parent when that list is empty.
 */
package dorrara;

import java.util.Vector;

public final class PartySpawnAction extends SpriteTables
{
	private Vector items;
	
	public PartySpawnAction(final int n) {
		this.items = new Vector();
	}
	
	public final void onListUpdate(final Vector items) {
		this.items = items;
	}
	
	public final void resetCharacterState(final Actor actor) {
		super.resetCharacterState(actor);
		// With cycle 0 the method returns before the animation update and the state advance.
		if (actor.cycle == 0) {
			return;
		}
		SpriteTables.updateAnimation(actor, 333 - 333);
		if (actor.state == 13) {
			if (this.items.size() > 0) {
				int i = 0;
				while (i < this.items.size()) {
					// List elements are cast to Fighter, so any other type throws
					// ClassCastException.
					final BaseSprite item = (BaseSprite)this.items.elementAt(i);
					EffectList.frontEffects.addElement(new TrailHomingShot((Fighter)item, actor.idX, actor.idY, false));
					++i;
				}
			}
			else {
				EffectList.frontEffects.addElement(new TrailHomingShot(actor.parent, actor.idX, actor.idY, false));
			}
		}
		++actor.state;
	}
	
	private static int indexOrZero(final int n) {
		switch (n) {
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
