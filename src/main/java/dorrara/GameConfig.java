/*
 * Implements a single-line text entry box for keypad and keyboard input, drawn with BitmapFont
 * inside bounds inherited from TextFieldBounds. A host passes key codes to handleKey, calls update
 * once per tick and paint once per frame. handleKey sends each key to deletion, caret movement,
 * direct insertion or multi-tap cycling, and each edit then rebuilds the masked copy and
 * recomputes the horizontal scroll. Multi-tap depends on state kept between calls: lastKey,
 * caseMode and repeatTimer decide whether a repeated key replaces the previous character or
 * appends a new one, and update clears that state when the timer runs out.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

/**
 * Edit state lives in instance fields, while the pending key, case mode and key tables are static,
 * so every box shares one multi-tap sequence and one case mode.
 */
public final class GameConfig extends TextFieldBounds {
    // text field state
    public boolean active;
    private boolean cursorVisible_ = false;
    /**
     * Only changes the active look: when false, an active box is not filled and its outline uses
     * whatever colour was last set.
     */
    private boolean bordered = true;
    private String text = "";
    /**
     * Filled by rebuildMask only when inputMode is 2; in other modes it keeps its last value.
     */
    private String maskedText = "";
    /**
     * Whichever of text or maskedText is drawn; updateScroll and paint measure caret offsets in
     * it.
     */
    private String visibleText = "";
    /**
     * Index between characters, from 0 to text.length(); multi-tap cycles the character at
     * caretPos - 1.
     */
    private int caretPos = 0;
    private int tickCount = 0;
    private int maxLength = 500;
    /**
     * Horizontal text offset in pixels, which updateScroll keeps at or below 0.
     */
    private int scrollX = 0;
    /**
     * Ticks left in which pressing the same key again cycles the last character instead of adding
     * one; while positive, the caret is hidden and, in mode 2, the last character stays unmasked.
     */
    private int repeatTimer = 0;
    private int cycleIndex = 0;
    /**
     * Ticks during which the caret is drawn solid after a caret move.
     */
    private int cursorBlink = 10;
    /**
     * Modes 0, 2 and 3 multi-tap digit keys and mode 1 inserts them directly; mode 2 also masks
     * the text, and insertChar accepts only ASCII letters and digits in modes 2 and 3.
     */
    private int inputMode = 0;
    /**
     * Set once a code in 65..122 arrives; after that, outside touch mode, printable keys are
     * inserted directly instead of being multi-tapped.
     */
    public static boolean keyHeld;
    private static int heldKey;
    /**
     * 0 lowers the picked character, 1 raises it for one new character, 2 raises it until changed,
     * and 3 takes the last character of the key's group.
     */
    public static int caseMode;
    // input state; -1984 means no pending key
    private static int lastKey;
    // key repeat
    private static int delayIndex = 2;
    /**
     * Multi-tap windows in update ticks, chosen by delayIndex; index 2 gives 11 ticks.
     */
    private static final int[] delays;
    private static int lineHeight;
    /**
     * Character groups are indexed by key code minus 48: slots 0..9 serve keys '0'..'9', and slots
     * 10 and 11 serve codes 58 and 59, which '*' and '#' are remapped to.
     */
    private static String[] symbolTable;
    private static String[] alphaTable;
    private static String[] digitTable;
    public static final String[] labels;
    // key that cycles the case mode
    private static int clearKey;
    // physical keys grouped per keypad digit
    private static int[][] keyMap;
	/**
	 * Menu item that wraps this box in a WrapperTask; init installs it as the owner's right-key
	 * item.
	 */
	public MenuItem renderer;
    private BaseScreen owner;
    /**
     * Set while this box has requested the resized layout, so a touch outside the box can undo it.
     */
    private boolean fullScreen;
    /**
     * The tables below copy entries from this pool by index, so the pool is decoded first.
     */
    private static final String[] stringPool = new String[39];

    static {
        // decrypt stringPool
        decodeStrings("", 16841, stringPool, 0);
        int unusedMask = 23128 << 16 | 22495;
        delayIndex = 2;
        // Window lengths in ticks, getting shorter as the index grows.
        int[] arr2 = new int[7];
        arr2[0] = 18;
        arr2[1] = 14;
        arr2[2] = 11;
        arr2[3] = 9;
        arr2[4] = 6;
        arr2[5] = 4;
        arr2[6] = 2;
        delays = arr2;
        lineHeight = 0;
        String[] arr = new String[12];
        arr[0] = stringPool[0];
        arr[1] = stringPool[1];
        arr[2] = stringPool[2];
        arr[3] = stringPool[3];
        arr[4] = stringPool[4];
        arr[5] = stringPool[5];
        arr[6] = stringPool[6];
        arr[7] = stringPool[7];
        arr[8] = stringPool[8];
        arr[9] = stringPool[9];
        arr[10] = stringPool[10];
        arr[11] = stringPool[11];
        symbolTable = arr;
        arr = new String[12];
        arr[0] = stringPool[12];
        arr[1] = stringPool[13];
        arr[2] = stringPool[14];
        arr[3] = stringPool[15];
        arr[4] = stringPool[16];
        arr[5] = stringPool[5];
        arr[6] = stringPool[17];
        arr[7] = stringPool[7];
        arr[8] = stringPool[18];
        arr[9] = stringPool[19];
        arr[10] = stringPool[12];
        arr[11] = stringPool[12];
        alphaTable = arr;
        // Seventeen groups, one per keyMap row, used in touch mode.
        arr = new String[17];
        arr[0] = stringPool[0];
        arr[1] = stringPool[20];
        arr[2] = stringPool[21];
        arr[3] = stringPool[22];
        arr[4] = stringPool[23];
        arr[5] = stringPool[24];
        arr[6] = stringPool[25];
        arr[7] = stringPool[26];
        arr[8] = stringPool[27];
        arr[9] = stringPool[28];
        arr[10] = stringPool[12];
        arr[11] = stringPool[12];
        arr[12] = stringPool[29];
        arr[13] = stringPool[30];
        arr[14] = stringPool[31];
        arr[15] = stringPool[32];
        arr[16] = stringPool[33];
        digitTable = arr;
        // Starts with no key pending, so the first press appends rather than cycles.
        lastKey = -1984;
        caseMode = 0;
        arr = new String[4];
        arr[0] = stringPool[34];
        arr[1] = stringPool[35];
        arr[2] = stringPool[36];
        arr[3] = stringPool[37];
        labels = arr;
        // Code 11 steps caseMode in handleKey.
        clearKey = 11;
        // Row r stands for code r + 48, so rows 10..16 reach past '9' to codes 58..64.
        keyMap = new int[17][];
        keyMap[0] = new int[]{32, 48};
        keyMap[1] = new int[]{49, 69};
        keyMap[2] = new int[]{50, 84};
        keyMap[3] = new int[]{51, 85};
        keyMap[4] = new int[]{52, 68};
        keyMap[5] = new int[]{53, 71};
        keyMap[6] = new int[]{54, 74};
        keyMap[7] = new int[]{55, 67};
        keyMap[8] = new int[]{56, 66};
        keyMap[9] = new int[]{57, 77};
        keyMap[10] = new int[]{42, 128};
        keyMap[11] = new int[]{35, 137};
        keyMap[12] = new int[]{33, 113};
        keyMap[13] = new int[]{63, 97};
        keyMap[14] = new int[]{64, 121, 122};
        keyMap[15] = new int[]{46, 111};
        keyMap[16] = new int[]{44, 108};
    }

    private void init() {
        // The caret height comes from BitmapFont.fontArray[0], so that font must be loaded before
        // any box is built.
        lineHeight = BitmapFont.fontArray[0].getCharHeight() + 1;
        this.renderer = new MenuItem(stringPool[38], new WrapperTask(this));
        if (this.owner != null) {
            this.owner.rightKey = this.renderer;
        }
    }

    /**
     * The owner is stored before init so init can give it the right-key menu item; the field
     * assignments repeat the initializers.
     */
    public GameConfig(BaseScreen ctrl) {
        this.cursorVisible_ = false;
        this.bordered = true;
        this.text = "";
        this.maskedText = "";
        this.visibleText = "";
        this.caretPos = 0;
        this.tickCount = 0;
        this.maxLength = 500;
        this.scrollX = 0;
        this.repeatTimer = 0;
        this.cycleIndex = 0;
        this.cursorBlink = 10;
        this.inputMode = 0;
        this.text = "";
        this.owner = ctrl;
        this.init();
    }

    /**
     * Leaves owner null, so no right-key item is installed and no bounds are assigned here.
     */
    public GameConfig() {
        this.cursorVisible_ = false;
        this.bordered = true;
        this.text = "";
        this.maskedText = "";
        this.visibleText = "";
        this.caretPos = 0;
        this.tickCount = 0;
        this.maxLength = 500;
        this.scrollX = 0;
        this.repeatTimer = 0;
        this.cycleIndex = 0;
        this.cursorBlink = 10;
        this.inputMode = 0;
        this.text = "";
        this.init();
    }

    /**
     * Bounds are assigned after init; paint passes right and bottom to fillRect and drawRect as
     * width and height.
     */
    public GameConfig(int x1, int y1, int x2, int y2) {
        this.cursorVisible_ = false;
        this.bordered = true;
        this.text = "";
        this.maskedText = "";
        this.visibleText = "";
        this.caretPos = 0;
        this.tickCount = 0;
        this.maxLength = 500;
        this.scrollX = 0;
        this.repeatTimer = 0;
        this.cycleIndex = 0;
        this.cursorBlink = 10;
        this.inputMode = 0;
        this.text = "";
        this.init();
        this.left = x1;
        this.top = y1;
        this.right = x2;
        this.bottom = y2;
    }

    /**
     * Removes the character before the caret and does nothing at position 0 or on empty text.
     * Clearing lastKey ends any multi-tap sequence, so pressing the same key next appends a new
     * character instead of rewriting the one before the caret.
     */
    public final void deleteChar() {
        if (this.caretPos > 0 && this.text.length() > 0) {
            this.text = new StringBuffer(String.valueOf(this.text.substring(0, this.caretPos - 1))).append(this.text.substring(this.caretPos, this.text.length())).toString();
            --this.caretPos;
            lastKey = -1984;
            this.updateScroll();
            this.rebuildMask();
        }
    }

    /**
     * Keeps the caret inside the box. With right 100, a 150-pixel text and the caret at the end, 0
     * + 150 >= 88, so scrollX becomes 100 - 10 - 150 - 8 = -68 and the caret sits at x 82. If the
     * text then shrinks to 60 pixels, -68 + 60 < 83 sets scrollX to 30, the caret check lowers it
     * to 22, and the final clamp gives 0.
     */
    public final void updateScroll() {
        if (this.inputMode == 2) {
            this.visibleText = this.maskedText;
        } else {
            this.visibleText = this.text;
        }
        if (this.scrollX < 0 && BitmapFont.fontItalic.stringWidth(this.visibleText) + this.scrollX < this.right - 4 - 13) {
            this.scrollX = this.right - 10 - BitmapFont.fontItalic.stringWidth(this.visibleText);
        }
        // A caret at or past the left edge is shifted to sit 40 pixels into the box.
        if (this.scrollX + BitmapFont.fontItalic.stringWidth(this.visibleText.substring(0, this.caretPos)) <= 0) {
            this.scrollX = -BitmapFont.fontItalic.stringWidth(this.visibleText.substring(0, this.caretPos));
            this.scrollX = this.scrollX + 40;
        } else if (this.scrollX + BitmapFont.fontItalic.stringWidth(this.visibleText.substring(0, this.caretPos)) >= this.right - 12) {
            this.scrollX = this.right - 10 - BitmapFont.fontItalic.stringWidth(this.visibleText.substring(0, this.caretPos)) - 8;
        }
        if (this.scrollX > 0) {
            this.scrollX = 0;
        }
    }

    /**
     * Appends the first character of the key's group, or, when the same key arrives again before
     * update clears lastKey, replaces the character before the caret with the next one in the
     * group. Pressing '2' twice within 11 ticks: the first press inserts group 2 character 0,
     * advances the caret and starts the timer; the second sets cycleIndex to 1 modulo the group
     * length and rewrites that character without moving the caret.
     */
    private void handleMultiTap(int key) {
        String[] table;
        if (Game.touchMode) {
            table = digitTable;
        } else if (this.inputMode != 2 && this.inputMode != 3) {
            table = symbolTable;
        } else {
            table = alphaTable;
        }

        if (Game.touchMode) {
            // map the physical key to the keypad digit of its group
            int mapped = -1;
            search:
            for (int row = 0; row < keyMap.length; ++row) {
                for (int col = 0; col < keyMap[row].length; ++col) {
                    if (keyMap[row][col] == key) {
                        mapped = row + 48;
                        break search;
                    }
                }
            }
            key = mapped;
            // Keys found in no keyMap row are ignored, and lastKey keeps its previous value.
            if (mapped == -1) {
                return;
            }
        }

        if (key == lastKey) {
            this.cycleIndex = (this.cycleIndex + 1) % table[key - 48].length();
            char picked = table[key - 48].charAt(this.cycleIndex);
            char typed;
            // Case 3 ignores the picked index and takes the group's last character.
            if (caseMode == 0) {
                typed = Character.toLowerCase(picked);
            } else if (caseMode == 1) {
                typed = Character.toUpperCase(picked);
            } else if (caseMode == 2) {
                typed = Character.toUpperCase(picked);
            } else {
                typed = table[key - 48].charAt(table[key - 48].length() - 1);
            }
			
            // Rewrites the character at caretPos - 1; the length does not change, so no maxLength
            // check applies here.
            String updated = new StringBuffer(String.valueOf(this.text.substring(0, this.caretPos - 1))).append(typed).toString();
            if (this.caretPos < this.text.length()) {
                updated = new StringBuffer(String.valueOf(updated)).append(this.text.substring(this.caretPos, this.text.length())).toString();
            }

            this.text = updated;
            // Restarting the timer keeps the sequence open for another full window.
            this.repeatTimer = delays[delayIndex];
            this.rebuildMask();
        } else if (this.text.length() < this.maxLength) {
            // A one-shot uppercase (mode 1) ends as soon as a previous key is on record, so only
            // the first character after the mode change is raised.
            if (caseMode == 1 && lastKey != -1984) {
                caseMode = 0;
            }

            this.cycleIndex = 0;
            char picked = table[key - 48].charAt(this.cycleIndex);
            char typed;
            if (caseMode == 0) {
                typed = Character.toLowerCase(picked);
            } else if (caseMode == 1) {
                typed = Character.toUpperCase(picked);
            } else if (caseMode == 2) {
                typed = Character.toUpperCase(picked);
            } else {
                typed = table[key - 48].charAt(table[key - 48].length() - 1);
            }

            String updated = new StringBuffer(String.valueOf(this.text.substring(0, this.caretPos))).append(typed).toString();
            if (this.caretPos < this.text.length()) {
                updated = new StringBuffer(String.valueOf(updated)).append(this.text.substring(this.caretPos, this.text.length())).toString();
            }

            this.text = updated;
            this.repeatTimer = delays[delayIndex];
            // The caret moves before updateScroll so the scroll follows the new position.
            ++this.caretPos;
            this.rebuildMask();
            this.updateScroll();
        }

        // Recorded in both branches so that the next press of the same key cycles.
        lastKey = key;
    }

    /**
     * Inserts one character at the caret with no multi-tap; once text reaches maxLength it inserts
     * nothing.
     */
    private void insertChar(int ch) {
        // restricted modes accept only letters and digits
        if ((this.inputMode == 2 || this.inputMode == 3)
                && !(ch >= '0' && ch <= '9' || ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z')) {
            return;
        }

        if (this.text.length() < this.maxLength) {
            String updated = new StringBuffer(String.valueOf(this.text.substring(0, this.caretPos))).append((char) ch).toString();
            if (this.caretPos < this.text.length()) {
                updated = new StringBuffer(String.valueOf(updated)).append(this.text.substring(this.caretPos, this.text.length())).toString();
            }

            this.text = updated;
            ++this.caretPos;
            this.rebuildMask();
            this.updateScroll();
        }

    }

    /**
     * Steps caseMode through 0, 1, 2, 3 and back to 0, and records clearKey as the last key, as
     * handleKey does for that key.
     */
    public static void cycleCaseMode() {
        caseMode += 1;
        if (caseMode > 3) {
            caseMode = 0;
        }

        lastKey = clearKey;
        System.currentTimeMillis();
    }

    /**
     * Returns true when the box is inactive, for deletions (except code 8 in touch mode), direct
     * insertions, case changes, non-touch digit keys and successful caret moves; other paths
     * return false, including the '_' substitution and touch-mode character keys.
     */
    public final boolean handleKey(int key) {
        if (!this.active) {
            return true;
        }

        if (Game.touchMode) {
            // In touch mode, code 8 deletes and then carries on through the rest of the method,
            // while 127 stops after deleting.
            if (key == 8 || key == 127) {
                this.deleteChar();
                if (key == 127) {
                    return true;
                }
            }
        } else if (key == 8 || key == -8 || key == 204) {
            this.deleteChar();
            return true;
        }

        if (!Game.touchMode && key >= 65 && key <= 122) {
            keyHeld = true;
            heldKey = 0;
        }

        if (key >= 65 && key <= 122) {
            keyHeld = true;
            heldKey = 0;
        }

        // With keyHeld set outside touch mode, codes 32 and up go straight to insertChar and
        // become lastKey.
        if (keyHeld && !Game.touchMode) {
            if (key == 45) {
                // a quick second '-' turns into '_'
                if (key == lastKey && this.repeatTimer < delays[delayIndex]) {
                    this.text = new StringBuffer(String.valueOf(this.text.substring(0, this.caretPos - 1))).append('_').append(this.text.substring(this.caretPos)).toString();
                    this.visibleText = this.text;
                    this.rebuildMask();
                    this.updateScroll();
                    lastKey = -1984;
                    return false;
                }

                // The first '-' opens a window of delays[2] = 11 ticks; the second '-' must come
                // at least one update tick later, because the check needs repeatTimer below 11.
                this.repeatTimer = delays[delayIndex];
            }

            if (key >= 32) {
                lastKey = key;
                this.insertChar(key);
                return true;
            }
        }

        // The case key sets a one-tick timer, so update's expiry step runs and clears lastKey
        // while keeping mode 1, since lastKey is still clearKey at that moment.
        if (key == clearKey) {
            ++caseMode;
            if (caseMode > 3) {
                caseMode = 0;
            }

            this.repeatTimer = 1;
            lastKey = key;
            return true;
        }

        // '*' and '#' become codes 58 and 59, which are table slots 10 and 11.
        if (key == 42) {
            key = 58;
        }

        if (key == 35) {
            key = 59;
        }

        // In touch mode every code from 48 up lands here: a set keyHeld or mode 1 inserts the raw
        // code, modes 0, 2 and 3 multi-tap, and any other mode drops it.
        if (Game.touchMode && key >= 48) {
            if (keyHeld) {
                this.insertChar(key);
                this.repeatTimer = 1;
            } else if (this.inputMode != 0 && this.inputMode != 2 && this.inputMode != 3) {
                if (this.inputMode == 1) {
                    this.insertChar(key);
                    this.repeatTimer = 1;
                }
            } else {
                this.handleMultiTap(key);
            }
        } else {
            // Outside touch mode, only codes 48..59 reach the tables, so key - 48 stays within the
            // 12 groups.
            if (key >= 48 && key <= 59) {
                if (this.inputMode != 0 && this.inputMode != 2 && this.inputMode != 3) {
                    if (this.inputMode == 1) {
                        this.insertChar(key);
                        this.repeatTimer = 1;
                    }
                } else {
                    this.handleMultiTap(key);
                }

                return true;
            }

            // Any other key ends the multi-tap sequence.
            this.cycleIndex = 0;
            lastKey = -1984;
            // -3 moves the caret left and -4 moves it right, each restarting the 10-tick solid
            // caret; at either end the key falls through to false.
            if (key == -3) {
                if (this.caretPos > 0) {
                    --this.caretPos;
                    this.updateScroll();
                    this.cursorBlink = 10;
                    return true;
                }
            } else if (key == -4) {
                if (this.caretPos < this.text.length()) {
                    ++this.caretPos;
                    this.updateScroll();
                    this.cursorBlink = 10;
                    return true;
                }
            } else {
                if (key == -8) {
                    this.deleteChar();
                    return true;
                }

                lastKey = key;
            }
        }

        return false;
    }

    /**
     * Fills the box when it is inactive, or active and bordered, draws the outline, then clips to
     * the interior and draws the text shifted by scrollX and centred vertically.
     */
    public final void paint(Graphics graphics) {
        if (this.inputMode == 2) {
            this.visibleText = this.maskedText;
        } else {
            this.visibleText = this.text;
        }

        if (this.active) {
            if (this.bordered) {
                graphics.setColor(16767892);
                graphics.fillRect(this.left + 1, this.top + 1, this.right - 1, this.bottom - 1);
                graphics.setColor(7950336);
            }
        } else {
            graphics.setColor(11768142);
            graphics.fillRect(this.left + 1, this.top + 1, this.right - 1, this.bottom - 1);
            graphics.setColor(5979911);
        }

        graphics.drawRect(this.left + 1, this.top + 1, this.right - 2, this.bottom - 2);
        graphics.setClip(this.left + 3, this.top + 1, this.right - 8, this.bottom - 4);
        graphics.setColor(0);
        BitmapFont.fontItalic.drawString(graphics, this.visibleText, 4 + this.scrollX + this.left, this.top + (this.bottom - BitmapFont.fontItalic.getCharHeight()) / 2, 0);
        // The caret shows only while no multi-tap window is open: solid for 10 ticks after a move,
        // then blinking five ticks on and five off through tickCount / 5 % 2.
        if (this.active && this.repeatTimer == 0 && (this.cursorBlink > 0 || this.tickCount / 5 % 2 == 0)) {
            graphics.setColor(0);
            // Placed one pixel left of the width of the text up to the caret, so it sits between
            // characters.
            graphics.fillRect(5 + this.scrollX + this.left + BitmapFont.fontItalic.stringWidth(this.visibleText.substring(0, this.caretPos)) - 1, this.top + (this.bottom - lineHeight) / 2 + 1, 1, lineHeight);
        }
    }

    /**
     * Only mode 2 builds maskedText, appending one pool mask string per character of text.
     */
    private void rebuildMask() {
        if (this.inputMode == 2) {
            this.maskedText = "";

            for (int i = 0; i < this.text.length(); ++i) {
                String current = this.maskedText;
                this.maskedText = new StringBuffer(String.valueOf(current)).append(stringPool[10]).toString();
            }

            // keep the last typed character readable while it can still change
            if (this.repeatTimer > 0 && this.caretPos > 0) {
                // Positions in maskedText are used here as positions in text.
                this.maskedText = new StringBuffer(String.valueOf(this.maskedText.substring(0, this.caretPos - 1))).append(this.text.charAt(this.caretPos - 1)).append(this.maskedText.substring(this.caretPos, this.maskedText.length())).toString();
            }

        }
    }

    /**
     * Runs once per tick: counts ticks, closes an expired multi-tap window, shortens the
     * solid-caret period and handles pointer focus.
     */
    public final void update() {
        ++this.tickCount;
        if (this.repeatTimer > 0) {
            --this.repeatTimer;
            if (this.repeatTimer == 0) {
                // Expiry resets cycling and clears lastKey so the next press appends; mode 1 is
                // dropped unless the window came from the case key, and the mask is rebuilt so the
                // last character is hidden as well.
                this.cycleIndex = 0;

                if (caseMode == 1 && lastKey != clearKey) {
                    caseMode = 0;
                }

                lastKey = -1984;
                this.rebuildMask();
            }
        }

        if (this.cursorBlink > 0) {
            --this.cursorBlink;
        }

        // Pointer focus is checked only while the screen accepts input, no other screen is
        // pending, the menu is off and Game.hitTest(0, 0, pointerX, pointerY) holds.
        if (Game.screenActive && (Game.nextScreen == null || Game.nextScreen == Game.currentScreen) && !Game.menu.enabled && Game.hitTest(0, 0, Game.pointerX, Game.pointerY)) {
            // A first hit inside activates the box; a hit on an active box sets Game.resizing and
            // calls sizeChanged once, then sets MenuGrid.active.
            if (Game.hitTest(this.left, this.top, this.right, this.bottom)) {
                if (this.active) {
                    Game.screenActive = false;
                    if (!Game.resizing) {
                        this.fullScreen = true;
                        Game.resizing = true;
                        Game.canvas.sizeChanged(0, 0);
                    }

                    MenuGrid.active = true;
                } else {
                    this.active = true;
                }

            } else {
                // A hit outside undoes the resize only if this box requested it, then deactivates
                // the box.
                if (this.fullScreen) {
                    Game.screenActive = false;
                    Game.resizing = false;
                    Game.canvas.sizeChanged(0, 0);
                    this.fullScreen = false;
                }

                this.active = false;
            }
        }

    }

    public final String getText() {
        return this.text;
    }

    /**
     * Replaces the text and puts the caret at its end; a null value changes nothing. Pending
     * multi-tap state is dropped, so no key can rewrite the new last character.
     */
    public final void setText(String value) {
        if (value != null) {
            lastKey = -1984;
            this.repeatTimer = 0;
            this.cycleIndex = 0;
            this.text = value;
            this.visibleText = value;
            // The mask is rebuilt while repeatTimer is already 0, so every character is masked.
            this.rebuildMask();
            this.caretPos = value.length();
            this.updateScroll();
        }
    }

    /**
     * Checked only when characters are added, so a longer text set through setText is kept.
     */
    public final void setMaxLength(int length) {
        this.maxLength = length;
    }

    /**
     * maskedText is not rebuilt here, so in mode 2 it follows text only after the next edit or
     * setText.
     */
    public final void setInputMode(int mode) {
        this.inputMode = mode;
    }
	
	/**
	 * Returns the index itself for 1..5 and 0 for anything else.
	 */
	private static int lookupOffset(int index) {
        switch(index) {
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
	 * XORs each character with key and with one of seven masks chosen by position modulo 7, then
	 * splits the result into length-prefixed strings and stores them, interned, from out[start]
	 * onward.
	 */
	private static void decodeStrings(String encoded, int key, String[] out, int start) {
		char[] chars = encoded.toCharArray();

        for (int pos = 0; pos < chars.length; ++pos) {
            int mask;
            switch(pos % 7) {
            case 0:
                mask = 56155;
                break;
            case 1:
                mask = 10207;
                break;
            case 2:
                mask = 48420;
                break;
            case 3:
                mask = 52579;
                break;
            case 4:
                mask = 39957;
                break;
            case 5:
                mask = 50756;
                break;
            default:
                mask = 33913;
            }

            chars[pos] ^= key ^ mask;
        }

        // each entry is a length character followed by its characters
        int pos = 0;
        int slot = start;
        while (pos < chars.length) {
            char length = chars[pos];
            pos++;
            // A length that runs past the end of the array makes the String constructor throw, and
            // too many entries overrun out.
            out[slot] = (new String(chars, pos, length)).intern();
            pos += length;
            slot++;
        }

    }
}
