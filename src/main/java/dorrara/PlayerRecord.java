/*
 * Plain holder of player fields with no behaviour. The constructor sets enabled to false (53 ^ 53
 * is 0) and status to -1, and every other field keeps its default of 0 or null.
 */
package dorrara;

public final class PlayerRecord
{

    public boolean enabled;
    public short level;
    public byte status;
    public long lastSeen;
    public String nickname;
    public String title;
    public String comment;
    public short rank;
    public String token;
    public byte flags;
    public long expiry;
    public String message;
    public long timestamp;

    public PlayerRecord()
    {
        enabled = (277 - 224 ^ 0x35) != 0;
        status = (byte)(231 - 232);
    }

    private static int recordCaseValue(int caseIndex)
    {
        switch(caseIndex)
        {
        case 1:
            return 0x3c5 ^ 0x3c4;

        case 2:
            return 315 ^ 0x139;

        case 3:
            return 3;

        case 4:
            return 4;

        case 5:
            return 5;
        }
        return 0;
    }
}
