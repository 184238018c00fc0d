/*
 * Builds server-side packets for tests. Fields go through DataOutputStream's writers into an
 * in-memory byte buffer. dispatch then wraps those bytes with a type in a ByteStreamBuffer and
 * calls PacketDispatcher.handlePacket directly, on the caller's thread, so the handler's effects
 * are visible as soon as dispatch returns. Each static builder makes a fresh packet, writes one
 * packet's fields in the order the client reads them and dispatches it.
 */
package dorrara;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Test helper: a packet as the server sends it, its fields written in order, then handed to PacketDispatcher
 * as the client's reader would hand it (where the reader has stopped, or the stand-in does not send it).
 */
final class ServerPacket extends DataOutputStream {
    ServerPacket() {
        super(new ByteArrayOutputStream());
    }

    /** Hands the fields written so far to PacketDispatcher as a packet of the given type; the next starts empty. */
    void dispatch(int type) {
        // out is DataOutputStream's wrapped stream, which is the ByteArrayOutputStream given in
        // the constructor.
        ByteArrayOutputStream bytes = (ByteArrayOutputStream) out;
        // The type is cast to a byte, so types from -128 to 127, such as -20 or 39, pass through
        // unchanged.
        PacketDispatcher.getInstance().handlePacket(new ByteStreamBuffer((byte) type, bytes.toByteArray()));
        // Resetting the buffer lets one instance carry several packets in turn.
        bytes.reset();
    }

    /** 4, one player: state (1 appears, 0 moves), id, map, position and direction, no looks, attackable or not. */
    static void player(int state, int id, int map, int x, int y, int direction, boolean attackable) throws IOException {
        ServerPacket o = new ServerPacket();
        // The actor body is written by server.Bodies.actor, with state 1 becoming its appears
        // flag.
        server.Bodies.actor(o, state == 1, id, map, x, y, direction, attackable);
        o.dispatch(4);
    }

    /**
     * 6, an attacker's skill (at its level) on the hero: the attacker's and the hero's hit points, the damage; one
     * hit, not critical, not dodged.
     */
    static void attackOnTheHero(int attacker, int skill, int level, int attackerHp, int heroHp, int damage)
            throws IOException {
        ServerPacket o = new ServerPacket();
        // The writer widths fix the ranges: attacker and skill take 16 bits, level and damage 8
        // bits, and both hit points 32 bits. A damage of 12, for example, fits in one byte.
        o.writeShort(attacker);
        o.writeShort(skill);
        o.writeByte(level);
        o.writeInt(attackerHp);
        o.writeInt(heroHp);
        o.writeByte(damage);
        o.writeByte(1);
        o.writeByte(0);
        o.writeByte(0);
        o.dispatch(6);
    }

    /** -59, one gate: its id, its indicator (a tile, -1 none), its name and its tile, or its removal. */
    static void gate(int id, int indicator, String name, int tileX, int tileY, boolean remove) throws IOException {
        ServerPacket o = new ServerPacket();
        // A fixed leading 1. The id and the indicator are single bytes, so an indicator of -1 goes
        // out as the byte 0xFF.
        o.writeByte(1);
        o.writeByte(id);
        o.writeByte(indicator);
        o.writeUTF(name);
        o.writeByte(0);
        o.writeInt(0);
        // Tile coordinates go out as single bytes, followed by the removal flag.
        o.writeByte(tileX);
        o.writeByte(tileY);
        o.writeBoolean(remove);
        o.writeByte(0);
        o.writeByte(0);
        o.dispatch(-59);
    }
}
