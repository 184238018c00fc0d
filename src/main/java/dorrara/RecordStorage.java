/*
 * Stores one byte array or string per record-store name, always in record 1 of that store, through
 * the MIDP record management API. Failures are swallowed, so loads return null and saves do
 * nothing. getInstance creates one shared instance on first use, and setString and getString just
 * forward their calls.
 */
package dorrara;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RecordStorage {
    public static RecordStorage instance;
    private static final String[] strings = new String[1];

    static {
        decodeStrings("",
                53790,
                strings, 0);
        int i = 24702 << 16 | 20414;
    }

    public RecordStorage() {
    }

    public static RecordStorage getInstance() {
        if (instance == null)
            instance = new RecordStorage();
        return instance;
    }

    public final byte[] loadBytes(String recordName) {
        byte[] decoded = null;
        try {
            // Opening with create set to false makes a missing store throw, so an unknown name
            // gives null.
            RecordStore rs = RecordStore.openRecordStore(recordName,
                    false);
            int index = 1;
            decoded = rs.getRecord(index);
            rs.closeRecordStore();
        } catch (RecordStoreException ex) {
        }
        return decoded;
    }

    public final void saveBytes(String recordName, byte[] data) {
        try {
            RecordStore rs = RecordStore.openRecordStore(recordName,
                    true);
            int num = rs.getNumRecords();
            // Record IDs start at 1, so an empty store first gets a 1-byte placeholder that
            // setRecord then overwrites.
            if (num < 1)
                rs.addRecord(new byte[1],
                        0,
                        1);
            // A null data throws NullPointerException here, which this catch does not cover.
            rs.setRecord(1, data, "".length(),
                    data.length);
            rs.closeRecordStore();
        } catch (RecordStoreException ex) {
        }
    }

    public final void saveString(String recordName, String value) {
        try {
            // The first stored string is used as the encoding name. Any exception, including one
            // from a null value, drops the write silently.
            saveBytes(recordName, value.getBytes(
                    strings["".length()]));
        } catch (Exception e) {
        }
    }

    public final String loadString(String recordName) {
        try {
            byte[] data = loadBytes(recordName);
            if (data == null)
                return null;
            return new String(data, strings[0]);
        } catch (Exception e) {
            // On any failure the record is read again and decoded with the platform default
            // encoding.
            byte[] data = loadBytes(recordName);
            if (data == null)
                return null;
            return new String(data);
        }
    }

    public final void setString(String recordName, String value) {
        saveString(recordName, value);
    }

    public final String getString(String recordName) {
        return loadString(recordName);
    }

    private static int mapIndex(int index) {
        switch (index) {
        case 1:
            return 1;
        case 2:
            return 2;
        case 3:
            return 3;
        case 4:
            return 4;
        case 5:
            return 5;
        default:
            return 0;
        }
    }

    /**
     * Each char is XORed with key and with one of seven constants chosen by its position. The
     * chars are then read as a length char followed by that many chars, and each string is
     * interned into target starting at index.
     */
    private static void decodeStrings(String obf, int key, String[] target,
            int index) {
        char[] data = obf.toCharArray();

        int i = 0;
        while (i < data.length) {
            int mixedKey;
            switch (i % 7) {
            case 0:
                mixedKey = 10933;
                break;
            case 1:
                mixedKey = 27303;
                break;
            case 2:
                mixedKey = 28004;
                break;
            case 3:
                mixedKey = 16999;
                break;
            case 4:
                mixedKey = 57546;
                break;
            case 5:
                mixedKey = 7306;
                break;
            default:
                mixedKey = 50311;
            }

            data[i] ^= key ^ mixedKey;
            i++;
        }

        int start = 0;
        int out = index;

        while (start < data.length) {
            int len = data[start++];
            target[out] = new String(data, start,
                    len).intern();
            out++;
            start += len;
        }
    }

}
