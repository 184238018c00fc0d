package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Die and revive: a hit takes the hero's hit points to 0 (packet 6), and the add-on's automatic revive
 * (MenuLoader, the code-2 helper of a ModeWorker row) answers -32 for the hero (its id, 1) while the hero is down,
 * until it is switched off. In the world as Camera.enterMap leaves it, entered past TileMap.loadLevel as in
 * WalkTest. The row is given its code where ModeWorker.execute would (that entry stops in MenuTask's static
 * initialiser, SettingsForm's hidden labels), and its button is pressed as MenuHelper starts it. The manual
 * answer, ExitTask, is not reached: nothing in the present code shows the dialog that holds it.
 */
public class ReviveTest extends HeroOnAMap {
    public ReviveTest() {
        super(true);
    }

    @Test
    public void theHeroIsDownAndTheAutomaticReviveAnswers() throws Exception {
        WalkingSprite hero = Game.world.hero;
        // 6: the last hit, the hero's hit points 0
        ServerPacket.attackOnTheHero(9, 8, 4, 70, 0, 12);
        // The packet's heroHp of 0 is taken as the hero's hit points.
        assertEquals(0, hero.hp);
        ModeWorker.levelOne = 2;
        new ModeWorker(1).start();
        // The expected line is matched whole, including the two spaces exactly as written.
        final String answer = "-32 answer " + hero.objectId + " 1  1";
        try {
            assertTrue(standIn.server.logLines().toString(), standIn.logged(answer));
        } finally {
            // Runs in finally so the revive is switched off even when the answer never came, and
            // it cannot keep answering into later tests. The check after it expects index back at
            // 0.
            new MenuLoader().execute();
        }
        assertEquals(0, MenuLoader.index);
    }
}
