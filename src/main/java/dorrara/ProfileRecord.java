/*
 * Data holder for one record: a name, several short stat fields, a ten-entry values array and
 * small byte fields, all public so callers read and write them directly. Two statics are shared by
 * all records. labels is a twenty-entry table copied from decoded strings, and registry is a
 * Hashtable created empty. The static initializer sets both, so they are ready before any instance
 * exists.
 */
package dorrara;

import java.util.Hashtable;
import java.util.Vector;

public final class ProfileRecord {
    public String name;
    public static final String[] labels;

    public short type;
    public short value;
    public short attack;
    public short optionId;
    public short rankType;
    public short iconId;
    /**
     * slot and mode are set to zero explicitly; the other numeric fields also start at zero by
     * Java default.
     */
    public short slot = 0;
    public int count;
    /**
     * Each record gets its own ten-element array, all zeros at creation.
     */
    public short[] values = new short[10];
    public byte kind;
    public short index;
    public byte mode = 0;
    public byte level;
    public static Hashtable registry;

    public ProfileRecord() {
        new Vector();
    }

    private static final String[] strings = new String[20];

    
    static {
        loadStrings("", 37114, strings, 0);
        int i = 0x7E0C3058;
        // labels is a separate array holding the same twenty references as strings, so replacing
        // an element of one does not change the other.
        String[] strArr = new String[20];
        strArr[0] = strings[0];
        strArr[1] = strings[1];
        strArr[2] = strings[2];
        strArr[3] = strings[3];
        strArr[4] = strings[4];
        strArr[5] = strings[5];
        strArr[6] = strings[6];
        strArr[7] = strings[7];
        strArr[8] = strings[8];
        strArr[9] = strings[9];
        strArr[10] = strings[10];
        strArr[11] = strings[11];
        strArr[12] = strings[12];
        strArr[13] = strings[13];
        strArr[14] = strings[14];
        strArr[15] = strings[15];
        strArr[16] = strings[16];
        strArr[17] = strings[17];
        strArr[18] = strings[18];
        strArr[19] = strings[19];
        // labels is final, but its elements are not, so entries can still be overwritten.
        labels = strArr;
        // The registry is created after labels is built and starts with no entries.
        registry = new Hashtable();
    }

    
    private static int pickValue(int a) {
        switch (a) {
            default:
                return 0;
            case 5:
                return 5;
            case 1:
                return 1;
            case 3:
                return 3;
            case 4:
                return 4;
            case 2:
                return 2;
        }
    }
    
    /**
     * Chars are XORed with one of seven constants chosen by position mod 7 and combined with key.
     * Runs are then read as one length char followed by that many chars, and each string is stored
     * from offset onward.
     */
    private static void loadStrings(String str, int key, String[] strArr, int offset) {
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            int i2;
            switch (i % 7) {
                case 0:
                    i2 = 34280;
                    break;
                case 1:
                    i2 = 29278;
                    break;
                case 2:
                    i2 = 12462;
                    break;
                case 3:
                    i2 = 6662;
                    break;
                case 4:
                    i2 = 30971;
                    break;
                case 5:
                    i2 = 54471;
                    break;
                default:
                    i2 = 36205;
                    break;
            }
            charArray[i] = (char) (charArray[i] ^ (i2 ^ key));
        }
        int i3 = 0;
        int i4 = offset;
        while (i3 < charArray.length) {
            int i5 = i3 + 1;
            char c = charArray[i3];
            String str2 = new String(charArray, i5, c).intern();
            int i7 = i4 + 1;
            strArr[i4] = str2;
            i3 = i5 + c;
            i4 = i7;
        }
    }
}
