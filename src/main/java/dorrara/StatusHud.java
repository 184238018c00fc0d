/*
 * Draws the status text for Game.world.hero each time drawHud is called with a Graphics. It
 * rebuilds a countdown string from startTime and timerMode, and measures a name/HP string to place
 * the level text. Then it stacks one line for each set FlagStore flag from 0 to 6, followed by a
 * counter line and the current AutoKeyPresser label. All fixed text comes from stringTable, which
 * the static initializer fills. Counter state lives in static fields, so it lasts across frames
 * and is shared by all callers.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class StatusHud {
    private static int peakValue;
    /**
     * The statusCode seen on the previous buildCounterText call, compared against the current one
     * to spot a 3-to-0 change.
     */
    private static int lastValue;
    /**
     * Running total shown on the counter line. Nothing shown resets it.
     */
    private static int counter;
    /**
     * Selects the countdown length. 84 gives 60 seconds and 123 gives 30; any other value leaves
     * timerText as it was.
     */
    public static byte timerMode;
    /**
     * Whole seconds left, recomputed on each draw while the hero's timer is on, and set to 0 when
     * it is off.
     */
    public static long remainingSeconds;
    /**
     * Reference time in System.currentTimeMillis() units that the countdown is measured from.
     */
    public static long startTime;
    private static String timerText;
    private static final String[] stringTable = new String[22];

    static {
        // Fills the 22-entry table starting at slot 0 during class initialization, before drawHud
        // can read any label.
        StatusHud.fillStringTable("", 2816, StatusHud.stringTable, 0);
        int i = 1309 << 16 | 20718;
    }

    /**
     * Layout is relative to the canvas height. The level text sits 9 pixels above the bottom, and
     * the flag lines start from 8 above it.
     */
    public static void drawHud(Graphics g) {
        WalkingSprite hero = Game.world.hero;
        if (Game.world.hero.timerOn) {
            if (StatusHud.timerMode == 84) {
                // Integer division drops partial seconds. For example, 12,700 ms after startTime
                // gives 60 - 12 = 48.
                StatusHud.remainingSeconds = 60L - (System.currentTimeMillis() - StatusHud.startTime) / 1000L;
                timerText = stringTable[0] + StatusHud.remainingSeconds + stringTable[1];
            } else if (StatusHud.timerMode == 123) {
                StatusHud.remainingSeconds = 30L - (System.currentTimeMillis() - StatusHud.startTime) / 1000L;
                timerText = stringTable[2] + StatusHud.remainingSeconds + stringTable[1];
            }
        } else {
            // With the timer off, the text is cleared so the rank line below shows nothing extra.
            timerText = "";
            StatusHud.remainingSeconds = 0L;
        }
        // Each draw sets the hero's animFrame to 6 as a side effect.
        hero.animFrame = 6;
        // The totals are read once here and formatted below, so one frame shows values from the
        // same moment.
        long expTotal = hero.expTotal;
        long gold = hero.gold;
        long gems = hero.gems;
        int y = Game.canvas.getHeight() - 8;
        int lineHeight = 13;
        // This name/HP string is only measured, never drawn. It sets how far right the level text
        // goes.
        final String string = stringTable[3] + hero.name + stringTable[4] + hero.describeHp();
        // Level x = 37 + width of that string + 3. For a 50-pixel-wide string the level is drawn
        // at x = 90.
        int levelX = 37 + BitmapFont.fontMedium.stringWidth(string) + 3;
        BitmapFont.fontMedium.drawString(g,
                stringTable[5] + hero.level,
                levelX,
                Game.canvas.getHeight() - 9,
                0);
        // Each of flags 0 to 6 adds one line. y grows by 13 before each draw, so only set flags
        // take a row and they stay in flag order.
        if (FlagStore.isFlagSet(0)) {
            BitmapFont.fontMedium.drawString(g,
                    stringTable[6] + hero.getRank() + timerText, 1, y += lineHeight,
                    0);
        }
        if (FlagStore.isFlagSet(1)) {
            BitmapFont.fontMedium.drawString(g,
                    stringTable[7] + hero.hits, 1, y += lineHeight,
                    0);
        }
        if (FlagStore.isFlagSet(2)) {
            BitmapFont.fontMedium.drawString(g,
                    stringTable[8] + hero.lives, 1, y += lineHeight,
                    0);
        }
        if (FlagStore.isFlagSet(3)) {
            BitmapFont.fontMedium.drawString(g,
                    stringTable[9] + hero.posX
                            + stringTable[10] + hero.posY,
                    1, y += lineHeight,
                    0);
        }
        if (FlagStore.isFlagSet(4)) {
            BitmapFont.fontMedium.drawString(g,
                    stringTable[11] + hero.exp
                            + stringTable[10] + hero.expToNext,
                    1, y += lineHeight,
                    0);
        }
        if (FlagStore.isFlagSet(5)) {
            BitmapFont.fontMedium.drawString(g,
                    stringTable[12] + Game.formatNumber(expTotal),
                    1,
                    y += lineHeight, 0);
        }
        if (FlagStore.isFlagSet(6)) {
            BitmapFont.fontMedium.drawString(g,
                    stringTable[13] + Game.formatNumber(gold)
                            + stringTable[14] + Game.formatNumber(gems),
                    1,
                    y += lineHeight, 0);
        }
        // The counter line is always drawn, one row past the last flag line, or past the starting
        // y if no flag is set.
        int bottomY;
        BitmapFont.fontMedium.drawString(g,
                buildCounterText(),
                1, bottomY = y + lineHeight, 0);
        BitmapFont font = BitmapFont.fontMedium;
        String label = AutoKeyPresser.currentLabel();
        // The key-presser label sits a further 30 pixels past the counter line.
        bottomY += 30;
        font.drawString(g,
                label,
                1, bottomY, 0);
    }

    // Counts transitions of the hero's status code from 3 back to 0.
    private static String buildCounterText() {
        // Each drawHud calls this once, so it compares consecutive frames. The sequence 3, 0
        // counts one, while 3, 1, 0 counts none, because lastValue becomes 1 in between.
        try {
            // With no world or hero, the state is left alone and the existing total is still
            // returned.
            if (Game.world != null && Game.world.hero != null) {
                final byte currentValue = Game.world.hero.statusCode;
                if (StatusHud.lastValue == 3 && currentValue == 0) {
                    StatusHud.counter += 1;
                }
                StatusHud.lastValue = currentValue;
            }
        } catch (final Exception ex) {
        }
        // Even if reading the status throws, the exception is swallowed and the current total is
        // still shown.
        return stringTable[15] + StatusHud.counter;
    }

    private static String formatRatio(final WalkingSprite walkingSprite) {
        try {
            final int n = walkingSprite.getHp();
            final int n2 = walkingSprite.state * 42;
            int n3 = (n2 > 0) ? (n * 100 / n2) : 0;
            int n4 = n3;
            if (n3 < 0) {
                n3 = 0;
            }
            if (n3 > 999) {
                n3 = 999;
            }
            return n3 + stringTable[16];
        } catch (final Exception ex) {
            return stringTable[17];
        }
    }

    private static String formatCount(final WalkingSprite walkingSprite) {
        try {
            int value = walkingSprite.getValue();
            if (value < 0) {
                value = 0;
            }
            if (value > 100) {
                value = 100;
            }
            return value + stringTable[16];
        } catch (final Exception ex) {
            return stringTable[17];
        }
    }

    private static String formatPeakRatio(final WalkingSprite walkingSprite) {
        try {
            int value = walkingSprite.getValue();
            if (value < 0) {
                value = 0;
            }
            if (StatusHud.peakValue <= 0) {
                StatusHud.peakValue = value;
            }
            if (value > StatusHud.peakValue) {
                StatusHud.peakValue = value;
            }
            int n = (StatusHud.peakValue > 0) ? (value * 100 / StatusHud.peakValue) : 0;
            int n2 = n;
            if (n < 0) {
                n = 0;
            }
            if (n > 100) {
                n = 100;
            }
            return value + stringTable[18] + n + stringTable[19];
        } catch (final Exception ex) {
            return stringTable[20];
        }
    }

    private static String formatDetail(final WalkingSprite walkingSprite) {
        try {
            final int n = walkingSprite.getHp();
            final int n2 = walkingSprite.state * 42;
            int n3 = (n2 > 0) ? (n * 100 / n2) : 0;
            int n4 = n3;
            if (n3 < 0) {
                n3 = 0;
            }
            if (n3 > 999) {
                n3 = 999;
            }
            return n + stringTable[10] + n2 + stringTable[18] + n3 + stringTable[19];
        } catch (final Exception ex) {
            return stringTable[21];
        }
    }

    private static int mapIndexToValue(final int n) {
        switch (n) {
            case 1: {
                return 1;
            }
            case 2: {
                return 2;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 5: {
                return 5;
            }
            default: {
                return 0;
            }
        }
    }

    // Decodes the packed string table: every char is XORed with the key and a
    // rotating mask, then the text is split into length-prefixed strings.
    private static void fillStringTable(final String s, int key, final String[] array, int n) {
        // The mask repeats every 7 chars, so positions 0, 7, 14 … share one value. The compound ^=
        // narrows key ^ mask to a char.
        final char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; ++i) {
            int n2;
            switch (i % 7) {
                case 0: {
                    n2 = 0x2B8C;
                    break;
                }
                case 1: {
                    n2 = 0x28CA;
                    break;
                }
                case 2: {
                    n2 = 0x3AA1;
                    break;
                }
                case 3: {
                    n2 = 0x8115;
                    break;
                }
                case 4: {
                    n2 = 0x94CD;
                    break;
                }
                case 5: {
                    n2 = 0x6017;
                    break;
                }
                default: {
                    n2 = 0xC81C;
                    break;
                }
            }
            charArray[i] ^= key ^ n2;
        }
        // After decoding, each char gives the length of the string that follows it. For example,
        // [2, 'a', 'b', 1, 'c'] puts "ab" in array[n] and "c" in array[n+1].
        int j = 0;
        while (j < charArray.length) {
            final char c = charArray[j];
            j++;
            // The String is built from the j chars just after the length char. The array must have
            // a slot for every string, counted up from the starting n.
            array[n] = new String(charArray, j, c).intern();
            j += c;
            ++n;
        }
    }
}
