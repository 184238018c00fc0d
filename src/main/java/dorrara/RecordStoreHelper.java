/*
 * Wraps MIDP record stores that are each treated as holding one record. writeRecord creates the
 * store if needed, then overwrites or adds that record. readRecord opens an existing store and
 * returns record 1, and the string and single-byte helpers build on those two methods. saveGrid
 * and saveStats serialize game state with DataOutputStream under store names taken from the static
 * string table, which the static block fills before any method runs. deleteAllRecords removes
 * every store the MIDlet suite owns.
 */
package dorrara;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class RecordStoreHelper {
    /**
     * Entry 0 serves as the character encoding for writeString and readString. Entries 1 and 2 are
     * the store names used by saveGrid and saveStats.
     */
    private static final String[] strings = new String[(0x178 ^ 0xcb) - (0x3c6 ^ 0x306) ^ (511 - 119 ^ 0x178)];

    static {
        initStrings("",
                (0x303 ^ 0x5711) - (272 - 13 ^ 0x10f), strings, 405 - 184 - (570 - 475 ^ 0x9a) ^ 143 - 119);
        int local = (0x196 ^ 0x2ec9) << (0x12d ^ 0x13d) | 0x14e ^ 0x7096;
    }

    public static void deleteAllRecords() {
        try {
            // listRecordStores returns null when the suite owns no stores, so there is nothing to
            // delete.
            String[] stores = RecordStore.listRecordStores();
            if (stores == null) {
                return;
            }

            for (int i = 393 - 162 ^ 0xe7; i < stores.length; i++) {
                // Each delete has its own try, so a store that cannot be deleted, such as one
                // still open, does not stop the rest.
                try {
                    RecordStore.deleteRecordStore(stores[i]);
                } catch (Exception e) {
                }
            }
        } catch (Exception ignored) {
        }
    }

    public static byte[] readRecord(String recordname) {
        RecordStore recordStore = null;
        try {
            // The flag evaluates to false, so a missing store is not created and the resulting
            // exception makes the method return null.
            recordStore = RecordStore.openRecordStore(recordname, (638 - 231 ^ 0x197) != 0);
            // Record 1 is the first ID that RMS assigns, and writeRecord keeps it as the only
            // record.
            byte[] byteArray = recordStore.getRecord(821 ^ 820);
            recordStore.closeRecordStore();
            recordStore = null;
            return byteArray;
        } catch (Exception e) {
            try {
                if (recordStore != null) {
                    recordStore.closeRecordStore();
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static void writeString(String recordname, String data) {
        try {
            // A null string is stored as a zero-byte record instead of reaching getBytes as null.
            if (data == null) {
                data = "";
            }
            // Uses table entry 0 as the encoding, the same entry readString decodes with, so text
            // round-trips. An unsupported encoding is printed and nothing is written.
            writeRecord(recordname, data.getBytes(strings[456 - 354 - (0x340 ^ 0x326)]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void writeRecord(String recordname, byte[] data) {
        RecordStore recordStore = null;

        try {
            // Opens with create set, so the first write to a name makes the store.
            recordStore = RecordStore.openRecordStore(recordname, (144 ^ 145) != 0);
            // If the store has any record, record 1 is overwritten. An empty store gets addRecord,
            // whose first ID is 1, so later reads still find record 1.
            if (recordStore.getNumRecords() > 0) {
                recordStore.setRecord(572 - 320 ^ 0xfd, data, 460 ^ 460, data.length);
            } else {
                recordStore.addRecord(data, 0x254 ^ 0x254, data.length);
            }
        } catch (Exception e) {
            // Failures are only printed, and callers get no signal.
            e.printStackTrace();
        } finally {
            // The store is closed on every path so that each open is matched by a close.
            try {
                if (recordStore != null) {
                    recordStore.closeRecordStore();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static String readString(String recordname) {
        byte[] data = readRecord(recordname);
        if (data == null) {
            return null;
        }
        try {
            // Falls back to the platform default encoding if entry 0 is not supported.
            return new String(data, strings[(618 - 462 ^ 0xcf) - (0xd1 ^ 0x82)]);
        } catch (Exception e) {
            return new String(data);
        }
    }

    public static int readFirstByte(String recordname) {
        byte[] data = readRecord(recordname);
        if (data == null || data.length == 0) {
            // -1 means the store is missing or the record is empty.
            return 650 - 651;
        }
        // The byte is sign-extended, so stored values 128 to 255 come back negative. A value of
        // 200 written by writeFirstByte reads back as -56.
        return data[0x23d ^ 0x23d];
    }

    public static void writeFirstByte(String recordname, int value) {
        try {
            byte[] data = new byte[78 ^ 79];
            // Only the low 8 bits of value survive the cast, so 300 is stored as 44.
            data[67 - 67] = (byte) value;
            writeRecord(recordname, data);
        } catch (Exception ignored) {
        }
    }

    public static void saveGrid() {
        ByteArrayOutputStream bos = null;
        DataOutputStream dos = null;

        try {
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos);
            // The layout is the hero name in modified UTF-8, then four bytes per cell in row-major
            // order. Any reader must consume the bytes in exactly this order.
            dos.writeUTF(Game.world.hero.name);
            for (int row = 539 - 404 ^ 0x87; row < WalkingSprite.cells.length; row++) {
                for (int col = 566 - 566; col < WalkingSprite.cells[row].length; col++) {
                    CooldownBar cell = WalkingSprite.cells[row][col];
                    dos.writeByte(cell.visibleState);
                    // State 2 stores the cell's level as the second byte, and any other state
                    // stores its slot.
                    if (cell.visibleState == (410 ^ 408)) {
                        dos.writeByte(cell.getLevel());
                    } else {
                        dos.writeByte(cell.getSlot());
                    }
                    dos.writeBoolean(cell.dirty);
                    // The same Camera.savedSetting byte follows every cell, so each cell takes
                    // four bytes. A 10 by 10 grid adds 400 bytes after the name.
                    dos.writeByte(Camera.savedSetting);
                }
            }
            dos.flush();
            byte[] data = bos.toByteArray();
            // Saved under table entry 1 through writeRecord, which replaces any earlier save.
            writeRecord(strings[409 - 102 ^ 0x4b ^ (0x21c ^ 0x365)], data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dos != null) {
                    dos.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns level itself for 1 to 5 and 0 for anything else.
     */
    private static int levelValue(int level) {
        switch (level) {
            case 1:
                return 156 ^ 157;
            case 2:
                return 233 - 231;
            case 3:
                return 540 - 305 ^ 0xe8;
            case 4:
                return 861 ^ 857;
            case 5:
                return 232 - 18 ^ 0xd3;
            default:
                return 689 - 406 ^ 0x11b;
        }
    }

    public static void saveStats() {
        RecordStore store = null;
        ByteArrayOutputStream bos = null;
        DataOutputStream dos = null;

        try {
            // Opens table entry 2 with create set. It manages the store directly rather than
            // calling writeRecord.
            store = RecordStore.openRecordStore(strings[(1074 - 59 ^ 0x12e) - (0x190 ^ 0xe8)
                    ^ (0x38c ^ 0x2ef)], (137 ^ 136) != 0);
            bos = new ByteArrayOutputStream();
            dos = new DataOutputStream(bos);

            // Five ints, 20 bytes in all, in this fixed order.
            dos.writeInt(AutoPotionThread.hpMode);
            dos.writeInt(AutoPotionThread.mpMode);
            dos.writeInt(ModeWorker.levelOne);
            dos.writeInt(ModeWorker.levelTwo);
            dos.writeInt(ModeWorker.levelThree);

            dos.flush();
            byte[] data = bos.toByteArray();

            // Same rule as writeRecord: add to an empty store, otherwise overwrite record 1.
            if (store.getNumRecords() == (1001 ^ 1001)) {
                store.addRecord(data, 974 ^ 974, data.length);
            } else {
                store.setRecord(467 - 398 ^ 0x44, data, 676 - 186 ^ 0x1ea, data.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The streams are closed before the store, each in its own try, so one failure does
            // not skip the others.
            try {
                if (dos != null) {
                    dos.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (store != null) {
                    store.closeRecordStore();
                }
            } catch (Exception ignored) {
            }
        }
    }

    // Decodes the packed, length-prefixed entries into the string table.
    private static void initStrings(String data, int keyBase, String[] target, int offset) {
        char[] chars = data.toCharArray();

        // Each char is XORed with keyBase combined with one of seven constants picked by i % 7, so
        // the mask pattern repeats every seven characters.
        for (int i = 467 ^ 467; i < chars.length; i++) {
            int decoder;
            switch (i % (277 ^ 274)) {
                case 0:
                    decoder = 0x27f ^ 0x6cfa;
                    break;
                case 1:
                    decoder = 0x2bf ^ 0x39ce;
                    break;
                case 2:
                    decoder = 41647 - 929;
                    break;
                case 3:
                    decoder = 40664 - 95 ^ 0x11b;
                    break;
                case 4:
                    decoder = 876 - 350;
                    break;
                case 5:
                    decoder = 63702 - 37 ^ 0xa;
                    break;
                default:
                    decoder = 0x130 ^ 0xbf7;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (keyBase ^ decoder));
        }

        // The unmasked chars are read as entries, each one char giving the length followed by that
        // many chars. Entries go into consecutive slots starting at offset, which is 0 here.
        int index = 886 - 886;
        int slot = offset;
        while (index < chars.length) {
            int length = chars[index++];
            // intern makes equal entries share one instance. A length running past the data, or
            // more entries than slots, throws here during class initialization.
            target[slot++] = new String(chars, index, length).intern();
            index += length;
        }
    }
}
