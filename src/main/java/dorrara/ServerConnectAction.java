/*
 * Action run from an ItemListScreen that checks the static state of ItemListScreen in a fixed
 * order: entries, then hoverRecord, then selectedA, B and C. Each failed check shows a message
 * with a follow-up action. Modes 0, 2, 3 and 4 send a request at once; each needs selectedA, and
 * mode 4 also needs selectedB. Any other mode copies up to three selections into parallel value
 * and flag vectors, mirrors them into the screen's key and flag fields, and offers numbered
 * choices 1 to 15 in Game.menu. After a direct send, the owner's leftKey is set to its
 * buttonRight.
 */
package dorrara;

import java.util.Vector;

// Validates the selected record and entries of the list screen, then sends the request or opens a numbered choice menu.
public final class ServerConnectAction implements Action
{
    /**
     * Screen whose mode picks the branch; execute also resets its cursor and, after a send, its
     * left key.
     */
    public final ItemListScreen owner;

    public ServerConnectAction(ItemListScreen owner)
    {
        this.owner = owner;
    }

    public final void execute()
    {
        // Sets the cursor to -1 before any check, so every outcome leaves it there.
        this.owner.cursorY = (byte) (0x2a9 ^ 0xfffffd56);

        // The empty entry list is tested first and wins over every other check.
        if (ItemListScreen.entries.size() <= 0)
        {
            Game.showMessage(ServerConnectAction.strings[(0x30b ^ 0x25e) - (583 - 249 ^ 0x1b)], new ReturnToMenuAction(this));
            return;
        }
        if (ItemListScreen.hoverRecord != null)
        {
            // Any mode outside 0, 2, 3 and 4 takes the menu path; for example, mode 1 or mode 5.
            if (this.owner.mode != 0 && this.owner.mode != (643 - 261 ^ 0x17c) && this.owner.mode != (417 - 258 ^ 0x9c) && this.owner.mode != (822 - 405 ^ 0x1a5))
            {
                // The menu path needs the first selection; without it, only a message with a
                // Refresher follows.
                if (ItemListScreen.selectedA == null)
                {
                    Game.showMessage(ServerConnectAction.strings[(0x34 ^ 0x1c4) - (65 - 27 ^ 0x89) ^ (319 - 289 ^ 0x15a)], new Refresher(this));
                    return;
                }

                // Two parallel vectors hold the typeId strings and their flag strings, "1" or "0".
                // Index 0 is selectedA, 1 is selectedB and 2 is selectedC.
                final Vector slotValues = new Vector();
                final Vector slotDescriptions = new Vector();
                slotValues.addElement(new StringBuffer(String.valueOf(ItemListScreen.selectedA.typeId)).toString());
                slotDescriptions.addElement(new StringBuffer(String.valueOf(ItemListScreen.selectedA.selected ? 958 - 957
                        : 0x12d ^ 0x12d)).toString());
                // The first slot is also mirrored into ItemListScreen's static flagA and keyA for
                // later steps.
                ItemListScreen.flagA = ItemListScreen.selectedA.selected;
                ItemListScreen.keyA = ItemListScreen.selectedA.typeId;

                if (ItemListScreen.selectedB != null)
                {
                    slotValues.addElement(new StringBuffer(String.valueOf(ItemListScreen.selectedB.typeId)).toString());
                    slotDescriptions.addElement(new StringBuffer(String.valueOf(ItemListScreen.selectedB.selected ? 626 - 625
                            : 0x1df ^ 0x1df)).toString());
                    // selectedB fills flagC and keyC, while selectedC fills flagB and keyB, so the
                    // field letters do not follow slot order.
                    ItemListScreen.flagC = ItemListScreen.selectedB.selected;
                    ItemListScreen.keyC = ItemListScreen.selectedB.typeId;
                }
                else
                {
                    // A missing second selection adds placeholder strings, so both vectors stay
                    // three long; flagC becomes false and keyC becomes -1.
                    slotValues.addElement(ServerConnectAction.strings[181 - 148 - (510 - 99 ^ 0x192) ^ (0x3c8 ^ 0x3d6)]);
                    slotDescriptions.addElement(ServerConnectAction.strings[(1202 - 499 ^ 0xa5) - (0x2b1 ^ 0x3e9) ^ (606 - 347 ^ 0x1c6)]);
                    ItemListScreen.flagC = (87 - 69 ^ 0x12) != 0;
                    ItemListScreen.keyC = (short) (-127 - 236 ^ 0x16a);
                }

                if (ItemListScreen.selectedC != null)
                {
                    slotValues.addElement(new StringBuffer(String.valueOf(ItemListScreen.selectedC.typeId)).toString());
                    slotDescriptions.addElement(new StringBuffer(String.valueOf(ItemListScreen.selectedC.selected ? 0x3c4 ^ 0x3c5
                            : 0x305 ^ 0x305)).toString());
                    ItemListScreen.flagB = ItemListScreen.selectedC.selected;
                    ItemListScreen.keyB = ItemListScreen.selectedC.typeId;
                }
                else
                {
                    // Same placeholder scheme for the third slot, leaving flagB false and keyB -1.
                    slotValues.addElement(ServerConnectAction.strings[0xc0 ^ 0x3db ^ (0x4f ^ 0x352)]);
                    slotDescriptions.addElement(ServerConnectAction.strings[(0x61 ^ 0x2be) - (585 - 116) ^ 620 - 351]);
                    ItemListScreen.flagB = (633 - 458 ^ 0xaf) != 0;
                    ItemListScreen.keyB = (short) (0x2e8 ^ 0xfffffd17);
                }

                // keyD always comes from the hovered record, whatever was selected.
                ItemListScreen.keyD = ItemListScreen.hoverRecord.extraValue;
                final Vector printMenuItems = new Vector();
                // Builds options 1 to 15. Each is labelled with a decoded string followed by its
                // number, and every ClosePanelAction gets the same two vector instances.
                for (int i = 757 - 450 ^ 0x132; i <= (0x35b ^ 0x354); ++i)
                {
                    printMenuItems.addElement(new MenuItem(new StringBuffer(ServerConnectAction.strings[(0x144 ^ 0x3e5) - (0x245 ^ 0x2b6) ^ (291 - 192 ^ 0x1c5)]).append(i).toString(), new ClosePanelAction(this, slotValues, i, slotDescriptions)));
                }
                // The menu replaces the popup, which is cleared only after the items are set.
                Game.menu.setItems(printMenuItems, 700 - 484 ^ 0xdb);
                Game.popup = null;
                return;
            }

            // The direct modes also need selectedA; without it, the message at the end of this
            // block is shown.
            if (ItemListScreen.selectedA != null)
            {
                if (this.owner.mode == 0)
                {
                    // Mode 0 sends the record id, the sub-code 1, the type id and 1 or 0 for the
                    // selected flag. It then updates the animation instead of showing a message.
                    ServerSender.getInstance().sendShortIntsTriple(ItemListScreen.hoverRecord.extraValue, 0x19f ^ 0x19e, ItemListScreen.selectedA.typeId, ItemListScreen.selectedA.selected ? 151 - 150 : 243 - 98 ^ 0x91);
                    ((OverlayScreen) this.owner).leftKey = this.owner.buttonRight;
                    this.owner.updateAnimation();
                    return;
                }
                else if (this.owner.mode == (615 - 180 ^ 0x1b1))
                {
                    ServerSender.getInstance().sendShortIntsTriple(ItemListScreen.hoverRecord.extraValue, 491 - 489, ItemListScreen.selectedA.typeId, ItemListScreen.selectedA.selected ? 573 - 398 ^ 0xae : 425 - 153 ^ 0x110);
                    ((OverlayScreen) this.owner).leftKey = this.owner.buttonRight;
                    Game.showMessage(ServerConnectAction.strings[743 - 314 ^ 0x1bb ^ (0x79 ^ 0x6e)]);
                    return;
                }
                else if (this.owner.mode == (0x12 ^ 0x16))
                {
                    if (ItemListScreen.selectedB != null)
                    {
                        final ServerSender sender = ServerSender.getInstance();
                        final short recordId = ItemListScreen.hoverRecord.extraValue;
                        final short firstId = ItemListScreen.selectedA.typeId;
                        final int firstMarked;
                        final short secondId;
                        final int secondMarked;
                        final ByteStreamBuffer stream;

                        if (ItemListScreen.selectedA.selected)
                        {
                            // Each flag is written as 1 when selected and 0 otherwise.
                            firstMarked = 925 - 424 ^ 0x1f4;
                        }
                        else
                        {
                            firstMarked = 696 - 242 ^ 0x1c6;
                        }
                        secondId = ItemListScreen.selectedB.typeId;
                        if (ItemListScreen.selectedB.selected)
                        {
                            secondMarked = 52 - 51;
                        }
                        else
                        {
                            secondMarked = 390 - 390;
                        }
                        // Packet carrying the record together with both selected entries
                        stream = new ByteStreamBuffer((byte) (33 - 101));
                        // Layout: byte 5, short record id, short first id, byte first flag, short
                        // second id, byte second flag. For example, record 7 with id 10 selected
                        // and id 12 not selected gives 5, 7, 10, 1, 12, 0.
                        try
                        {
                            stream.getOutStream().writeByte(0x79 ^ 0x7c);
                            stream.getOutStream().writeShort(recordId);
                            stream.getOutStream().writeShort(firstId);
                            stream.getOutStream().writeByte(firstMarked);
                            stream.getOutStream().writeShort(secondId);
                            stream.getOutStream().writeByte(secondMarked);
                        }
                        catch (Exception exception)
                        {
                            // A write failure is only printed, and the buffer is still sent with
                            // whatever was written.
                            exception.printStackTrace();
                        }
                        sender.connection.send(stream);

                        ((OverlayScreen) this.owner).leftKey = this.owner.buttonRight;
                        Game.showMessage(ServerConnectAction.strings[(831 - 55 ^ 0x10b) - (170 - 10 ^ 0xe6) ^ (0x1d ^ 0x1a1)]);
                        return;
                    }

                    // Mode 4 without a second selection shows a message and passes control to
                    // ReturnToMenuAction3.
                    Game.showMessage(ServerConnectAction.strings[0x122 ^ 0x48 ^ (0x272 ^ 0x31a)], new ReturnToMenuAction3(this));
                    return;
                }
                else
                {
                    // The remaining direct mode is 3, sent with sub-code 3; sub-codes match the
                    // mode except for mode 0, which sends 1.
                    ServerSender.getInstance().sendShortIntsTriple(ItemListScreen.hoverRecord.extraValue, 537 - 534, ItemListScreen.selectedA.typeId, ItemListScreen.selectedA.selected ? 986 - 985 : 546 - 159 ^ 0x183);
                    ((OverlayScreen) this.owner).leftKey = this.owner.buttonRight;
                    Game.showMessage(ServerConnectAction.strings[(953 - 369 ^ 0xa6) - (971 - 481 ^ 0x5e) ^ (0x206 ^ 0x33d)]);
                    return;
                }
            }

            // With no first selection, mode 4 gets its own message and the other direct modes
            // share another; both continue with ViewRefreshAction.
            Game.showMessage((this.owner.mode == 327 - 323 ? ServerConnectAction.strings[1332 - 481 - (919 - 306 ^ 0x135)] : ServerConnectAction.strings[721 - 574 - (860 - 828) ^ 125 - 6]), new ViewRefreshAction(this));
            return;
        }
        // Reached only when entries is non-empty and hoverRecord is null.
        Game.showMessage(ServerConnectAction.strings[1457 - 869 - (1216 - 830) ^ (904 - 439 ^ 0x112)], new RestartAction(this));
    }

    /**
     * Returns value unchanged for 1 to 5, otherwise 0.
     */
    private static int codeValue2(int value)
    {
        switch (value)
        {
            case 1:
                return 0x52 ^ 0x53;

            case 2:
                return 146 - 144;

            case 3:
                return 0x2aa ^ 0x2a9;

            case 4:
                return 0x2b5 ^ 0x2b1;

            case 5:
                return 165 - 160;

            default:
                return 0x143 ^ 0x143;
        }
    }

    /**
     * Ten decoded strings, filled from index 0.
     */
    private static final String[] strings = new String[(0x257 ^ 0x94) - (451 - 41 ^ 0x24) ^ (427 - 134 ^ 0x2a)];

    static
    {
        decodeStrings("", 10940 - 328 - (0x127 ^ 0x1b5) ^ (0x48 ^ 0x15b), ServerConnectAction.strings, (0x3c0 ^ 0x3c9) - (443 - 434));
        int seed = (29499 - 377 ^ 0x6d) << (0x2f7 ^ 0x2e7) | 16666 - 464 ^ 0xf4;
    }

    /**
     * Same scheme as the other decoders: it XORs each char with keyMask and a 7-step cycling mask,
     * then reads length-prefixed records into destination from baseIndex.
     */
    private static void decodeStrings(String data, int keyMask, String[] destination, int baseIndex)
    {
        final char[] dataChars = data.toCharArray();
        for (int offset = 593 - 284 ^ 0x135; offset < dataChars.length; ++offset)
        {
            int maskValue;
            switch (offset % (531 - 296 ^ 0xec))
            {
                case 0:
                    maskValue = 0x63 ^ 0x888;
                    break;
                case 1:
                    maskValue = 40161 - 374 ^ 0x142;
                    break;
                case 2:
                    maskValue = 0x1e8 ^ 0x8923;
                    break;
                case 3:
                    maskValue = 0x97 ^ 0x5127;
                    break;
                case 4:
                    maskValue = 41110 - 31;
                    break;
                case 5:
                    maskValue = 31398 - 520;
                    break;
                default:
                    maskValue = 24869 - 312;
                    break;
            }
            // XOR with the same masks restores the coded chars, so one routine serves both
            // directions.
            dataChars[offset] ^= keyMask ^ maskValue;
        }

        int cursor = 456 - 18 ^ 0x1b6;
        int index = baseIndex;
        while (cursor < dataChars.length)
        {
            // A record's length char must not point past the end, and destination must have room
            // for every record.
            int length = dataChars[cursor++];
            destination[index] = new String(dataChars, cursor, length).intern();
            cursor += length;
            ++index;
        }
    }
}
