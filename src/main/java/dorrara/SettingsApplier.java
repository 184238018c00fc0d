/*
 * Wraps the GameScene given at construction as an Action, and each execute call asks that scene to
 * reload. The scene reference is set only by the constructor, so execute always targets the scene
 * passed there.
 */
package dorrara;

public final class SettingsApplier
    implements Action
{
    private GameScene game;

    public SettingsApplier(GameScene game)
    {
        this.game = game;
    }

    public final void execute()
    {
        game.reload();
    }

    private static int pickValue(int value)
    {
        switch(value)
        {
        case 1: // '\001'
            return 363 ^ 362;

        case 2: // '\002'
            return 954 ^ 952;

        case 3: // '\003'
            return 465 ^ 466;

        case 4: // '\004'
            return 147 ^ 151;

        case 5: // '\005'
            return 100 ^ 97;
        }
        return 501 ^ 501;
    }
}
