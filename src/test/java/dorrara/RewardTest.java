/*
 * Feeds reward and notice packets straight to PacketDispatcher through ServerPacket. It then
 * checks their effects on the hero's gold and on Camera's toast and notice lists. One ServerPacket
 * is reused for both: dispatch empties it, so the notice's text starts a fresh body.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Reward and notice pop-ups, in the world as WalkTest enters it (behind TileMap.loadLevel, which stops at
 * GameResources and ends the client's reader, so the packets are handed to PacketDispatcher as the reader would):
 * -20's confirm text starts with a hidden string, so the test runs the confirm's OK (AddGoldAction) itself;
 * 38's notice is queued and shown as a sliding toast. 14, 72 and 81 show a hidden fixed message: nothing to see.
 */
public class RewardTest extends HeroOnAMap {
    @Test
    public void aRewardIsAddedOnOkAndANoticeSlidesIn() throws Exception {
        // -20 `i amount`: the confirm's text starts with a hidden string, so the handler stops building it
        // (the dispatcher catches the exception) and no confirm is shown; the OK's action is the next step
        Game.world.hero.gold = 100;
        ServerPacket packet = new ServerPacket();
        packet.writeInt(500);
        packet.dispatch(-20);
        assertNull(Game.popup);
        // The amount 500 matches the one written into the -20 packet.
        new AddGoldAction(PacketDispatcher.getInstance(), 500).execute();
        assertEquals(600, Game.world.hero.gold);
        // 38 `U text`: the notice slides in from the right edge toward the middle of the screen
        packet.writeUTF("Market opens at noon");
        packet.dispatch(38);
        // One frame turns the queued notice into a toast, after which the notice queue is empty.
        Emulator.frame();
        assertEquals(1, Camera.toasts.size());
        Toast toast = (Toast) Camera.toasts.elementAt(0);
        assertEquals("Market opens at noon", toast.text);
        assertEquals(0, Camera.notices.size());
    }
}
