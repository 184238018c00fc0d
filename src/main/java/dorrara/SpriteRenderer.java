package dorrara;

public final class SpriteRenderer extends SpriteTables
{
	public final void onUpdate(Monster2 monster)
	{
		int frameType = 545 - 229 ^ 0x13f;
		int baseX = monster.idX;
		int[] xTable;
		int offsetX = (xTable = SpriteTables.offsetX2)[monster.direction];
		int drawX = baseX + offsetX;
		int baseY = monster.idY;
		int[] yTable;
		int offsetY = (yTable = SpriteTables.offsetX1)[monster.direction];
		Camera.drawFrame(frameType, monster, monster.parent, drawX, baseY + offsetY, monster.spawnId, (byte)(0x247 ^ 0x247));
	}

	public final void resetCharacterState(Actor actor)
	{
		super.resetCharacterState(actor);
		if (actor.visible == 0)
		{
			return;
		}
		SpriteTables.updateHurt(actor);
		if (actor.animTick == 725 - 722)
		{
			int frameType = 770 - 767;
			int baseX = actor.idX;
			int[] xTable;
			int offsetX = (xTable = SpriteTables.offsetX2)[actor.direction];
			int drawX = baseX + offsetX;
			int baseY = actor.idY;
			int[] yTable;
			int offsetY = (yTable = SpriteTables.offsetX1)[actor.direction];
			Camera.drawFrame(frameType, actor, actor.image, drawX, baseY + offsetY, actor.frame, actor.flip);
		}
		actor.animTick += 0x2f ^ 0x2e;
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
