/*
 * Action that completes a player request. It writes a byte 1 and the playerId into the connection
 * buffer, sends it through the shared ServerSender connection and closes that buffer's streams. It
 * then parses the separate stream buffer, adding one NamedCount for this player and one for each
 * further record. Finally it stores playerId and mapId on the owner's account and opens a
 * PlayerProfile dialog. Any exception is printed, and the popup is cleared in every case.
 */
package dorrara;

public final class SendRequestTask implements Action {

    private Camera owner;
    private final short playerId;
    private final short mapId;
    private final int level;
    private final String playerName;
    private final ByteStreamBuffer stream;
    private final ByteStreamBuffer connection;
    /**
     * One entry, the dialog text, which the static block fills from index 0.
     */
    private static final String[] strings = new String[(0x3c9 ^ 0xe3) - (1123 - 718) ^ 1343 - 939];
    static {
            decodeStrings("", (29588 - 330 ^ 0xe6) - (1251 - 794), strings, 1024 - 450 - (878 - 692) ^ (573 - 106 ^ 0x57));
            int shift = (0x286 ^ 0x354c) << (0x3e3 ^ 0x3f3) | 9962 - 155;
    };

    public SendRequestTask(Camera owner, ByteStreamBuffer connection, short playerId, String playerName, int level, ByteStreamBuffer stream, short mapId) {
        this.owner = owner;
        this.connection = connection;
        this.playerId = playerId;
        this.playerName = playerName;
        this.level = level;
        this.stream = stream;
        this.mapId = mapId;
    }

    @Override
	public final void execute() {
        try {
            // The request is one byte of value 1 followed by playerId as a short; both are written
            // into the connection buffer before it is sent.
            this.connection.getOutStream().writeByte(876 - 875);
            this.connection.getOutStream().writeShort(this.playerId);
            ServerSender.getInstance().connection.send(this.connection);
            // Only the streams of connection are closed here; stream is a different buffer and is
            // still read below.
            this.connection.closeStreams();
            // The first byte of stream completes this player's own entry, together with the name
            // and level given to the constructor.
            WalkingSprite.addEntry(new NamedCount(this.playerId, this.playerName, this.level, this.stream.getInStream().readByte()));
            // The account fields are set only after the send and the first read succeed; an
            // exception before this point leaves them unchanged.
            this.owner.account.characterId = this.playerId;
            this.owner.account.mapId = this.mapId;
            int n = this.stream.getInStream().available();
            // Each remaining record is a short id, a UTF name and two bytes, and reading stops
            // when available reports 0. A partial record throws into the catch below, after the
            // earlier entries have already been added.
            while (n > 0) {
                WalkingSprite.addEntry(new NamedCount(this.stream.getInStream().readShort(), this.stream.getInStream().readUTF(), this.stream.getInStream().readByte(), this.stream.getInStream().readByte()));
                n = this.stream.getInStream().available();
            }
            // The dialog opens only if all the parsing above succeeded.
            this.owner.showDialog(new PlayerProfile("", strings[(0x94 ^ 0x3f6) - (1802 - 936)]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the popup is cleared after both success and failure.
        Game.popup = null;
    }

    private static int selectConstant(final int i) {
        switch (i) {
        case 0x9a ^ 0x9b:
            return 0x29a ^ 0x29b;
        case 0x36 ^ 0x34:
            return 482 - 72 ^ 0x198;
        case 3:
            return 3;
        case 0x54 ^ 0x50:
            return 0xe5 ^ 0xe1;
        case 0x258 ^ 0x25d:
            return 5;
        default:
            return 0x171 ^ 0x171;
        }
    }

    // XOR-decodes the packed table: each entry is a length char followed by that many chars
    static void decodeStrings(String name, int password, String[] result, int index) {
        char[] dat = name.toCharArray();
        for (int i = 330 - 290 ^ 0x28; i < dat.length; i++) {
            int k;
            // The key for each char cycles through seven constants by i % 7, and each key is XORed
            // with password before it is applied.
            switch (i % (580 - 573)) {
            case 0:
                k = 4441 - 331 ^ 0x48;
                break;
            case 1:
                k = 0x2a1b;
                break;
            case 2:
                k = 0xa7e5;
                break;
            case 3:
                k = 0x626d;
                break;
            case 4:
                k = 0x72ec;
                break;
            case 5:
                k = 0xda7c;
                break;
            default:
                k = 0x160 ^ 0xc588;
                break;
            }
            k ^= password;
            dat[i] ^= k;
        }
        // A length char comes before each entry; i skips it and then the entry's chars, and
        // results are stored from index upward.
        for (int i = 0x37f ^ 0x37f, j = index; i < dat.length;) {
            int n = dat[i];
            i += 0x2aa ^ 0x2ab;
            result[j++] = new String(dat, i, n).intern();
            i += n;
        }
    }
}
