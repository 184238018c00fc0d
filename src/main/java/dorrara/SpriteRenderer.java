/*
 * Spawns effects through Camera.spawnEffect at an actor's position, shifted by per-direction
 * offsets read from offsetX6 for x and offsetX7 for y. Both methods use frame type 3, and
 * direction must be a valid index into both tables.
 */
package dorrara;

public final class SpriteRenderer extends SpriteTables
{
	public final void onUpdate(MapMonster monster)
	{
		int frameType = 545 - 229 ^ 0x13f;
		int baseX = monster.idX;
		byte[] xTable;
		int offsetX = (xTable = SpriteTables.offsetX6)[monster.direction];
		int drawX = baseX + offsetX;
		int baseY = monster.idY;
		byte[] yTable;
		int offsetY = (yTable = SpriteTables.offsetX7)[monster.direction];
		Camera.spawnEffect(frameType, monster, monster.parent, drawX, baseY + offsetY, monster.spawnId, (byte)(0x247 ^ 0x247));
	}

	public final void resetCharacterState(Actor actor)
	{
		super.resetCharacterState(actor);
		// A zero cycle skips the hurt update, the effect and the state increment, leaving only the
		// superclass reset.
		if (actor.cycle == 0)
		{
			return;
		}
		SpriteTables.updateHurt(actor);
		// State grows by one on every call that gets this far, so the effect fires only on the
		// call where state is 3. For example, states 2, 3 and 4 give one effect, on the second
		// call.
		if (actor.state == 725 - 722)
		{
			int frameType = 770 - 767;
			int baseX = actor.idX;
			byte[] xTable;
			int offsetX = (xTable = SpriteTables.offsetX6)[actor.direction];
			int drawX = baseX + offsetX;
			int baseY = actor.idY;
			byte[] yTable;
			int offsetY = (yTable = SpriteTables.offsetX7)[actor.direction];
			Camera.spawnEffect(frameType, actor, actor.parent, drawX, baseY + offsetY, actor.damage, actor.soundIndex);
		}
		actor.state += 0x2f ^ 0x2e;
	}

	private static int mapIndex(int index)
	{
		switch (index)
		{
			case 1:
				return 854 - 853;
			case 2:
				return 450 - 448;
			case 3:
				return 897 - 894;
			case 4:
				return 521 - 58 ^ 0x1cb;
			case 5:
				return 226 - 168 ^ 0x3f;
			default:
				return 234 - 234;
		}
	}
}
