/*
 * Holds one numbered record that combines a scripted two-part dialogue with progress counters.
 * selectAt starts a dialogue at cursor 0, and advance steps it one line per press of key 5.
 * advance shows each line over one of two sprites. When a part finishes, advance sends index and
 * scale through ServerSender and moves phase to 3. kind picks which counter arrays the label
 * methods raise and which arrays describe reports. The constructor leaves phase at -1, so a caller
 * must set phase and the arrays before use.
 */
package dorrara;

import java.util.Vector;

public final class MenuState {

    /**
     * 0 uses typeIds/counts/limits, 2 uses itemIds/values/maxValues, and 4 uses counts/limits
     * gated by threshold. Kind 3 finishes the front dialogue without a confirmation prompt.
     */
    public byte kind = 0;
    public short index;
    /**
     * Expected target objectId during phase 0. advance abandons the dialogue on any other id.
     * rightCode plays the same role in phase 1.
     */
    public short leftCode = 32000;
    public short rightCode = 32000;
    public byte scale = 0;
    /**
     * Caption lines carry a one-char prefix that is stripped before display. A prefix of TEXT[0]
     * shows the line over the target sprite, and any other prefix shows it over the source. In
     * phase 0, unless kind is 3, the final entry is the confirmation prompt.
     */
    public Vector frontLines = new Vector();
    public Vector backLines = new Vector();
    public String header = "";
    public String footer = "";
    public short[] typeIds;
    public short[] counts;
    public short[] limits;
    /**
     * -1 after construction, 0 while the front dialogue runs and 1 while the back dialogue runs. 2
     * shows only the header, and 3 means the completion message was sent.
     */
    public byte phase = 0;
    public short[] itemIds;
    public short[] values;
    public short[] maxValues;
    public String suffix = "";
    public boolean busy = false;
    public short threshold = 0;
    /**
     * Index into frontLines or backLines, depending on phase.
     */
    public byte cursor = 0;
    private static final String[] TEXT = new String[10];

    static {
        decodeStrings("", 39934, TEXT, 0);
        int seed = 0x7F486B71;
    }

    public MenuState(int index) {
        this.cursor = 0;
        this.phase = -1;
        this.index = (short) index;
    }

    /**
     * Acts only when key 5 is set. Clearing the key makes one press advance exactly one line.
     */
    public final void advance(BaseSprite from, BaseSprite to) {
        if (Game.keys[5]) {
            Game.keys[5] = false;
            // A null target skips this check. Otherwise a target whose objectId no longer matches
            // the code for the current phase abandons the dialogue: busy is cleared and cursor
            // reset.
            if (to != null && (to.objectId != this.leftCode && this.phase == 0 || to.objectId != this.rightCode && this.phase == 1)) {
                this.busy = false;
                this.cursor = 0;
                return;
            }
            cursor += 1;
            if (phase == 0) {
                if (cursor >= frontLines.size() - 1) {
                    if (this.kind == 3) {
                        Camera.showText(to, (String) frontLines.elementAt(this.cursor), 100);
                        this.phase = 3;
                        ServerSender.getInstance().sendByteShortByte(1, this.index, this.scale);
                        this.busy = false;
                        this.cursor = 0;
                        return;
                    }
                } else {
                    String captionString = (String) frontLines.elementAt(cursor);
                    if (captionString.startsWith(TEXT[0])) {
                        Camera.showText(to, captionString.substring(1), 100);
                    } else {
                        Camera.showText(from, captionString.substring(1), 100);
                    }
                    if (this.kind != 3 && cursor >= frontLines.size() - 2) {
                        cursor += 1;
                        Game.showConfirm((String) frontLines.elementAt(cursor), new PauseAction(this), new FlagResetTask(this));
                        return;
                    }
                }
            } else if (phase == 1) {
                if (cursor >= backLines.size() - 1) {
                    ServerSender.getInstance().sendByteShortByte(1, this.index, this.scale);
                    this.busy = false;
                    this.phase = 3;
                    Game.closeDialog();
                    return;
                }
                String captionString = (String) backLines.elementAt(cursor);
                if (captionString.startsWith(TEXT[0])) {
                    Camera.showText(to, captionString.substring(1), 100);
                } else {
                    Camera.showText(from, captionString.substring(1), 100);
                }
                if (cursor >= backLines.size() - 2) {
                    cursor += 1;
                    ServerSender.getInstance().sendByteShortByte(1, this.index, this.scale);
                    this.busy = false;
                    this.phase = 3;
                    Game.closeDialog();
                    return;
                }
            } else if (phase == 2) {
                // Phase 2 only repeats the header over the target.
                Camera.showText(to, header, 100);
                this.busy = false;
                this.cursor = 0;
            }
        }
    }

    public final void selectAt(BaseSprite from, BaseSprite to, int materialIndex) {
        this.cursor = 0;
        String optionString = "";
        if (materialIndex == 0) {
            optionString = (String) this.frontLines.elementAt(this.cursor);
        } else if (materialIndex == 2) {
            Camera.showText(to, this.header, 100);
            return;
        } else if (materialIndex == 1) {
            optionString = (String) this.backLines.elementAt(this.cursor);
        }
        if (optionString.startsWith(TEXT[0])) {
            Camera.showText(to, optionString.substring(1), 100);
        } else {
            Camera.showText(from, optionString.substring(1), 100);
        }
        // Stays true until advance or this method abandons or finishes the dialogue.
        this.busy = true;
        if (this.phase == 0 && this.kind != 3 && this.frontLines.size() <= 2) {
            this.cursor += 1;
            Game.showConfirm((String) this.frontLines.elementAt(this.cursor), new QuestAcceptTask(this), new ResetAction(this));
            return;
        }
        // With two or fewer back lines, completion is sent as soon as the first line appears.
        if (this.phase == 1 && this.kind != 3 && this.backLines.size() <= 2) {
            this.cursor += 1;
            ServerSender.getInstance().sendByteShortByte(1, this.index, this.scale);
            this.busy = false;
            this.phase = 3;
            Game.closeDialog();
        }
    }

    /**
     * Only kind 2 counts. The first entry whose id matches and is still below its max is raised by
     * one. While still short, it returns progress text with the value, max and item name. On
     * reaching max, it returns text built around footer. For example, values 2 and max 3 become 3,
     * so the footer text is returned. Returns "" when nothing matches.
     */
    public final String labelFor(int itemId) {
        if (this.kind == 2) {
            for (int i = 0; i < this.itemIds.length; i++) {
                if (this.itemIds[i] == itemId && this.values[i] < this.maxValues[i]) {
                    this.values[i] = (short) (this.values[i] + 1);
                    if (this.values[i] < this.maxValues[i]) {
                        return new StringBuffer(TEXT[1]).append(this.values[i]).append(TEXT[2]).append(this.maxValues[i]).append(TEXT[3]).append(SpriteLabel.strings[itemId]).toString();
                    }
                    return new StringBuffer(TEXT[4]).append(this.footer).append(TEXT[5]).toString();
                }
            }
        }
        return "";
    }

    /**
     * The kind 0 counterpart of labelFor, matching on typeIds. It appends the caller's constant
     * instead of an item name.
     */
    public final String labelWithSuffix(int handlerId, String constant) {
        if (this.kind != 0) {
            return "";
        }
        for (int i = 0; i < this.typeIds.length; i++) {
            if (this.typeIds[i] == handlerId && this.counts[i] < this.limits[i]) {
                this.counts[i] = (short) (this.counts[i] + 1);
                if (this.counts[i] < this.limits[i]) {
                    return new StringBuffer(TEXT[6]).append(this.counts[i]).append(TEXT[2]).append(this.limits[i]).append(TEXT[3]).append(constant).toString();
                }
                return new StringBuffer(TEXT[4]).append(this.footer).append(TEXT[5]).toString();
            }
        }
        return "";
    }

    /**
     * Kind 4 counts only when itemId is at most threshold. It then raises the first unfinished
     * counter regardless of which id arrived.
     */
    public final String limitedLabel(int itemId) {
        if (this.kind == 4 && itemId <= this.threshold) {
            for (int i = 0; i < this.counts.length; i++) {
                if (this.counts[i] < this.limits[i]) {
                    this.counts[i] = (short) (this.counts[i] + 1);
                    if (this.counts[i] < this.limits[i]) {
                        return new StringBuffer(TEXT[6]).append(this.counts[i]).append(TEXT[2]).append(this.limits[i]).append(TEXT[3]).toString();
                    }
                    return new StringBuffer(TEXT[4]).append(this.footer).append(TEXT[5]).toString();
                }
            }
        }
        return "";
    }

    /**
     * Phase 1 joins header and suffix. Phase 2 lists every tracked entry as name, value and limit,
     * joined by TEXT[7], and ends with suffix. Any other phase, or an unlisted kind in phase 2,
     * returns "". The phase 2 branches read index 0 of their arrays before looping.
     */
    public final String describe() {
        String summary = "";
        if (this.phase == 1) {
            summary = new StringBuffer(String.valueOf(this.header)).append(TEXT[7]).append(this.suffix).toString();
        } else if (this.phase == 2) {
            switch (this.kind) {
                case 0:
                    summary = new StringBuffer(String.valueOf(GameResources.handlers[this.typeIds[0]].name)).append(TEXT[8]).append(this.counts[0]).append(TEXT[2]).append(this.limits[0]).toString();
                    for (int i = 1; i < this.typeIds.length; i++) {
                        summary = new StringBuffer(String.valueOf(summary)).append(TEXT[7]).append(GameResources.handlers[this.typeIds[i]].name).append(TEXT[8]).append(this.counts[i]).append(TEXT[2]).append(this.limits[i]).toString();
                    }
                    summary = new StringBuffer(String.valueOf(summary)).append(TEXT[7]).append(this.suffix).toString();
                    break;
                case 2:
                    summary = new StringBuffer(String.valueOf(SpriteLabel.strings[this.itemIds[0]])).append(TEXT[8]).append(this.values[0]).append(TEXT[2]).append(this.maxValues[0]).toString();
                    for (int i = 1; i < this.itemIds.length; i++) {
                        summary = new StringBuffer(String.valueOf(summary)).append(TEXT[7]).append(SpriteLabel.strings[this.itemIds[i]]).append(TEXT[8]).append(this.values[i]).append(TEXT[2]).append(this.maxValues[i]).toString();
                    }
                    summary = new StringBuffer(String.valueOf(summary)).append(TEXT[7]).append(this.suffix).toString();
                    break;
                case 4:
                    // Kind 4 reports only the first counter, although limitedLabel can raise later
                    // ones.
                    summary = new StringBuffer(TEXT[9]).append(this.counts[0]).append(TEXT[2]).append(this.limits[0]).toString();
                    summary = new StringBuffer(String.valueOf(summary)).append(TEXT[7]).append(this.suffix).toString();
                    break;
                default:
                    break;
            }
        }
        return summary;
    }

    public final boolean isFirstKind() {
        if (this.kind == 0) {
            return true;
        }
        return false;
    }

    public final boolean isSecondKind() {
        // True only for kind 4, the threshold-gated counter kind.
        if (this.kind == 4) {
            return true;
        }
        return false;
    }

    public final boolean isPhaseTwo() {
        if (this.phase == 2) {
            return true;
        }
        return false;
    }

    /**
     * Returns 1 to 5 unchanged and 0 for any other value.
     */
    private static int caseValue(int value) {
        switch (value) {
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

    // Unpacks the XOR-masked, length-prefixed string table.
    private static void decodeStrings(String packed, int key, String[] out, int start) {
        char[] chars = packed.toCharArray();
        // Uses the same seven-step mask cycle as MenuCommand, with its own masks and key.
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 61513;
                    break;
                case 1:
                    mask = 49119;
                    break;
                case 2:
                    mask = 39504;
                    break;
                case 3:
                    mask = 58538;
                    break;
                case 4:
                    mask = 21153;
                    break;
                case 5:
                    mask = 54113;
                    break;
                default:
                    mask = 25021;
                    break;
            }
            chars[pos] ^= key ^ mask;
        }
        int pos = 0;
        int slot = start;
        // The same length-prefixed layout: one length char, then the string, interned into
        // consecutive slots.
        while (pos < chars.length) {
            char length = chars[pos];
            pos++;
            out[slot] = new String(chars, pos, length).intern();
            pos += length;
            slot++;
        }
    }
}
