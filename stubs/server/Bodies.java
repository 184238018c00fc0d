// Stand-in for the game server (a plain stand-in, not the real server): builds the bodies of the
// server packets it sends, field by field, in the order PacketDispatcher.handlePacket reads them.
// Field meanings come from the client's reading code; where that code names nothing, the value sent
// is the neutral one (0, -1, "" or what the client uses when the field is missing).
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public final class Bodies {
    /** Tile byte the client treats as "no tile" (TileMap.loadLevel), also the end mark of its lists. */
    private static final int NO_TILE = 255;

    private Bodies() {
    }

    /** A DataOutputStream over a byte array. */
    static final class Out extends DataOutputStream {
        Out() {
            super(new ByteArrayOutputStream());
        }

        byte[] bytes() {
            return ((ByteArrayOutputStream) out).toByteArray();
        }
    }

    /** 13 refusal / notice: `b -1, U message`; the client shows the message. */
    static byte[] notice(String message) throws IOException {
        Out o = new Out();
        o.writeByte(-1);
        o.writeUTF(message);
        return o.bytes();
    }

    /**
     * 13 character list: `b n, {i id, U name, b class, b k, {b part, b value}xk, s level, b kind,
     * b, s, b avatarFlag -1}xn`. Parts 0/1/2 carry class, gender and choice; kind 1 = deleted
     * (ItemMenuScreen offers "restore" for kind 1).
     */
    static byte[] characterList(List<StandInServer.Hero> heroes) throws IOException {
        Out o = new Out();
        o.writeByte(heroes.size());
        for (StandInServer.Hero h : heroes) {
            o.writeInt(h.id);
            o.writeUTF(h.name);
            o.writeByte(h.cls);
            o.writeByte(3);
            o.writeByte(0);
            o.writeByte(h.cls);
            o.writeByte(1);
            o.writeByte(h.gender);
            o.writeByte(2);
            o.writeByte(h.choice);
            o.writeShort(h.level);
            o.writeByte(h.deleted ? 1 : 0);
            o.writeByte(0);
            o.writeShort(0);
            o.writeByte(-1);
        }
        return o.bytes();
    }

    /**
     * 1 game data after login: skills, a byte table, 5 link lists, the block that always follows,
     * settings bytes, names, notice text, price table, records, url, RMS blocks, frames (all empty).
     */
    static byte[] gameData() throws IOException {
        Out o = new Out();
        o.writeByte(3);                 // minimum the client accepts
        o.writeShort(0);
        String[] skills = {"Strike", "Guard"};
        o.writeByte(skills.length);     // ub n, {ub icon, U title, U subtitle, s cooldown, z enabled}
        for (int i = 0; i < skills.length; i++) {
            o.writeByte(i);
            o.writeUTF(skills[i]);
            o.writeUTF("");
            o.writeShort(1000);
            o.writeBoolean(true);
        }
        o.write(new byte[StandInServer.gameDataTableBytes]);  // Actor.bu, length fixed by the client
        for (int list = 0; list < 5; list++) {
            o.writeByte(0);             // b n, {b, U, U, i}
        }
        o.writeShort(0);                // read when more follows, which it always does
        o.writeByte(0);                 // ub n, {ub}
        o.write(new byte[5 * 5 * 4]);   // {b,b,b,b} x 5 x 5
        o.write(new byte[4]);           // four setting bytes
        o.writeByte(0);                 // b n, {U, b}
        o.writeUTF("");                 // notice text stored by the client
        o.writeByte(0);                 // b n, {b, i, b, i}
        o.writeByte(0);                 // b n, {b, U}
        o.writeUTF("");                 // url
        o.writeByte(0);                 // b n, {s len, bytes} RMS blocks
        o.writeByte(0);
        o.writeByte(0);                 // b n, {s len, bytes} character frames
        return o.bytes();
    }

    /** 25 item tables: categories, pairs, 5 weights, item templates, shops, special shops. */
    static byte[] itemTables() throws IOException {
        Out o = new Out();
        String[] categories = {"Weapon", "Potion"};
        o.writeByte(categories.length); // ub n, {ub, U, b, b}
        for (int i = 0; i < categories.length; i++) {
            o.writeByte(i);
            o.writeUTF(categories[i]);
            o.writeByte(i);
            o.writeByte(0);
        }
        o.writeByte(0);                 // b n, {s, s}
        o.write(new byte[5]);           // weights
        String[] items = {"Wooden sword", "Small potion"};
        o.writeShort(items.length);     // s k, {s id, U, b type, b value, b, b, b, s, s x10, i, b, b, s, s}
        for (int i = 0; i < items.length; i++) {
            o.writeShort(i);
            o.writeUTF(items[i]);
            o.writeByte(i);
            o.writeByte(1);
            o.writeByte(0);
            o.writeByte(i == 0 ? 5 : 0);
            o.writeByte(0);
            o.writeShort(0);
            o.write(new byte[10 * 2]);
            o.writeInt(10);
            o.writeByte(0);
            o.writeByte(1);
            o.writeShort(i);
            o.writeShort(i);
        }
        o.writeShort(0);                // shops
        o.writeByte(0);                 // special shops
        return o.bytes();
    }

    /**
     * 26 resources: `ub sheets, s len, resource pack, ub 0, ub 0, s 0`. The pack is one byte 0 (a
     * ResourcePack with no entries); the sheet table gets that many empty slots. The optional tables
     * after that are left off, so the client uses its own defaults for them.
     */
    static byte[] resources() throws IOException {
        Out o = new Out();
        o.writeByte(8);
        o.writeShort(1);
        o.writeByte(0);
        o.writeByte(0);                 // ub n, {s len, bytes}
        o.writeByte(0);                 // ub n, {s map, s len, bytes}
        o.writeShort(0);                // s n, {s id, s len, bytes}
        return o.bytes();
    }

    /** 3 own character (hero), with the optional tails filled with the client's own defaults. */
    static byte[] hero(StandInServer.Hero h, int actorId) throws IOException {
        Out o = new Out();
        o.writeShort(actorId);
        o.writeUTF(h.name);
        o.writeInt(100);                // hp
        o.writeInt(100);                // max hp
        o.writeInt(50);
        o.writeInt(50);
        o.writeByte(h.cls);
        o.writeByte(h.level);
        o.writeInt(0);
        o.writeInt(0);
        o.writeInt(0);
        o.write(new byte[3 * 2]);       // s, s, s
        o.writeByte(0);
        o.writeByte(0);
        o.write(new byte[8 * 2]);       // 8 shorts
        o.writeInt(0);
        o.writeShort(0);
        byte[] skills = {1, 1, 0, 0, -1, -1, -1, -1, -1, -1};
        o.writeByte(skills.length);     // b n, b[n]: level per skill number (-1 locked, 0 learnable)
        o.write(skills);                // the client's hotkeys read skills 1 and 2 (WalkingSprite.loadCells)
        o.writeShort(0);
        o.writeByte(0);
        o.writeByte(-1);                // tid: none
        o.writeByte(0);
        o.writeByte(0);
        o.writeByte(0);
        o.writeShort(-1);               // group: none, so no group byte; a new hero's flag is 0, so:
        o.writeBoolean(false);
        o.writeBoolean(false);
        o.writeByte(0);
        o.writeByte(0);
        o.writeByte(0);
        o.writeShort(0);
        o.writeInt(0);
        o.writeShort(0);
        o.writeInt(0);
        o.writeUTF("");
        o.writeBoolean(false);
        looksAndTails(o, h, true);
        return o.bytes();
    }

    /** The optional tails of 3 and 5: pet, accessory, looks, layers, level, two extra groups. */
    private static void looksAndTails(Out o, StandInServer.Hero h, boolean withLayerText)
            throws IOException {
        o.writeShort(-1);               // pet id, level
        o.writeByte(-1);
        o.writeShort(-1);               // accessory
        o.writeByte(-1);
        o.writeShort(-1);
        o.writeShort(h.cls);            // weapon, mask, armour looks
        o.writeShort(h.gender);
        o.writeShort(h.choice);
        o.writeByte(0);                 // b n, {s, b}
        if (withLayerText) {
            o.writeUTF("");
        }
        o.writeShort(0);
        o.writeByte(-1);
        o.writeShort(-1);
        o.writeByte(0);
        o.writeByte(0);
        o.writeByte(-1);
        o.writeShort(-1);
        o.writeByte(0);
    }

    /**
     * 5 another player's details. The two arrays the client reads to its own lengths (Actor.bD,
     * Actor.bX) are sent with StandInServer.equipSlots / statSlots entries.
     */
    static byte[] playerDetails(StandInServer.Hero h, int actorId) throws IOException {
        Out o = new Out();
        o.writeShort(actorId);
        o.writeUTF(h.name);
        o.writeShort(h.x);
        o.writeShort(h.y);
        o.writeInt(100);
        o.writeInt(100);
        o.writeInt(50);
        o.writeInt(50);
        o.writeByte(h.cls);
        o.writeByte(h.level);
        o.write(new byte[StandInServer.equipSlots * 3]);  // bytes[n] then shorts[n]
        o.writeShort(0);
        o.writeByte(0);
        o.writeShort(0);
        o.writeShort(0);
        o.writeByte(0);
        o.writeByte(0);
        o.writeByte(-1);                // tid: none
        o.writeByte(0);
        o.writeByte(0);
        o.writeByte(0);
        o.writeShort(-1);               // group: none, so no group byte
        o.writeByte(0);
        o.writeByte(0);
        o.write(new byte[StandInServer.statSlots * 2]);
        o.writeBoolean(false);
        o.writeBoolean(false);
        o.writeByte(0);
        o.writeByte(0);
        o.writeBoolean(false);
        looksAndTails(o, h, false);
        return o.bytes();
    }

    /**
     * One 4 record: `b state, ub id, s map, s x, s y, b dir, i avatar, (state 1: b suit), b wing,
     * z attackable`; state 1 is sent when an actor appears, 0 when it moves.
     */
    public static void actor(DataOutputStream o, boolean appear, int actorId, int map, int x, int y, int dir,
            boolean attackable) throws IOException {
        o.writeByte(appear ? 1 : 0);
        o.writeByte(actorId);
        o.writeShort(map);
        o.writeShort(x);
        o.writeShort(y);
        o.writeByte(dir);
        o.writeInt(0);
        if (appear) {
            o.writeByte(0);
        }
        o.writeByte(-1);
        o.writeBoolean(attackable);
    }

    /**
     * 7 monster: `s id, ub sheet, s x, s y, i respawn delay, b kind, b flags, i, i` (MapMonster
     * .loadFromSpawn: sheet indexes the 26 sheet table, x/y are the position).
     */
    static byte[] monster(int id, int sheet, int x, int y) throws IOException {
        Out o = new Out();
        o.writeShort(id);
        o.writeByte(sheet);
        o.writeShort(x);
        o.writeShort(y);
        o.writeInt(3000);
        o.writeByte(0);
        o.writeByte(0);
        o.writeInt(100);
        o.writeInt(100);
        return o.bytes();
    }

    /**
     * 12 enter map: `s map, s x, s y, b dir, s turn time, U trigger, z true, map bytes` in the
     * TileMap.loadLevel form: `ub w, ub h, w*h tiles, 255 (no grids), 255 (no cells), 255 (no
     * icons), ub script 0, ub cells 0, ub units 0`; every tile is "no tile".
     */
    static byte[] map(int map, int x, int y) throws IOException {
        Out o = new Out();
        o.writeShort(map);
        o.writeShort(x);
        o.writeShort(y);
        o.writeByte(0);
        o.writeShort(0);
        o.writeUTF("");
        o.writeBoolean(true);
        int w = 20;
        int h = 20;
        o.writeByte(w);
        o.writeByte(h);
        for (int i = 0; i < w * h; i++) {
            o.writeByte(NO_TILE);
        }
        o.writeByte(NO_TILE);
        o.writeByte(NO_TILE);
        o.writeByte(NO_TILE);
        o.writeByte(0);
        o.writeByte(0);
        o.writeByte(0);
        return o.bytes();
    }

    /** -18 public chat line `U line`, -5 private `b 1, U from, U text`. */
    static byte[] text(String line) throws IOException {
        Out o = new Out();
        o.writeUTF(line);
        return o.bytes();
    }

    /** -19 category 5 (PacketDispatcher): `b 5, U title, s n, {s id, U name, U comment, b level, s rank,
     * l score, b status}xn`. */
    static byte[] ranking(List<StandInServer.Hero> heroes) throws IOException {
        Out o = new Out();
        o.writeByte(5);
        o.writeUTF("Ranking");
        o.writeShort(heroes.size());
        for (int i = 0; i < heroes.size(); i++) {
            StandInServer.Hero h = heroes.get(i);
            o.writeShort(h.id);
            o.writeUTF(h.name);
            o.writeUTF("");
            o.writeByte(h.level);
            o.writeShort(i + 1);
            o.writeLong(0);
            o.writeByte(-1);
        }
        return o.bytes();
    }

    /** -17 name list (PacketDispatcher): `s n, {i id, U name, U text}xn`. */
    static byte[] names(List<StandInServer.Hero> heroes) throws IOException {
        Out o = new Out();
        o.writeShort(heroes.size());
        for (int i = 0; i < heroes.size(); i++) {
            o.writeInt(heroes.get(i).id);
            o.writeUTF(heroes.get(i).name);
            o.writeUTF("");
        }
        return o.bytes();
    }

    static byte[] privateText(String from, String text) throws IOException {
        Out o = new Out();
        o.writeByte(1);
        o.writeUTF(from);
        o.writeUTF(text);
        return o.bytes();
    }

    /** 62 market page: `b tab, s page, s pages, l credits, b n, {s id, s item, b amount, b colour, U seller,
     * i buy-out, i bid}xn` (MenuScreen.readPacket). */
    static byte[] marketPage(int tab, Object[][] listings) throws IOException {
        Out o = new Out();
        o.writeByte(tab);
        o.writeShort(0);
        o.writeShort(1);
        o.writeLong(0L);
        o.writeByte(listings.length);
        for (Object[] l : listings) {
            o.writeShort(((Integer) l[0]).intValue());
            o.writeShort(((Integer) l[1]).intValue());
            o.writeByte(1);
            o.writeByte('0');
            o.writeUTF((String) l[2]);
            o.writeInt(((Integer) l[3]).intValue());
            o.writeInt(((Integer) l[4]).intValue());
        }
        return o.bytes();
    }

    /** 87 sub 0, the board of prizes: `b 0, b n, {b kind, s index, U label}xn` (MenuBoardScreen.readPacket). */
    static byte[] prizeBoard() throws IOException {
        Out o = new Out();
        o.writeByte(0);
        o.writeByte(3);
        for (int i = 0; i < 3; i++) {
            o.writeByte(3);
            o.writeShort(i + 1);
            o.writeUTF("Prize " + (i + 1));
        }
        return o.bytes();
    }

    /** 87 sub 1, the cells the wheel stops at: `b 1, b n, {b cell}xn`. */
    static byte[] wheelStops(int[] cells) throws IOException {
        Out o = new Out();
        o.writeByte(1);
        o.writeByte(cells.length);
        for (int c : cells) {
            o.writeByte(c);
        }
        return o.bytes();
    }
}
