/*
 * Connects to the server and enters the map. The test then plays the server's side by dispatching
 * -11 and -13 into the client, while the client's answers reach standIn's log. invite writes a sub
 * 0 invite and asserts that it opened the message dialog. The test declines one invite, accepts
 * another, sends the join that sets the hero's group, and finally sends the leave.
 */
package dorrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Group invites: the server's -11 sub 0 (inviter, question) opens a yes/no dialog whose left key
 * (KeyPressAction) answers -11 sub 1 with yes and whose right key (SelectItemCommand) with no. The
 * server's -11 that follows an accepted invite (text, joined, actor, group) puts the hero in the group
 * (the in-game menu's clan entries then act on its id, see ClanTest); -13 takes him out of it (its
 * message is a hidden string, null here, so the message dialog stops at it after that). The stand-in
 * does not invite, so the test hands the server's packets to the dispatcher; the answers go to the
 * stand-in. The keys run over the world as Camera.enterMap leaves it (see RankingTest).
 */
public class PartyTest extends WithAStandIn {
    /**
     * One packet builder serves every server packet in the test; each is written and dispatched
     * before the next one is begun.
     */
    private final ServerPacket out = new ServerPacket();

    @Before
    public void connectOnAMap() throws Exception {
        standIn.connect();
        StandIn.enterMap(false);
    }

    private void invite(int inviter) throws Exception {
        // Sub 0, the inviter's id as a short, then the question; the inviter id comes back in the
        // answer, as 7 and 9 show.
        out.writeByte(0);
        out.writeShort(inviter);
        out.writeUTF("Join us?");
        out.dispatch(-11);
        assertSame(Game.messageDialog, Game.popup);
    }

    @Test
    public void anAcceptedInviteJoinsTheGroupADeclinedOneDoesNotAndLeavingEndsIt() throws Exception {
        WalkingSprite hero = Game.world.hero;
        invite(7);
        Game.canvas.keyPressed(-7);                 // no
        Emulator.frame();
        assertNull(Game.popup);
        // The answer carries sub 1, the inviter and the choice, false for the right key.
        assertTrue(standIn.server.logLines().toString(), standIn.logged("-11 answer 1 7 false"));

        invite(9);
        Game.canvas.keyPressed(-6);                 // yes
        Emulator.frame();
        assertNull(Game.popup);
        assertTrue(standIn.logged("-11 answer 1 9 true"));
        // Sub 1, text, the joined flag, the actor (the hero's own object id) and group 42, which
        // becomes the hero's clanId.
        out.writeByte(1);                           // the server: the hero joined group 42
        out.writeUTF("Welcome");
        out.writeBoolean(true);
        out.writeShort(hero.objectId);
        out.writeShort(42);
        out.dispatch(-11);
        assertEquals(42, hero.clanId);
        // The join's text opens the message dialog; it is closed so that -13 starts with no popup.
        assertSame(Game.messageDialog, Game.popup);
        Game.closeDialog();

        out.dispatch(-13);                          // the hero left the group
        // -13 is dispatched with no body; clanId -1 is the hero outside any group.
        assertEquals(-1, hero.clanId);
    }
}
