/*
 * SpriteTables subclass with an empty onUpdate. After the base reset, a character with a nonzero
 * cycle is advanced by updateWalk, then its state is incremented. A character that enters the call
 * with state 10 first fires Camera.spawnEffect toward its parent, using its damage and soundIndex.
 */
package dorrara;

public final class StatusTicker extends SpriteTables
{

    public final void onUpdate(MapMonster creature)
    {
    }

    public final void resetCharacterState(Actor character)
    {
        super.resetCharacterState(character);
        if (character.cycle == 0)
        {
            return;
        }

        SpriteTables.updateWalk(character);
        if (character.state == 10)
        {
            Camera.spawnEffect(0, character, character.parent, character.idX, character.idY - 15, character.damage, character.soundIndex, 2);
        }
        character.state++;
    }
}
