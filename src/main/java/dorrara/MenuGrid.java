/*
 * Draws an on-screen touch keypad across the bottom of the screen in two modes, switched by the
 * static active flag: an inline 4x2 row whose cells forward device key codes to Game.canvas, and a
 * popup 4x3 grid that sends digit keys and editing actions. When Game.resizing is set, the
 * constructor takes the keypad's height off Game.screenHeight and lays out both modes over that
 * same rectangle. Each update reads the shared Game pointer flags, maps the touch point to a cell
 * index kept in selected, acts on it and clears the flags; paint then draws the current mode and
 * highlights selected. Inline cell 2 tells a short press from a long one, either opening the popup
 * or cycling GameConfig's case mode, which picks the popup's label set.
 */
package dorrara;

import javax.microedition.lcdui.Graphics;

public final class MenuGrid
{

    private int originX;
    private int originY;
    /**
     * Size of the keypad rectangle shared by both modes; gridHeight is also the amount taken off
     * Game.screenHeight.
     */
    private int gridWidth;
    private int gridHeight;
    /**
     * Size of one inline cell: a quarter of the width by half of the height.
     */
    private int cellWidth;
    private int cellHeight;

    /**
     * Top-left of the popup grid, set to the same point as the inline grid so the popup replaces
     * the row in place.
     */
    private int popupX;
    private int popupY;
    /**
     * Size of one popup cell: a third of the grid height by a quarter of its width.
     */
    private int stepY;
    private int stepX;

    /**
     * Inline grid dimensions; cell index = column + row * columns, giving 0..7.
     */
    private int columns;
    private int rows;
    /**
     * Popup grid dimensions; cell index = column + row * touchColumns, giving 0..11.
     */
    private int touchColumns;
    private int touchRows;

    /**
     * Labels of the eight inline cells; paint compares them with entries of strings to choose an
     * icon, the case-mode label or plain text.
     */
    private String[] cellNames;
    /**
     * Twelve popup labels for each case mode; chooseActiveSet points activeSet at one of them, and
     * paint draws activeSet.
     */
    private String[] setOne;
    private String[] setTwo;
    private String[] setThree;
    private String[] activeSet;
    /**
     * Key code forwarded for each inline cell, indexed by cell number.
     */
    private byte[] keyCodes;

    /**
     * Cell under the current press in whichever grid is shown, or -1 when none; paint highlights
     * it.
     */
    private int selected = -1;

    /**
     * True while the popup grid is shown instead of the inline row; being static, it is shared by
     * every instance.
     */
    public static boolean active;

    /**
     * Set when inline cell 2 is pressed and cleared when the next release is handled, even a
     * release outside the grid.
     */
    private static boolean pressPending;

    /**
     * Time of the cell-2 press in hundredths of a second (milliseconds / 10), compared with the
     * time of the release.
     */
    private long pressTime;

    /**
     * Sprite sheet for the icon cells of the inline row; paint dereferences it in inline mode, so
     * it must be assigned before then.
     */
    public static TileSprite imageSheet;

    /**
     * Label table shared by all instances and filled once by the static initializer; labels are
     * looked up here and compared with equals.
     */
    private static final String[] strings = new String[36];

    // ========================================================================
    // Constructor
    // ========================================================================

    public MenuGrid()
    {
        // Layout happens only while Game.resizing is set; otherwise every field keeps its default,
        // with selected at -1.
        if (Game.resizing)
        {
            Game.repaintNeeded = false;

            // Division binds before the shift, so this is (screenHeight / 6) * 2; e.g. 320 gives
            // 53 << 1 = 106, leaving screenHeight and originY at 214.
            this.gridHeight = Game.screenHeight / 6 << 1;
            // Game.screenHeight is reduced by the keypad height, so the keypad starts where the
            // remaining screen ends.
            Game.screenHeight = Game.screenHeight - gridHeight;
            this.originX = 0;
            this.originY = Game.screenHeight;
            this.gridWidth = Game.screenWidth;

            // With width 240 and height 106 this gives 60 x 53 inline cells, while the popup below
            // gets 60 x 35 cells.
            this.cellWidth = gridWidth / 4;
            this.cellHeight = gridHeight / 2;

            this.popupX = 0;
            this.popupY = originY;
            this.stepY = gridHeight / 3;
            this.stepX = gridWidth / 4;

            this.columns = 4;
            this.rows = 2;
            this.touchColumns = 4;
            this.touchRows = 3;

            this.cellNames = new String[8];
            // Labels strings[1], [3], [4] and [5] are drawn as icons and strings[2] as the current
            // case-mode label; cells 0 and 3 share a text label.
            cellNames[0] = strings[0];
            cellNames[1] = strings[1];
            cellNames[2] = strings[2];
            cellNames[3] = strings[0];
            cellNames[4] = strings[3];
            cellNames[5] = strings[4];
            cellNames[6] = strings[5];
            cellNames[7] = strings[6];

            this.setOne = new String[12];
            // The three sets share slots 3, 7 and 11, the popup's action column, and setOne and
            // setTwo also share slot 0.
            setOne[0] = strings[7];
            setOne[1] = strings[8];
            setOne[2] = strings[9];
            setOne[3] = strings[10];
            setOne[4] = strings[11];
            setOne[5] = strings[12];
            setOne[6] = strings[13];
            setOne[7] = strings[14];
            setOne[8] = strings[15];
            setOne[9] = strings[16];
            setOne[10] = strings[17];
            setOne[11] = strings[18];

            this.setTwo = new String[12];
            setTwo[0] = strings[7];
            setTwo[1] = strings[19];
            setTwo[2] = strings[20];
            setTwo[3] = strings[10];
            setTwo[4] = strings[21];
            setTwo[5] = strings[22];
            setTwo[6] = strings[23];
            setTwo[7] = strings[14];
            setTwo[8] = strings[24];
            setTwo[9] = strings[25];
            setTwo[10] = strings[26];
            setTwo[11] = strings[18];

            this.setThree = new String[12];
            setThree[0] = strings[27];
            setThree[1] = strings[28];
            setThree[2] = strings[29];
            setThree[3] = strings[10];
            setThree[4] = strings[30];
            setThree[5] = strings[31];
            setThree[6] = strings[32];
            setThree[7] = strings[14];
            setThree[8] = strings[33];
            setThree[9] = strings[34];
            setThree[10] = strings[35];
            setThree[11] = strings[18];

            // Device key codes sent by the inline cells; cell 2 toggles the case mode instead
            this.keyCodes = new byte[8];
            // keyCodes[2] stays 0 and is never sent, because update handles cell 2 itself.
            keyCodes[0] = (byte) -6;
            keyCodes[1] = (byte) -1;
            keyCodes[3] = (byte) -7;
            keyCodes[4] = (byte) -3;
            keyCodes[5] = (byte) -2;
            keyCodes[6] = (byte) -4;
            keyCodes[7] = (byte) -5;

            // -1 means no press has been timed yet; every cell-2 press overwrites it before it is
            // read.
            this.pressTime = -1L;

            // Picks the popup labels for the case mode in effect at construction.
            chooseActiveSet();
        }
    }

    // ========================================================================
    // Update
    // ========================================================================

    public final void update()
    {
        if (active)
        {
            // --- Popup mode: 4x3 grid ---
            if (Game.hitTest(popupX, popupY,
                    gridWidth, gridHeight))
            {
                // Row = (y - popupY) / stepY; e.g. a touch at (130, 254) with 60 x 35 cells
                // starting at y 214 gives column 2, row 1, cell 6.
                if (Game.pointerPressed)
                {
                    int col = (Game.pointerX - popupX) / stepX;
                    selected = col + ((Game.pointerY - popupY) / stepY) * touchColumns;

                    int s = selected;
                    // Columns 0..2 are the digit pad; for them s + 49 - s / 4 skips one code per
                    // row, so cell 4 gives 52 ('4') and cell 10 gives 57 ('9'). Column 3 (cells 3,
                    // 7, 11) goes to the switch.
                    if (s % 4 != 3)
                    {
                        if (Game.currentScreen == InputScreen.instance && Game.popup == null
                                && !Game.menu.enabled && !InputScreen.instance.editing)
                        {
                            // First tap on an idle input screen starts editing
                            InputScreen.instance.editing = true;
                            // Clears the field as editing begins; the tapped digit itself is not
                            // sent on this tap.
                            InputScreen.instance.input.setText("");
                        }
                        else
                        {
                            // Digit cells map to the keys '1'..'9'
                            Game.canvas.keyPressed(s + 49 - s / 4);
                        }
                    }
                    else
                    {
                        // Cell 3 deletes while editing, otherwise it runs the right soft key's
                        // action only if that key's label equals strings[10], the label every
                        // popup set shows in this cell; cell 7 closes the popup; cell 11 sends 48,
                        // the '0' key.
                        switch (s)
                        {
                            case 3:
                                // Backspace
                                if (InputScreen.instance.editing)
                                {
                                    InputScreen.instance.input.deleteChar();
                                }
                                else if (Game.currentScreen.rightKey != null
                                        && Game.currentScreen.rightKey.label.equals(strings[10]))
                                {
                                    Game.currentScreen.rightKey.action.execute();
                                }
                                break;
                            case 7:
                            case 9:
                                active = false;
                                break;
                            case 10:
                                Game.canvas.keyPressed(48);
                                break;
                            case 11:
                                Game.canvas.keyPressed(48);
                                break;
                            default:
                                break;
                        }
                    }

                    // Both flags are cleared so this press is acted on only once.
                    Game.pointerPressed = false;
                    Game.pointerReleased = false;
                }

                // A release only clears the highlight, because popup keys act on press.
                if (Game.pointerReleased && selected != -1)
                {
                    selected = -1;
                    Game.pointerReleased = false;
                }
            }
        }
        else
        {
            // --- Inline mode: 4x2 grid ---

            // Handle case mode tap
            if (pressPending && Game.pointerReleased)
            {
                pressPending = false;

                // Elapsed time in hundredths of a second; more than 40 (400 ms) is a long press,
                // e.g. a press at 1000 and a release at 1045 gives 45.
                long elapsed = System.currentTimeMillis() / 10L - pressTime;
                if (elapsed > 40L)
                {
                    // Long press - cycle case mode
                    GameConfig.cycleCaseMode();
                    // The new mode changes which label set the popup will show.
                    chooseActiveSet();
                }
                else
                {
                    // Short tap - open grid popup
                    selected = -1;
                    // selected is reset so no inline cell stays highlighted once drawing switches
                    // to the popup.
                    active = true;
                }
            }

            if (Game.hitTest(0, originY,
                    gridWidth, gridHeight))
            {
                if (Game.pointerPressed)
                {
                    // The column uses pointerX directly because the inline grid starts at x = 0;
                    // cells run 0..3 on the top row and 4..7 below.
                    int col = Game.pointerX / cellWidth;
                    selected = col + ((Game.pointerY - originY) / cellHeight)
                            * columns;

                    int s = selected;

                    // Cell 2 sends no key on press; it only records the time so the release branch
                    // above can tell a short press from a long one.
                    if (s == 2)
                    {
                        // Case mode button
                        pressTime = System.currentTimeMillis() / 10L;
                        pressPending = true;
                    }
                    else
                    {
                        // Other cells send their code here and again on the matching release
                        // below, so the canvas gets both halves of the key cycle.
                        Game.canvas.keyPressed(keyCodes[s]);
                    }

                    Game.pointerPressed = false;
                    Game.pointerReleased = false;
                }

                if (Game.pointerReleased && selected != -1)
                {
                    int s = selected;
                    // Cell 2 is skipped because its press sent no key.
                    if (s != 2 && s < keyCodes.length)
                    {
                        Game.canvas.keyReleased(keyCodes[s]);
                    }
                    selected = -1;
                    Game.pointerReleased = false;
                }
            }
        }
    }

    // ========================================================================
    // Case mode set selection
    // ========================================================================

    private void chooseActiveSet()
    {
        // Modes 0 and 1 share setOne; a mode outside 0..3 leaves activeSet unchanged.
        switch (GameConfig.caseMode)
        {
            case 0:
            case 1:
                activeSet = setOne;
                return;
            case 2:
                activeSet = setTwo;
                return;
            case 3:
                activeSet = setThree;
                break;
            default:
                break;
        }
    }

    // ========================================================================
    // Paint
    // ========================================================================

    public final void paint(Graphics g)
    {
        // Resets any translation left on g to zero, so every coordinate below is an absolute
        // screen position.
        g.translate(-g.getTranslateX(), -g.getTranslateY());

        if (active)
        {
            // --- Popup mode: 4x3 grid ---
            g.setClip(popupX, popupY, gridWidth, gridHeight);
            g.setColor(0xE5F4FB);
            g.fillRect(popupX, popupY, gridWidth, gridHeight);
            // Near-black, used for the border and for the one-pixel divider lines drawn with
            // fillRect.
            g.setColor(0x000001);
            g.drawRect(popupX, popupY, gridWidth - 1, gridHeight - 1);

            for (int i = 1; i < touchColumns; ++i)
            {
                g.fillRect(popupX + i * stepX, popupY, 1, gridHeight);
            }
            for (int i = 1; i < touchRows; ++i)
            {
                g.fillRect(popupX, popupY + i * stepY, gridWidth, 1);
            }

            // Loops over twelve cells, the size of every label set, and draws the labels of
            // activeSet.
            for (int i = 0; i < setTwo.length; ++i)
            {
                // Clip to the cell so labels don't draw over neighbours
                g.setClip(popupX + i % touchColumns * stepX,
                        popupY + i / touchColumns * stepY - 5,
                        stepX, stepY + 5);
                // The highlight is inset by one pixel so the divider lines stay visible.
                if (selected == i)
                {
                    g.setColor(0xFBFC8A);
                    g.fillRect(popupX + i % touchColumns * stepX + 1,
                            popupY + i / touchColumns * stepY + 1,
                            stepX - 2, stepY - 2);
                }
                // Labels are centred and raised 5 pixels, which is why the clip above also starts
                // 5 pixels higher.
                BitmapFont.fontMedium.drawString(g, activeSet[i],
                        popupX + i % touchColumns * stepX + stepX / 2,
                        popupY + i / touchColumns * stepY - 5 + stepY / 2,
                        2);
            }
        }
        else
        {
            // --- Inline mode: 4x2 grid ---
            // Clip to grid area
            g.setClip(0, originY, gridWidth, gridHeight);
            g.setColor(0xE5F4FB);
            g.fillRect(0, originY, gridWidth, gridHeight);
            g.setColor(0x000001);
            g.drawRect(0, originY, gridWidth - 1, gridHeight - 1);

            for (int i = 1; i < columns; ++i)
            {
                g.fillRect(0 + i * cellWidth, originY, 1, gridHeight);
            }
            for (int i = 1; i < rows; ++i)
            {
                g.fillRect(0, originY + i * cellHeight, gridWidth, 1);
            }

            // Each inline cell is drawn according to its label: strings[2] shows GameConfig's
            // label for the current case mode, four labels draw an imageSheet frame at the cell
            // centre, and any other label is drawn as text.
            for (int i = 0; i < cellNames.length; ++i)
            {
                if (selected == i)
                {
                    g.setColor(0xFBFC8A);
                    g.fillRect(0 + i % columns * cellWidth + 1,
                            originY + i / columns * cellHeight + 1,
                            cellWidth - 2, cellHeight - 2);
                }

                if (cellNames[i].equals(strings[2]))
                {
                    BitmapFont.fontMedium.drawString(g, GameConfig.labels[GameConfig.caseMode],
                            0 + i % columns * cellWidth + cellWidth / 2,
                            originY + i / columns * cellHeight - 5 + cellHeight / 2,
                            2);
                }
                else if (cellNames[i].equals(strings[1]))
                {
                    // Icon cells are centred without the 5-pixel rise applied to text.
                    imageSheet.drawFrame(0,
                            0 + i % columns * cellWidth + cellWidth / 2,
                            originY + i / columns * cellHeight + cellHeight / 2,
                            4, 3, g);
                }
                else if (cellNames[i].equals(strings[4]))
                {
                    imageSheet.drawFrame(0,
                            0 + i % columns * cellWidth + cellWidth / 2,
                            originY + i / columns * cellHeight + cellHeight / 2,
                            7, 3, g);
                }
                else if (cellNames[i].equals(strings[3]))
                {
                    imageSheet.drawFrame(0,
                            0 + i % columns * cellWidth + cellWidth / 2,
                            originY + i / columns * cellHeight + cellHeight / 2,
                            0, 3, g);
                }
                else if (cellNames[i].equals(strings[5]))
                {
                    imageSheet.drawFrame(0,
                            0 + i % columns * cellWidth + cellWidth / 2,
                            originY + i / columns * cellHeight + cellHeight / 2,
                            2, 3, g);
                }
                else
                {
                    // default
                    BitmapFont.fontMedium.drawString(g, cellNames[i],
                            0 + i % columns * cellWidth + cellWidth / 2,
                            originY + i / columns * cellHeight - 5 + cellHeight / 2,
                            2);
                }
            }
        }
    }

    // Returns the value itself for 1..5, otherwise 0
    private static int indexOrZero(int x)
    {
        // Any value outside 1..5, negatives included, maps to 0.
        switch (x)
        {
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

    // Decodes length-prefixed strings from the packed value into output, starting at index
    private static void fillStrings(String value, int seed,
            String[] output, int index)
    {
        // Each char is XORed with seed and with a mask that repeats every 7 positions; the result
        // is then read as records made of one length char followed by that many chars.
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 7)
            {
                case 0:
                    mask = 55829;
                    break;
                case 1:
                    mask = 34605;
                    break;
                case 2:
                    mask = 5451;
                    break;
                case 3:
                    mask = 51558;
                    break;
                case 4:
                    mask = 44027;
                    break;
                case 5:
                    mask = 57427;
                    break;
                default:
                    mask = 42440;
                    break;
            }
            chars[i] = (char) (chars[i] ^ seed ^ mask);
        }

        int position = 0;
        int outIndex = index;
        while (position < chars.length)
        {
            // E.g. decoded chars {2, 'a', 'b', 1, 'c'} yield "ab" at output[index] and "c" at
            // output[index + 1]; a length that runs past the end makes the String constructor
            // throw.
            int length = chars[position];
            position++;
            // intern makes equal labels share a single String instance.
            output[outIndex++] = new String(chars, position, length).intern();
            position += length;
        }
    }

    static
    {
        // Runs once when the class loads, before any instance exists, so every constructor reads a
        // filled table.
        String packedStrings = "";
        fillStrings(packedStrings, 59088, strings, 0);

        char[] tmp = "".toCharArray();
        int filler = 0x3FD35782;
        // Both static flags start false, so the keypad opens in inline mode with no cell-2 press
        // pending.
        active = false;
        pressPending = false;
    }

}
