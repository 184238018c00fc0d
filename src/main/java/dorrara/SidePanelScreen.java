/*
 * Draws and drives a settings panel with three tabbed pages (menuState 0 to 2), plus an in-game
 * mode that cycles through five labelled choices with wrapped descriptions. update reads Game.keys
 * and pointer hits, moves cursorRow, itemIndex and menuState, and swaps the soft-key MenuItems.
 * paint renders whichever page is current, and onEnter eases the level strip's scroll toward its
 * target and updates the two numeric input fields. Static helpers take the screen as a parameter:
 * they validate the fields and offer start options, toggle checkboxes, and open per-slot menus.
 * startGame turns the chosen mode into Camera flags, parses the fields and resets Game.world.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class SidePanelScreen extends BaseScreen {

    /**
     * Static, so the two numbers outlive any one screen instance; the static initializer starts
     * both at 80 and the constructor copies them into the input fields.
     */
    public static int valueA;
    public static int valueB;
    /**
     * Set by startGame in tenths of a second since the epoch, one second ahead (current value /
     * 100, plus 10).
     */
    public static int timeTick;

    /**
     * Row under the cursor on the current page; row 0 is the page-tab row, and pages allow rows up
     * to 4, 1 or 4.
     */
    private int cursorRow = 0;
    /**
     * Current page, 0 to 2, wrapped around by left/right presses while cursorRow is 0.
     */
    private int menuState;
    /**
     * Selected slot on the level strip, clamped to 0 .. Actor.skillLevels.length - 1 and reset to
     * 0 whenever the cursor leaves the strip row.
     */
    private int itemIndex;
    /**
     * True while the cursor is on the tab row; paint uses it to pick the title background colour.
     */
    private boolean focusHighlight;
    /**
     * Frames left in an arrow nudge: update sets it to 5 on a press and paint counts it down by
     * one per frame, shifting the arrow outward meanwhile.
     */
    private int arrowOffsetLeft;
    private int arrowOffsetRight;
    private static String title;

    /**
     * Two numeric text fields whose text becomes valueA and valueB; their position is set in
     * onLeave and which one is active follows cursorRow on page 0.
     */
    private GameConfig inputFieldA;
    private GameConfig inputFieldB;
    /**
     * Check state of the page-0 row 3 box, flipped by toggleOption while menuState is 0.
     */
    public boolean showExtra;
    /**
     * Check states of the four page-2 rows; toggleOption keeps checkedD equal to checkedA &&
     * checkedB && checkedC.
     */
    private boolean checkedA;
    private boolean checkedB;
    private boolean checkedC;
    private boolean checkedD;
    /**
     * Chooses between the in-game chooser layout and the three-page panel in paint and update.
     */
    public boolean inGame;
    /**
     * Records which of modes 0, 1 and 2 startGame last received; all three are false for any other
     * mode.
     */
    public boolean selectedOption0;
    public boolean selectedOption1;
    public boolean selectedOption2;

    /**
     * Reusable left soft-key items that update swaps in as the cursor moves between rows.
     */
    private MenuItem menuOptions;
    private MenuItem menuLevels;
    private MenuItem menuMain;
    private MenuItem menuInput;

    // Horizontal scrolling of the level strip: target, current position, accumulator, step, limit
    private static int scrollX;
    private static int scrollOffset;
    private static int scrollVelocity;
    private static int scrollDelta;
    /**
     * Largest scroll position of the level strip, recomputed on page 1 as slot count * 23 - 114
     * and floored at 0.
     */
    private static int scrollMax;
    /**
     * Check state of the page-0 row 4 box.
     */
    public static boolean showBadge;

    private String[] labels;
    private String[] subLabels;
    /**
     * Description text for Camera.selectedIndex wrapped to 135 pixels; only buildMenus sets it, so
     * it must run before paint takes the inGame branch.
     */
    private String[] wrappedLines;
    public byte pageIndex;
    /**
     * Three frame indexes each for the bottom (A) and top (B) box rows on page 1; -1 leaves a box
     * empty.
     */
    public int[] positionsA;
    public int[] positionsB;

    /**
     * Builds the five labels and descriptions from strings 1-5 and 6-10, so both arrays line up
     * with Camera.selectedIndex values 0-4.
     */
    public SidePanelScreen() {
        labels = new String[]{
            strings[1], strings[2], strings[3], strings[4], strings[5]
        };
        subLabels = new String[]{
            strings[6], strings[7], strings[8], strings[9], strings[10]
        };
        positionsA = new int[]{-1, -1, -1};
        positionsB = new int[]{-1, -1, -1};
        // Both fields get the same 30 by 20 size, start inactive and show the current static
        // value.
        inputFieldA = new GameConfig();
        inputFieldA.right = 30;
        inputFieldA.bottom = 20;
        inputFieldA.active = false;
        inputFieldA.setInputMode(1);
        inputFieldA.setText(String.valueOf(valueA));
        inputFieldB = new GameConfig();
        inputFieldB.right = 30;
        inputFieldB.bottom = 20;
        inputFieldB.active = false;
        inputFieldB.setInputMode(1);
        inputFieldB.setText(String.valueOf(valueB));
        // Left soft key starts as menuMain and the centre key as strings[11]; no right key until a
        // field row is selected.
        leftKey = menuMain = new MenuItem("", new MenuCommand(this));
        menuOptions = new MenuItem("", new AutoPlayOptionToggleAction(this));
        menuLevels = new MenuItem("", new ToggleFlagAction3(this));
        menuInput = new MenuItem("", new MenuUpdateAction(this));
        centerKey = new MenuItem(strings[11], new ApplyPotionLimitsTask(this));
        rightKey = null;
    }

    @Override
    public final void execute() {
        // onLeave recentres the fields and resets the cursor before the screen is shown again.
        onLeave();
        // The outgoing left key's label is reset before menuMain takes its place.
        leftKey.label = strings[0];
        leftKey = menuMain;
        inGame = false;
        super.execute();
    }

    /**
     * Parses both fields; if either throws, the assignments made so far stay and the rest keep
     * their previous values.
     */
    public final void readInputValues() {
        try {
            valueA = Integer.parseInt(inputFieldA.getText());
            valueB = Integer.parseInt(inputFieldB.getText());
        } catch (Exception e) {
            // keep the previous values when a field does not hold a number
        }
    }

    /**
     * Maps mode to two Camera flags: 0 sets only flagA, 1 only flagB, 2 both, anything else
     * neither.
     */
    public final void startGame(int mode) {
        selectedOption0 = false;
        selectedOption2 = false;
        selectedOption1 = false;
        if (mode == 0) {
            selectedOption0 = true;
            Camera.flagA = true;
            Camera.flagB = false;
        } else if (mode == 1) {
            selectedOption1 = true;
            Camera.flagA = false;
            Camera.flagB = true;
        } else if (mode == 2) {
            selectedOption2 = true;
            Camera.flagA = true;
            Camera.flagB = true;
        } else {
            Camera.flagA = false;
            Camera.flagB = false;
        }
        // Snapshot of flagA taken before the world reset below.
        Camera.lastFlagA = Camera.flagA;
        // Expects both fields to hold integers; Integer.parseInt throws NumberFormatException
        // otherwise and nothing here catches it.
        valueA = Integer.parseInt(inputFieldA.getText());
        valueB = Integer.parseInt(inputFieldB.getText());
        // For example, 1,234,567,890 ms gives 12,345,678 + 10 = 12,345,688.
        timeTick = (int) (System.currentTimeMillis() / 100L) + 10;
        // Start time in whole seconds, one second ahead.
        Camera.startSeconds = (int) (System.currentTimeMillis() / 1000L) + 1;
        Game.world.reset();
        // With flagA set, the hero's start point is taken from idX/idY after the reset.
        if (Camera.flagA) {
            Game.world.hero.startX = Game.world.hero.idX;
            Game.world.hero.startY = Game.world.hero.idY;
        }
    }

    @Override
    public final void onEnter() {
        Game.world.tick();
        if (!inGame) {
            // Moves a quarter of the remaining distance per frame with a 4-bit fractional carry.
            // Example: target 100, offset 0, velocity 0 gives delta 400, offset 25, velocity 0;
            // the next frame gives delta 300, offset 43, velocity 300 & 15 = 12.
            if (scrollOffset != scrollX) {
                scrollDelta = scrollX - scrollOffset << 2;
                scrollOffset += (scrollVelocity += scrollDelta) >> 4;
                // Keeps only the bits that the >> 4 dropped, so sub-pixel motion builds up over
                // frames.
                scrollVelocity &= 0xF;
            }
            // Once close to the target while past either end of the strip, the target is snapped
            // to that end.
            if (Math.abs(scrollX - scrollOffset) < 15 && scrollOffset < 0) {
                scrollX = 0;
            }
            if (Math.abs(scrollX - scrollOffset) < 10 && scrollOffset > scrollMax) {
                scrollX = scrollMax;
            }
            inputFieldA.update();
            inputFieldB.update();
        }
        super.onEnter();
    }

    @Override
    public final void onLeave() {
        // Both fields share the centre x; A sits 25 pixels above B.
        inputFieldB.left = inputFieldA.left = Game.centerX;
        inputFieldA.top = Game.centerY - 50;
        inputFieldB.top = Game.centerY - 25;
        // Reopening always lands on page 0, tab row, with neither field taking keys.
        cursorRow = 0;
        menuState = 0;
        inputFieldA.active = false;
        inputFieldB.active = false;
        focusHighlight = true;
    }

    @Override
    public final boolean handleKey(int key) {
        boolean consumed = false;
        // An active field gets the key first; the screen's own handling runs only if the field
        // does not consume it.
        if (inputFieldA.active) {
            consumed = inputFieldA.handleKey(key);
        } else if (inputFieldB.active) {
            consumed = inputFieldB.handleKey(key);
        }
        if (consumed) {
            return true;
        }
        return super.handleKey(key);
    }

    @Override
    public final void paint(Graphics g) {
        Game.world.paint(g);
        // Arrow nudge countdown; it runs once per painted frame in both layouts.
        if (arrowOffsetLeft > 0) {
            arrowOffsetLeft--;
        }
        if (arrowOffsetRight > 0) {
            arrowOffsetRight--;
        }
        // In-game layout: a 160 by 160 panel centred on the screen, with mirrored arrows, the
        // selected label and the wrapped description.
        if (inGame) {
            GameResources.drawTitleBar(g, Game.screenWidth / 2 - 80, Game.screenHeight / 2 - 80, 160, 160);
            g.drawImage(GameResources.gaugeImage, Game.screenWidth / 2 - 65 - arrowOffsetLeft,
                    Game.screenHeight / 2 - 66, Graphics.HCENTER | Graphics.VCENTER);
            g.drawRegion(GameResources.gaugeImage, 0, 0, 11, 7, Sprite.TRANS_MIRROR,
                    Game.screenWidth / 2 + 65 + arrowOffsetRight, Game.screenHeight / 2 - 66, Graphics.HCENTER | Graphics.VCENTER);
            // Label for Camera.selectedIndex; update keeps that index within 0 .. labels.length -
            // 1.
            BitmapFont.fontArray[0].drawString(g, labels[Camera.selectedIndex], Game.screenWidth / 2,
                    Game.screenHeight / 2 - 73, 2);
            // Each wrapped line steps down by BaseScreen.itemCount pixels from 50 above the
            // centre.
            for (int i = 0; i < wrappedLines.length; i++) {
                BitmapFont.fontArray[0].drawString(
                        g, wrappedLines[i],
                        Game.screenWidth / 2 - 72, Game.screenHeight / 2 - 50 + i * BaseScreen.itemCount,
                        0);
            }
            super.paint(g);
            return;
        }
        // The frame and title below are drawn relative to a 140-pixel panel origin at centre minus
        // (70, 80).
        g.translate(Game.centerX - 70, Game.centerY - 80);
        GameResources.drawTitleBar(g, 2, 2, 140, 145);
        g.drawImage(GameResources.gaugeImage, 13 - arrowOffsetLeft, 16, Graphics.HCENTER | Graphics.VCENTER);
        g.drawRegion(GameResources.gaugeImage, 0, 0, 11, 7, Sprite.TRANS_MIRROR, 127 + arrowOffsetRight, 17, Graphics.HCENTER | Graphics.VCENTER);

        g.setColor(0x797b79);

        // Two overlapping grey rectangles leave their corner pixels unfilled, giving the title box
        // cut corners.
        g.fillRect(27, 8, 88, 16);
        g.fillRect(26, 9, 90, 14);

        // Inner fill colour depends on focusHighlight, i.e. whether the cursor is on the tab row.
        g.setColor(focusHighlight ? 0x7793 : 0x242424);
        g.fillRect(27, 9, 88, 14);

        BitmapFont.fontArray[0].drawString(g, title, 72, 9, 2);

        // Drawing from here on uses full-screen coordinates built from Game.centerX and
        // Game.centerY.
        Game.resetClip(g);

        switch (menuState) {
            case 0: {
                BitmapFont.fontArray[0]
                        .drawString(g, strings[17], Game.centerX - 60, Game.centerY - 45, 0);
                BitmapFont.fontArray[0]
                        .drawString(g, strings[18], Game.centerX - 60, Game.centerY - 20, 0);
                BitmapFont.fontArray[0]
                        .drawString(g, strings[19], Game.centerX + 45, Game.centerY - 45, 1);
                BitmapFont.fontArray[0]
                        .drawString(g, strings[19], Game.centerX + 45, Game.centerY - 20, 1);

                g.setColor(0xffffff);
                g.fillRect(Game.centerX - 65, Game.centerY + 5, 135, 1);
                BitmapFont.fontArray[0].drawString(g, strings[20], Game.centerX - 60, Game.centerY + 15, 0);

                // Checkbox frames: 1 when the cursor is on the row, otherwise 0, and frame 2 drawn
                // on top when checked.
                GameResources.hudSprite3.drawFrame(cursorRow == 3 ? 1 : 0,
                        Game.centerX + 30, Game.centerY + 23, 0, 3, g);
                BitmapFont.fontArray[0].drawString(g, strings[21], Game.centerX - 60, Game.centerY + 35, 0);
                GameResources.hudSprite3.drawFrame(cursorRow == 4 ? 1 : 0,
                        Game.centerX + 30, Game.centerY + 43, 0, 3, g);
                if (showExtra) {
                    GameResources.hudSprite3.drawFrame(2, Game.centerX + 30, Game.centerY + 23, 0, 3, g);
                }
                if (SidePanelScreen.showBadge) {
                    GameResources.hudSprite3.drawFrame(2, Game.centerX + 30, Game.centerY + 43, 0, 3, g);
                }
                // The clip is reset between the two fields before B paints.
                inputFieldA.paint(g);
                Game.resetClip(g);
                inputFieldB.paint(g);
                break;
            }
            case 1: {
                BitmapFont.fontArray[0]
                        .drawString(g, strings[22], Game.centerX - 15, Game.centerY - 50, 0);
                g.setColor(0xffffff);
                // Three 17-pixel boxes for the top row, 42 or 43 pixels apart; the same pattern
                // repeats 42 pixels lower.
                g.drawRect(Game.centerX - 50, Game.centerY - 35, 17, 17);
                g.drawRect(Game.centerX - 8, Game.centerY - 35, 17, 17);
                g.drawRect(Game.centerX + 35, Game.centerY - 35, 17, 17);
                BitmapFont.fontArray[0]
                        .drawString(g, strings[23], Game.centerX - 15, Game.centerY - 8, 0);
                g.setColor(0xffffff);
                g.drawRect(Game.centerX - 50, Game.centerY + 7, 17, 17);
                g.drawRect(Game.centerX - 8, Game.centerY + 7, 17, 17);
                g.drawRect(Game.centerX + 35, Game.centerY + 7, 17, 17);
                g.fillRect(Game.centerX - 65, Game.centerY + 33, 135, 1);

                // The level strip is clipped to 125 by 26 and shifted left by scrollOffset, so
                // slots outside the window are cut off.
                g.setClip(Game.centerX - 60, Game.centerY + 35, 125, 26);
                g.translate(-scrollOffset, 0);

                // Slots are 23 pixels apart; slot 3, for example, is centred at centerX - 60 + 80.
                for (int slot = 0; slot < Actor.skillLevels.length; slot++) {
                    SpriteManager.screenImage.drawFrame(slot, slot * 23 + 11 + Game.centerX - 60,
                            Game.centerY + 48, 0, 3, g);
                    g.drawImage(GameResources.selectImage, slot * 23 + 11 + Game.centerX - 60,
                            Game.centerY + 48, Graphics.HCENTER | Graphics.VCENTER);
                    // Each slot's level number is drawn 8 pixels right of the slot centre and 5
                    // pixels below it.
                    BitmapFont.fontArrayI[1].drawString(g, String.valueOf(Actor.skillLevels[slot]),
                            slot * 23 + 23 - 4 + Game.centerX - 60,
                            Game.centerY + 48 + 5, 1);
                }

                // Blinking cursor box on the level strip
                if (cursorRow == 1 && Game.tick % 10 > 3) {
                    // Drawn at 6 of every 10 ticks (tick % 10 from 4 to 9); drawn before the clip
                    // reset, it scrolls with the strip.
                    g.setColor(0xfa1111);
                    g.drawRect(itemIndex * 23 + Game.centerX - 60, Game.centerY + 38,
                            21, 21);
                }
                Game.resetClip(g);

                // The three box x positions, matching the three-entry position arrays built in the
                // constructor.
                int[] arr = new int[]{
                    Game.centerX - 51, Game.centerX - 9, Game.centerX + 34
                };
                // positionsB fills the top boxes and positionsA the bottom ones; entries of -1 are
                // skipped.
                if (positionsB != null) {
                    for (int slot = 0; slot < positionsB.length; slot++) {
                        if (positionsB[slot] != -1) {
                            SpriteManager.screenImage.drawFrame(positionsB[slot],
                                    arr[slot], Game.centerY - 36, 0, 0, g);
                        }
                    }
                }
                if (positionsA == null) {
                    break;
                }
                for (int slot = 0; slot < positionsA.length; slot++) {
                    if (positionsA[slot] != -1) {
                        SpriteManager.screenImage.drawFrame(positionsA[slot],
                                arr[slot], Game.centerY + 6, 0, 0, g);
                    }
                }
                break;
            }
            case 2: {
                BitmapFont.fontArray[0].drawString(g, strings[24], Game.centerX - 60, Game.centerY - 45, 0);
                // Page 2 has four checkbox rows at 20-pixel spacing, rows 1 to 4, each using the
                // same frame 0/1/2 scheme.
                GameResources.hudSprite3.drawFrame(cursorRow == 1 ? 1 : 0, Game.centerX + 30, Game.centerY - 38, 0, 3, g);
                if (checkedA) {
                    GameResources.hudSprite3.drawFrame(2, Game.centerX + 30, Game.centerY - 38, 0, 3, g);
                }
                BitmapFont.fontArray[0].drawString(g, strings[25], Game.centerX - 60, Game.centerY - 25, 0);
                GameResources.hudSprite3.drawFrame(cursorRow == 2 ? 1 : 0, Game.centerX + 30, Game.centerY - 18, 0, 3, g);
                if (checkedB) {
                    GameResources.hudSprite3.drawFrame(2, Game.centerX + 30, Game.centerY - 18, 0, 3, g);
                }
                BitmapFont.fontArray[0].drawString(g, strings[26], Game.centerX - 60, Game.centerY - 5, 0);
                GameResources.hudSprite3.drawFrame(cursorRow == 3 ? 1 : 0, Game.centerX + 30, Game.centerY + 2, 0, 3, g);
                if (checkedC) {
                    GameResources.hudSprite3.drawFrame(2, Game.centerX + 30, Game.centerY + 2, 0, 3, g);
                }
                BitmapFont.fontArray[0].drawString(g, strings[27], Game.centerX - 60, Game.centerY + 15, 0);
                GameResources.hudSprite3.drawFrame(cursorRow == 4 ? 1 : 0, Game.centerX + 30, Game.centerY + 22, 0, 3, g);
                // checkedD's box is the last one on this page, so the break simply skips drawing
                // its check mark.
                if (!checkedD) {
                    break;
                }
                GameResources.hudSprite3.drawFrame(2, Game.centerX + 30, Game.centerY + 22, 0, 3, g);
                break;
            }
            default:
                break;
        }
        super.paint(g);
    }

    @Override
    public final void update() {
        // In-game mode: a pointer press on the left or right half of the panel's top 30 pixels
        // becomes a key 4 or key 6 press.
        if (this.inGame) {
            boolean selectLeft = false;
            boolean selectRight = false;
            if (Game.hitTest(Game.screenWidth / 2 - 75, Game.screenHeight / 2 - 80, 75, 30)) {
                selectLeft = true;
            } else if (Game.hitTest(Game.screenWidth / 2, Game.screenHeight / 2 - 80, 75, 30)) {
                selectRight = true;
            }

            // The pending pointer press is consumed only when it landed in one of the two areas.
            if (Game.keyPending) {
                if (selectLeft) {
                    Game.keys[4] = true;
                    Game.keyPending = false;
                } else if (selectRight) {
                    Game.keys[6] = true;
                    Game.keyPending = false;
                }
            }
            // Keys 4 and 6 step selectedIndex with wrap-around; for example 0 - 1 becomes
            // labels.length - 1 = 4. Soft keys and the description are then rebuilt.
            if (Game.keys[4]) {
                Game.keys[4] = false;
                Camera.selectedIndex = (byte) (Camera.selectedIndex - 1);
                if (Camera.selectedIndex < 0) {
                    Camera.selectedIndex = (byte) (labels.length - 1);
                }
                buildMenus();
                arrowOffsetLeft = 5;
            } else if (Game.keys[6]) {
                Game.keys[6] = false;
                Camera.selectedIndex = (byte) (Camera.selectedIndex + 1);
                if (Camera.selectedIndex > labels.length - 1) {
                    Camera.selectedIndex = 0;
                }
                buildMenus();
                arrowOffsetRight = 5;
            }
        } else {
            // Three-page mode: each page sets its title and moves cursorRow within its own row
            // range, then shared tab and scroll handling runs below.
            switch (menuState) {
                case 0: {
                    title = strings[12];
                    // Returning to row 0 on page 0 deactivates both fields and restores menuMain
                    // with no right key.
                    if (Game.keys[2]) {
                        cursorRow--;
                        if (cursorRow == 0) {
                            focusHighlight = true;
                            inputFieldA.active = false;
                            inputFieldB.active = false;
                            leftKey.label = strings[0];
                            leftKey = menuMain;
                            rightKey = null;
                        }
                        if (cursorRow < 0) {
                            cursorRow = 0;
                        }
                    } else if (Game.keys[8]) {
                        focusHighlight = false;
                        cursorRow++;
                        if (cursorRow > 4) {
                            cursorRow = 4;
                        }
                    }
                    // Rows 1 and 2 activate exactly one field and expose its renderer as the right
                    // soft key; rows 3 and 4 deactivate both and pick the checkbox action for the
                    // left key.
                    if (cursorRow == 1) {
                        inputFieldA.active = true;
                        inputFieldB.active = false;
                        rightKey = inputFieldA.renderer;
                    } else if (cursorRow == 2) {
                        inputFieldA.active = false;
                        inputFieldB.active = true;
                        rightKey = inputFieldB.renderer;
                        leftKey.label = strings[0];
                        leftKey = menuMain;
                    } else if (cursorRow == 3) {
                        inputFieldA.active = false;
                        inputFieldB.active = false;
                        leftKey.label = strings[0];
                        leftKey = menuOptions;
                    } else if (cursorRow == 4) {
                        inputFieldA.active = false;
                        inputFieldB.active = false;
                        leftKey.label = strings[0];
                        leftKey = menuLevels;
                    }
                    break;
                }
                case 1: {
                    title = strings[13];
                    // Each slot is 23 pixels wide and 114 pixels of strip are visible; for example
                    // 8 slots give 184 - 114 = 70.
                    scrollMax = Actor.skillLevels.length * 23 - 114;
                    if (scrollMax < 0) {
                        scrollMax = 0;
                    }
                    if (Game.keys[2]) {
                        cursorRow--;
                        if (cursorRow < 0) {
                            cursorRow = 0;
                        }
                        // menuMain is assigned before setting the label so that the label lands on
                        // menuMain itself.
                        if (cursorRow == 0) {
                            focusHighlight = true;
                            leftKey = menuMain;
                            leftKey.label = strings[0];
                            leftKey = menuMain;
                        }
                    } else if (Game.keys[8]) {
                        cursorRow++;
                        focusHighlight = false;
                        if (cursorRow > 1) {
                            cursorRow = 1;
                        }
                        // On the strip row the left key becomes menuInput with an empty label.
                        if (cursorRow == 1) {
                            leftKey = menuInput;
                            leftKey.label = "";
                        }
                    }
                    // Only the strip row (row 1) reacts to left, right and select here.
                    if (cursorRow != 1) {
                        break;
                    }
                    // Left and right move itemIndex one slot and clamp it at both ends; they do
                    // not change page because cursorRow is not 0.
                    if (Game.keys[4]) {
                        itemIndex--;
                        if (itemIndex >= 0) {
                            break;
                        }
                        itemIndex = 0;
                        break;
                    }
                    if (Game.keys[6]) {
                        itemIndex++;
                        if (itemIndex <= Actor.skillLevels.length - 1) {
                            break;
                        }
                        itemIndex = Actor.skillLevels.length - 1;
                        break;
                    }
                    // Key 5 runs whatever action the left key currently holds.
                    if (Game.keys[5]) {
                        leftKey.action.execute();
                    }
                    break;
                }
                case 2: {
                    title = strings[14];
                    if (Game.keys[2]) {
                        cursorRow--;
                        if (cursorRow == 0) {
                            focusHighlight = true;
                            // The label depends on the Camera flags: strings[16] when neither flag
                            // is set, otherwise strings[15].
                            leftKey.label = !Camera.flagA && !Camera.flagB ? strings[16] : strings[15];
                            leftKey = menuMain;
                        }
                        if (cursorRow < 0) {
                            cursorRow = 0;
                        }
                    } else if (Game.keys[8]) {
                        focusHighlight = false;
                        cursorRow++;
                        // Entering row 1 from the tab row switches the left key to the checkbox
                        // toggle.
                        if (cursorRow == 1) {
                            leftKey = menuOptions;
                            leftKey.label = strings[0];
                        }
                        if (cursorRow > 4) {
                            cursorRow = 4;
                        }
                    }
                    break;
                }
                default:
                    break;
            }

            // Page tab selection (row 0)
            if (cursorRow == 0) {
                // Pages wrap: 0 - 1 gives 2 and 2 + 1 gives 0.
                if (Game.keys[4]) {
                    menuState--;
                    arrowOffsetLeft = 5;
                    if (menuState < 0) {
                        menuState = 2;
                    }
                } else if (Game.keys[6]) {
                    menuState++;
                    arrowOffsetRight = 5;
                    if (menuState > 2) {
                        menuState = 0;
                    }
                }
            }

            // Scroll target for the level page
            if (menuState == 1 && cursorRow == 1) {
                // The target centres the selected slot: slot 5 gives 5 * 23 - 57 = 58, then it is
                // clamped to 0 .. scrollMax.
                scrollX = itemIndex % Actor.skillLevels.length * 23 - 57;
                if (scrollX < 0) {
                    scrollX = 0;
                }
                if (scrollX > scrollMax) {
                    scrollX = scrollMax;
                }
            } else {
                // Off the strip, the scroll snaps back to the start at once and the selected slot
                // returns to 0.
                scrollX = 0;
                scrollOffset = 0;
                itemIndex = 0;
            }
        }
        super.update();
    }

    /**
     * Rebuilds the description for Camera.selectedIndex and replaces all three soft keys with
     * fresh items.
     */
    public final void buildMenus() {
        wrappedLines = BitmapFont.fontArray[0].wrapText(subLabels[Camera.selectedIndex], 135);

        leftKey = new MenuItem(strings[0], new SidePanelCloseAction(this));
        rightKey = new MenuItem(strings[11], new SaveSettingAction(this));
        centerKey = new MenuItem("", new NoOpAction4(this));
    }

    /**
     * True when itemIndex appears in the table row for the hero's characterClass; the table has
     * rows for classes 0-4 only, so any other class throws ArrayIndexOutOfBoundsException.
     */
    private boolean isCellMarked() {
        byte[][] markedCells = new byte[][]{
            new byte[]{4, 5},
            new byte[]{4, 5},
            new byte[]{4, 5, 6, 7},
            new byte[]{4, 5},
            new byte[]{4, 5}
        };
        for (int i = 0; i < markedCells[Game.world.hero.characterClass].length; i++) {
            if (itemIndex == markedCells[Game.world.hero.characterClass][i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Offers three items labelled strings[28] plus 1, 3 and 5 (1 + 2i), each carrying its index i,
     * the slot and the marked flag.
     */
    private void showLevelMenu(int levelIndex, boolean marked) {
        Vector vector = new Vector();
        for (int i = 0; i < 3; i++) {
            vector.addElement(new MenuItem(strings[28] + (1 + (i << 1)),
                    new UpdateSlotCommand(this, marked, i, levelIndex)));
        }
        Game.menu.setItems(vector, 2);
    }

    /**
     * Checks run in order: an empty field gives message 29, a value above 100 gives message 30,
     * and otherwise a start menu opens.
     */
    public static void showStartMenu(SidePanelScreen screen) {
        try {
            if (screen.inputFieldA.getText().equals("") || screen.inputFieldB.getText().equals("")) {
                Game.showMessage(strings[29]);
                return;
            }
            // Only an upper bound is checked, so negative numbers pass.
            if (Integer.parseInt(screen.inputFieldA.getText()) > 100
                    || Integer.parseInt(screen.inputFieldB.getText()) > 100) {
                Game.showMessage(strings[30]);
                return;
            }
            Vector vector = new Vector();
            String[] options = new String[]{strings[31], strings[32], strings[33]};
            // A fourth option is offered when either Camera flag is set; each SelectTask gets its
            // option index.
            if (Camera.flagA || Camera.flagB) {
                options = new String[]{strings[31], strings[32], strings[33], strings[34]};
            }
            for (int i = 0; i < options.length; i++) {
                vector.addElement(new MenuItem(options[i], new SelectTask(screen, i)));
            }
            Game.menu.setItems(vector, 2);
        } catch (Exception e) {
            // Reached when parsing throws, for example on non-numeric text, and shows message 35.
            Game.showMessage(strings[35]);
        }
    }

    /**
     * On page 0 this flips showExtra whatever the row; on page 2 it flips the checkbox under the
     * cursor.
     */
    public static void toggleOption(SidePanelScreen screen) {
        if (screen.menuState == 0) {
            screen.showExtra = !screen.showExtra;
            return;
        }
        if (screen.menuState == 2) {
            switch (screen.cursorRow) {
                case 1:
                    screen.checkedA = !screen.checkedA;
                    break;
                case 2:
                    screen.checkedB = !screen.checkedB;
                    break;
                case 3:
                    screen.checkedC = !screen.checkedC;
                    break;
                // After any page-2 change, checkedD is recomputed from the other three; for
                // example, with A and B set, checking C also sets D.
                case 4:
                    // "All" row sets or clears the other three together
                    screen.checkedD = !screen.checkedD;
                    if (screen.checkedD) {
                        screen.checkedA = true;
                        screen.checkedB = true;
                        screen.checkedC = true;
                        break;
                    }
                    screen.checkedA = false;
                    screen.checkedB = false;
                    screen.checkedC = false;
                    break;
                default:
                    break;
            }
            if (screen.checkedA && screen.checkedB && screen.checkedC) {
                screen.checkedD = true;
                return;
            }
            screen.checkedD = false;
        }
    }

    /**
     * An entry of -1 in skillLevels shows message 36 and stops.
     */
    public static void selectSlot(SidePanelScreen screen) {
        if (Actor.skillLevels[screen.itemIndex] == -1) {
            Game.showMessage(strings[36]);
            return;
        }
        new Vector();
        int blocked = 0;
        // For a marked cell the LevelData row is indexed from 0 at slot 4, so slots 4 and 5 map to
        // 0 and 1; a -1 there blocks the slot and nothing is shown.
        boolean marked = screen.isCellMarked();
        if (marked) {
            blocked = LevelData.slotValues[Game.world.hero.characterClass][screen.itemIndex - 4] == -1
                    ? 1 : 0;
        }
        if (blocked == 0) {
            // Level 0 shows message 38; any positive level opens the level menu, except slot 6 for
            // class 2, which shows message 37.
            if (Actor.skillLevels[screen.itemIndex] > 0) {
                if (Game.world.hero.characterClass != 2) {
                    screen.showLevelMenu(screen.itemIndex, marked);
                    return;
                }
                if (screen.itemIndex == 6) {
                    Game.showMessage(strings[37]);
                    return;
                }
                screen.showLevelMenu(screen.itemIndex, marked);
                return;
            }
            Game.showMessage(strings[38]);
        }
    }

    /**
     * Returns index itself for 1 to 5 and 0 for everything else.
     */
    private static int scaleForIndex(int index) {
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

    // Each entry in the decoded blob is a length char followed by that many chars
    private static void decodeStrings22(String blob, int key, String[] out, int off) {
        // First pass XORs each char with key ^ one of seven masks chosen by position mod 7, so a
        // char and one seven places later use the same mask.
        char[] chars = blob.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 0xFBEF;
                    break;
                case 1:
                    mask = 0x3923;
                    break;
                case 2:
                    mask = 0x0F0A;
                    break;
                case 3:
                    mask = 0x2E01;
                    break;
                case 4:
                    mask = 0x74E5;
                    break;
                case 5:
                    mask = 0xED1B;
                    break;
                default:
                    mask = 0x22C5;
                    break;
            }
            chars[i] ^= key ^ mask;
        }

        // Second pass reads a length char and then that many chars per entry, writing interned
        // strings into out from off upward.
        int idx = 0;
        int dst = off;
        while (idx < chars.length) {
            char len = chars[idx];
            idx++;
            out[dst] = new String(chars, idx, len).intern();
            idx += len;
            dst++;
        }
    }

    /**
     * Text table filled by the static initializer; the code reads indexes 0 to 38.
     */
    private static final String[] strings = new String[39];

    static {
        // Decodes the table before any instance is built, since the constructor reads it.
        decodeStrings22("", 0x7E2B, strings, 0);
        int i = 0x58195C8E;
        // Defaults for the shared field values and timer before startGame sets them.
        valueA = 80;
        valueB = 80;
        timeTick = 1;
        title = "";
    }
}
