/*
 * Keeps seven boolean switches in a shared static array, saves them to an RMS record store and
 * shows them as a toggle menu. The static initializer decodes its string table, takes the store
 * name and slot labels from it, then loads saved flags. Flags therefore start all true unless a
 * valid record overrides them. Menu entries are FlagStore instances bound to one slot; executing
 * one flips that slot, saves and rebuilds the menu. The static setters also write through to
 * storage on every change, while isFlagSet only reads the array.
 */
package dorrara;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

public final class FlagStore implements Action {

    // ═══════════════════════════════════════════════════════════════
    // SLOT CONSTANTS
    // ═══════════════════════════════════════════════════════════════
    public static final int SLOT_0 = 0;
    public static final int SLOT_1 = 1;
    public static final int SLOT_2 = 2;
    public static final int HP = 3;
    public static final int MP = 4;
    public static final int SLOT_5 = 5;
    public static final int SLOT_6 = 6;
    // ═══════════════════════════════════════════════════════════════

    private static final String[] strings;
    private static final String STORE_NAME;
    private static final int SLOT_COUNT = 7;
    /**
     * Slot this instance toggles; -1 from the public constructor means it only opens the menu
     * without changing any flag.
     */
    private final int index;

    private static final String[] labels;

    /**
     * Written as the first int of the record and compared on load; a record holding any other
     * value is ignored and the defaults are kept.
     */
    private static final int FORMAT_MAGIC = 0x53534854;
    private static final byte FORMAT_VERSION = 1;

    /**
     * Shared by every instance and static method, with index order matching the slot constants and
     * labels; it is declared before the static block, so it already exists when loadFlags runs
     * there.
     */
    private static final boolean[] flags = new boolean[SLOT_COUNT];

    public FlagStore() {
        this(-1); // Default: menu view
    }

    private FlagStore(int idx) {
        index = idx;
    }

    // ========================== TABLE MENU ==========================
    @Override
    public final void execute() {
        // An out-of-range index, such as -1 from the no-argument constructor, skips the toggle and
        // only redraws the menu.
        if (index >= 0 && index < SLOT_COUNT) {
            flags[index] = !flags[index];
            saveFlags();
        }
        showMenu(index);
    }

    private static void showMenu(int selectedIndex) {
        Vector items = new Vector();
        for (int i = 0; i < SLOT_COUNT; i++) {
            // The prefix is strings[1] for a set flag and strings[2] for a clear one, followed by
            // the slot's label.
            String label = (flags[i] ? strings[1] : strings[2]) + labels[i];
            // Each entry gets its own FlagStore bound to slot i, so choosing it calls execute with
            // that index.
            items.addElement(new MenuItem(label, new FlagStore(i)));
        }
        Game.menu.setItems(items, 2);

        // Keeps the cursor on the slot just toggled; the -1 menu view leaves the selection
        // untouched here.
        if (selectedIndex >= 0) {
            try { Game.menu.selected = selectedIndex; } catch (Exception e) {}
        }
    }

    // ========================== PUBLIC METHODS ==========================

    /**
     * Check if a slot is set
     * @param slotId One of: SLOT_0, SLOT_1, SLOT_2, HP, MP, SLOT_5, SLOT_6
     * @return true if the slot is checked/enabled, or if slotId is out of range
     */
    public static boolean isFlagSet(int slotId) {
        if (slotId >= 0 && slotId < flags.length) return flags[slotId];
        return true;
    }

    /**
     * Set the state of a slot
     * @param slotId One of: SLOT_0, SLOT_1, SLOT_2, HP, MP, SLOT_5, SLOT_6
     * @param value true to enable, false to disable
     */
    public static void setFlag(int slotId, boolean value) {
        // Out-of-range ids are ignored and nothing is saved.
        if (slotId >= 0 && slotId < flags.length) {
            flags[slotId] = value;
            saveFlags();
        }
    }

    /**
     * Enable all slots
     */
    public static void selectAll() {
        for (int i = 0; i < flags.length; i++) flags[i] = true;
        saveFlags();
    }

    /**
     * Disable all slots (clear all flags)
     */
    public static void clearAll() {
        for (int i = 0; i < flags.length; i++) flags[i] = false;
        saveFlags();
    }

    // Default state: every slot enabled
    private static void resetFlags() {
        for (int i = 0; i < flags.length; i++) flags[i] = true;
    }

    // ========================== PERSISTENCE ==========================

    private static void saveFlags() {
        RecordStore rs = null;
        ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        try {
            rs = RecordStore.openRecordStore(STORE_NAME, true);
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);

            // Layout is a 4-byte magic, a 1-byte version, a 2-byte count, then one byte per flag,
            // so seven slots give a 14-byte record.
            dos.writeInt(FORMAT_MAGIC);
            dos.writeByte(FORMAT_VERSION);
            dos.writeShort(flags.length);

            for (int i = 0; i < flags.length; i++) {
                dos.writeBoolean(flags[i]);
            }

            dos.flush();
            byte[] data = baos.toByteArray();

            // Overwrites record 1 when the store holds any record, otherwise adds one, which
            // loadFlags later reads back as record 1.
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, data, 0, data.length);
            } else {
                rs.addRecord(data, 0, data.length);
            }

        } catch (Exception e) {
            // Failures are only logged; the in-memory flags keep the new value even when it was
            // not stored.
            e.printStackTrace();
        } finally {
            try { if (dos != null) dos.close(); } catch (Exception e) {}
            try { if (baos != null) baos.close(); } catch (Exception e) {}
            try { if (rs != null) rs.closeRecordStore(); } catch (Exception e) {}
        }
    }

    private static void loadFlags() {
        RecordStore rs = null;
        ByteArrayInputStream bais = null;
        DataInputStream dis = null;

        // Defaults are set first, so any early return or a missing record leaves every slot true.
        resetFlags();

        try {
            rs = RecordStore.openRecordStore(STORE_NAME, true);
            if (rs.getNumRecords() > 0) {
                byte[] data = rs.getRecord(1);
                if (data != null && data.length > 0) {
                    bais = new ByteArrayInputStream(data);
                    dis = new DataInputStream(bais);

                    int magic = dis.readInt();
                    // If magic doesn't match, keep the defaults
                    if (magic != FORMAT_MAGIC) return;

                    byte version = dis.readByte();
                    // Compared against the literal 1, which equals FORMAT_VERSION.
                    if (version != 1) return;

                    int savedCount = dis.readUnsignedShort();
                    int readCount = savedCount;
                    // Clamps to the known slots: a saved count of 5 fills slots 0 to 4 and leaves
                    // 5 and 6 true; a count of 9 reads 7 and the loop below consumes the other 2.
                    if (readCount > flags.length) readCount = flags.length;

                    for (int i = 0; i < readCount; i++) {
                        flags[i] = dis.readBoolean();
                    }

                    // Skip stored flags beyond the known slots
                    for (int i = readCount; i < savedCount; i++) {
                        dis.readBoolean();
                    }
                }
            }
        } catch (Exception e) {
            // A truncated record may already have overwritten some slots before failing, so every
            // slot is reset to true again.
            resetFlags();
        } finally {
            try { if (dis != null) dis.close(); } catch (Exception e) {}
            try { if (bais != null) bais.close(); } catch (Exception e) {}
            try { if (rs != null) rs.closeRecordStore(); } catch (Exception e) {}
        }
    }

    // ========================== UTILS ==========================

    private static int mapSlot(int slot) {
        // Maps 1 through 5 to themselves and anything else, such as 0, 6 or -1, to 0.
        switch (slot) {
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
            default: return 0;
        }
    }

    static {
        // Each char is XORed with one of seven keys chosen by its position modulo 7 and with a
        // fixed mask, giving a run of length-prefixed strings.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key = 0;
            switch (i % 7) {
                case 0: key = 0xB71D; break;
                case 1: key = 0x7ABF; break;
                case 2: key = 0x4863; break;
                case 3: key = 0xAAE7; break;
                case 4: key = 0x48FC; break;
                case 5: key = 0xF8EC; break;
                case 6: key = 0xF72A; break;
            }
            chars[i] = (char) (chars[i] ^ key ^ 0xFFBA);
        }
        String[] table = new String[10];
        int charIndex = 0;
        int slot = 0;
        // Each entry is a length char followed by that many chars
        while (charIndex < chars.length) {
            char len = chars[charIndex++];
            // Entries are interned and stored in order: index 0 is the store name, 1 and 2 are the
            // on/off prefixes, and 3 to 9 are the slot labels.
            table[slot++] = new String(chars, charIndex, len).intern();
            charIndex += len;
        }
        strings = table;

        STORE_NAME = strings[0];

        String[] morphedNames = new String[] {
                strings[3],       // 0
                strings[4],       // 1
                strings[5],       // 2
                strings[6],       // HP
                strings[7],       // MP
                strings[8],       // 5
                strings[9]        // 6
        };

        labels = morphedNames;
        // Must run last because it reads STORE_NAME.
        loadFlags();
    }
}
