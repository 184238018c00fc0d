package dorrara;

public final class StatusTicker extends SpriteTables
{

    public final void onUpdate(Creature creature)
    {
    }

    public final void resetCharacterState(GameCharacter character)
    {
        super.resetCharacterState(character);
        if (character.hp == 0)
        {
            return;
        }

        SpriteTables.updateWalk(character);
        if (character.animTick == 10)
        {
            Camera.addEffect(0, character, character.side, character.idX, character.idY - 15, character.facing, character.level, 2);
        }
        character.animTick++;
    }
}
