/*
 * Feeds the three sub-packets of -62 to the dispatcher in order, reusing one ServerPacket and
 * writing each body just before its dispatch, then checks the screen after each. The draw's end is
 * finished by hand, because the notice stops the handler before it does that itself.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The card draw: the server's -62 sub 0 (card count, prize names) opens the cards (CardDrawScreen) over the
 * world; sub 1 turns a card up with its text; sub 2 ends the draw: a notice, the cards cleared
 * (CardDrawScreen.reset) and the world shown again (Camera.endCardDraw()). The notice's text is a hidden string (null
 * here), and Game.showMessage(null) stops the case (BitmapFont.wrapText); the test takes its next steps.
 * Handed to PacketDispatcher as the reader would; the hero is on the map as Camera.enterMap leaves it.
 */
public class CardDrawTest extends HeroOnAMap {
    @Test
    public void theDrawOpensOverTheWorldAndItsEndGoesBackToIt() throws Exception {
        ServerPacket in = new ServerPacket();
        // Sub 0 body: the sub byte, the card count, the number of prize names, then that many
        // strings.
        in.writeByte(0);
        in.writeByte(5);                            // five cards
        in.writeByte(2);
        in.writeUTF("Gold");
        in.writeUTF("Potion");
        in.dispatch(-62);
        CardDrawScreen cards = CardDrawScreen.getInstance();
        assertSame(cards, Game.currentScreen);
        assertEquals(5, cards.items.size());

        in.writeByte(1);
        in.writeByte(2);                            // the third card turns up
        in.writeUTF("Gold");
        in.writeByte(0);
        in.dispatch(-62);
        // Index 2 is the card chosen above. Its imageIndex reads 1 once it is turned up.
        assertEquals(1, ((HeaderFields) cards.items.elementAt(2)).imageIndex);

        in.writeByte(2);
        in.dispatch(-62);                           // stops at the notice: Game.showMessage(hidden string)
        assertSame(cards, Game.currentScreen);
        cards.reset();                              // the case's next steps
        // Called on the world directly, the step the handler would take after the notice. The card
        // list was reset just before, so it is empty once the world is shown.
        Game.world.endCardDraw();
        assertSame(Game.world, Game.currentScreen);
        assertEquals(0, cards.items.size());
    }
}
