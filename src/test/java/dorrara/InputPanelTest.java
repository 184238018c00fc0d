package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The text panel's refusals (TextPanel over its input field, GameConfig), as the server's question -31 opens it
 * over the world (entered as in WalkTest; -31 is handed to PacketDispatcher as the reader would): in input
 * mode 2 only letters and digits go in, a full field (the question allows 100 characters) takes no more,
 * either delete key (8, 127) removes the last character and types nothing, and a delete at the field's start
 * removes nothing; the OK sends what stayed.
 */
public class InputPanelTest extends HeroOnAMap {
    private static void ask(int mode) throws Exception {
        ServerPacket o = new ServerPacket();
        o.writeShort(12);
        o.writeByte(3);
        o.writeUTF("Name your pet");
        o.writeByte(mode);
        o.dispatch(-31);
        assertSame(Game.textPanel, Game.popup);
    }

    @Test
    public void modeTwoTakesLettersAndDigitsAFullFieldNoMoreAndTheOkSendsWhatStayed() throws Exception {
        ask(2);
        Emulator.type("R_e x~9");
        assertEquals("Rex9", Game.textPanel.layout.getText());
        Game.canvas.keyPressed(8);                  // delete: the last character
        assertEquals("Rex", Game.textPanel.layout.getText());
        Emulator.frame();
        Game.canvas.keyPressed(-5);
        Emulator.frame();
        assertNull(Game.popup);
        assertTrue(standIn.server.logLines().toString(), standIn.logged("-31 text 12 3 Rex"));

        ask(0);                                     // mode 0: any character, up to 100
        Emulator.type("a_b");
        assertEquals("a_b", Game.textPanel.layout.getText());
        Game.canvas.keyPressed(127);                // the other delete key: the last character, nothing typed
        assertEquals("a_", Game.textPanel.layout.getText());
        for (int i = 0; i < 120; i++) {
            Emulator.type("z");
        }
        assertEquals(100, Game.textPanel.layout.getText().length());
        Game.textPanel.layout.setText("");
        Game.canvas.keyPressed(8);                  // nothing to delete
        assertEquals("", Game.textPanel.layout.getText());
        Game.popup = null;
    }

    @Test
    public void aQuickSecondHyphenTurnsIntoAnUnderscoreAtTheCaretAndASlowOneStays() throws Exception {
        ask(0);
        boolean touch = Game.touchMode;
        Game.touchMode = false;                     // a keypad: the hyphen pair is read only there
        try {
            Emulator.type("ab");
            Game.canvas.keyPressed(-3);             // the caret back between a and b
            Emulator.type("-");
            Emulator.frame();
            Emulator.type("-");
            assertEquals("a_b", Game.textPanel.layout.getText());
            Game.textPanel.layout.setText("");
            Emulator.type("-");
            Emulator.frame();
            Emulator.type("x");                     // a letter between ends the pair
            Emulator.frame();
            Emulator.type("-");
            for (int i = 0; i < 20; i++) {          // longer than the repeat delay
                Emulator.frame();
            }
            Emulator.type("-");
            assertEquals("-x--", Game.textPanel.layout.getText());
        } finally {
            Game.touchMode = touch;
        }
        Game.popup = null;
    }
}
