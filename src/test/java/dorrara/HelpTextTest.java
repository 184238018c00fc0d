package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

/**
 * Help and news text: packet -24 sub 0 hands its text to TextScreen, which is made on first use and
 * then asks the server for the text (out -24). setText wraps the text into lines and then stops at its
 * line markers (hidden strings), so the colours and the scroll limit are not set. Nothing in the
 * readable code shows the screen: the test does (execute). Down scrolls the text a line, eased; the
 * right key (ScreenCleanupTask) returns to the world and drops the screen. The notice toasts are
 * RewardTest's (packet 38).
 */
public class HelpTextTest extends WithAStandIn {
    @Before
    public void connect() throws Exception {
        standIn.connect();
    }

    @Test
    public void theTextArrivesScrollsAndTheScreenCloses() throws Exception {
        ServerPacket out = new ServerPacket();
        out.writeByte(0);
        out.writeUTF("Welcome to the isles");
        out.dispatch(-24);
        assertTrue(standIn.waitForLog("cmd -24 (1 bytes)"));
        TextScreen screen = TextScreen.getInstance();
        assertTrue(screen.lines[0].startsWith("Welcome"));

        screen.execute();
        Emulator.press(8);
        for (int i = 0; i < 20; i++) {
            Emulator.frame();
        }
        Field offset = TextScreen.class.getDeclaredField("scrollOffset");
        offset.setAccessible(true);
        assertEquals(13, offset.getInt(screen));

        Emulator.press(13);
        assertSame(Game.world, Game.currentScreen);
        assertNull(screen.lines);
        assertNotSame(screen, TextScreen.getInstance());
    }
}
