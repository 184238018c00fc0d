/*
 * Runs a singleton screen with two strips of 28-pixel cells, a row of selection slots and a text
 * panel. The upper strip holds ItemStack entries copied from WalkingSprite.pendingTasks and
 * WalkingSprite.waiting and filtered by the mode's ItemData quality. The lower strip holds Item
 * records from the Item list helpers. setMode lays out the slots, then clears and rebuilds the
 * lists, and commitSelection fills the text panel from the cell under the cursor. paint, onEnter
 * and update then draw, animate and take input on each cycle. The lists, the selections and the
 * remembered keys are static and shared across instances, and rebuildLists reads them.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The panel geometry is static and set in the constructor, so setMode, which also writes
 * buttonCenter, needs an instance built first.
 */
public final class ItemListScreen extends BaseScreen {
    /** List mode, chosen in setMode(). */
    public byte mode;

    /**
     * Created lazily by getInstance; nothing guards concurrent first calls.
     */
    private static ItemListScreen instance;

    /** Panel geometry. */
    private static int width, height, originX, originY;

    /** Scrollers for the records row, the description text and the entries row. */
    private Scroller leftScroll = new Scroller();
    /**
     * listScroll scrolls the description lines, leftScroll the records strip and rightScroll the
     * entries strip; each is reconfigured on every paint.
     */
    public Scroller listScroll = new Scroller();
    private Scroller rightScroll = new Scroller();

    /** Primary display lists. */
    public static Vector entries;
    /**
     * leftIndex selects in records and rightIndex in entries; the cursor copies are set from touch
     * hits, and -1 means no touch cell.
     */
    public static Vector records;
    public int leftIndex;
    private int leftCursor;
    public int rightIndex;
    private int rightCursor;

    /** Description panel text. */
    public String[] lines;
    public String title;
    /**
     * Top-left corner, size of the description panel; in touch mode on a wide screen they stay
     * fixed from the constructor, otherwise commitSelection sizes them to the text.
     */
    private int drawX, drawY;
    private int itemWidth, itemHeight;
    /**
     * Each cell is 28 pixels wide, and offsetY (height - 54) places the records strip near the
     * panel bottom, with the entries strip 28 pixels above it.
     */
    private int cellWidth = 28, offsetY;
    public MenuItem softKeyLeft, softKeyRight;
    public MenuItem buttonLeft, buttonCenter, buttonRight;

    /** Animation and selection state. */
    private int animTick;
    public BaseScreen child;
    public static Item hoverRecord;
    public static ItemStack selectedA, selectedB, selectedC;
    /**
     * Slot x positions, their slide destinations and y positions; the length set in setMode is 2
     * for modes 0 and others, 4 for mode 1 and 3 for mode 4.
     */
    private int[] barX, barTarget, barY;

    /** Status flags. */
    public boolean dirty, active, hasHint;
    /**
     * Changed only by the keyboard branch of update when cursorY is neither 0 nor 1, wrapping to
     * barX.length - 1.
     */
    private int scrollPos;
    private int hintX;
    public String hint;
    /**
     * cursorY is 0 for the entries strip, 1 for the records strip and -1 in touch mode before any
     * tap; scrollDelay counts down once per onEnter, and touch strip taps are ignored until it
     * reaches zero.
     */
    public byte cursorY, scrollDelay;

    /** Selection flags and keys used by rebuildLists(). */
    public static boolean flagA, flagB, flagC, flagD;
    /**
     * keyA, keyC and keyB are remembered typeIds that rebuildLists reapplies to selectedA,
     * selectedB and selectedC when asked; the matching flag true means the stack must come from
     * the waiting queue, false from pendingTasks. keyD picks hoverRecord by Item.extraValue.
     */
    public static short keyA, keyB, keyC, keyD;
    /**
     * typeB and typeC are passed to Item.listPurchasable and Item.listByKinds in rebuildLists.
     */
    private static byte typeA, typeB, typeC;

    /** Decoded string pool. */
    private static final String[] stringTable = new String[8];

    /**
     * Returns the one shared instance, building it on first use.
     */
    public static ItemListScreen getInstance() {
        if (instance == null) {
            return instance = new ItemListScreen();
        }
        return instance;
    }

    /** Resets scrollers, lists and cursors and rebuilds the current mode. */
    public final void reset() {
        leftScroll.reset();
        rightScroll.reset();
        listScroll.reset();
        entries = new Vector();
        leftIndex = 0;
        rightIndex = 0;
        hasHint = false;
        setMode(mode, false);
        cursorY = (byte) 0;
        leftCursor = 0;
        rightCursor = 0;
        if (Game.touchMode) {
            cursorY = (byte) -1;
            leftCursor = -1;
            rightCursor = -1;
        }
        rightCursor = 0;
        if (Game.touchMode) {
            rightCursor = -1;
        }
    }

    /** Switches the list mode and lays out the selection slots for it. */
    public final void setMode(byte mode, boolean resetView) {
        // Slot anchor: left is 44 pixels left of the panel centre (of the left half in touch mode,
        // leaving the right half to the text panel), top 35 above centre. With originX 5 and width
        // 176, left is 5 + 88 - 44 = 49.
        int left = originX + width / 2 - 44;
        int top = originY + height / 2 - 35;
        if (Game.touchMode) {
            left = originX + width / 4 - 44;
        }
        // Mode 0 places two slots side by side on one row, 66 apart; with left 49 they sit at x 49
        // and 115.
        if (mode == 0) {
            barX = new int[2];
            barTarget = new int[2];
            barY = new int[2];
            barX[0] = left;
            barX[1] = left + 44 + 22;
            barY[0] = top;
            barY[1] = top;
            barTarget[0] = barX[0];
            barTarget[1] = barX[1];
        } else if (mode == 1) {
            buttonCenter.label = stringTable[0];
            barX = new int[4];
            barTarget = new int[4];
            barY = new int[4];
            barX[1] = left - 22;
            barX[2] = left + 44 - 11;
            barX[3] = left + 44 + 22 + 22;
            barX[0] = left + 44 - 11;
            barY[1] = top + 11;
            barY[2] = top + 11;
            barY[3] = top + 11;
            barY[0] = top - 18;
            barTarget[0] = barX[0];
            barTarget[1] = barX[1];
            barTarget[2] = barX[2];
            barTarget[3] = barX[3];
            hintX = left + 44 - 1;
        } else if (mode == 4) {
            buttonCenter.label = stringTable[0];
            barX = new int[3];
            barTarget = new int[3];
            barY = new int[3];
            barX[1] = left + 44 + 20;
            barX[0] = left + 44 - 11;
            barX[2] = left + 44 - 42;
            barY[1] = top + 22;
            barY[0] = top - 11;
            barY[2] = top + 22;
            barTarget[0] = barX[0];
            barTarget[1] = barX[1];
            barTarget[2] = barX[1];
            hintX = left + 44 - 1;
        } else {
            buttonCenter.label = stringTable[1];
            barX = new int[2];
            barTarget = new int[2];
            barY = new int[2];
            barX[1] = left + 44 - 11;
            barX[0] = left + 44 - 11;
            barY[1] = top + 11;
            barY[0] = top - 18;
            barTarget[0] = barX[0];
            barTarget[1] = barX[1];
            hintX = left + 44 - 1;
        }
        new StringBuffer(stringTable[2]).append(mode).toString();
        animTick = 0;
        // With resetView the text scroller and cursor return to the top and the panel closes;
        // either way the left soft key goes back to buttonCenter.
        if (resetView) {
            cursorY = (byte) 0;
            if (Game.touchMode) {
                cursorY = (byte) -1;
            }
            leftKey = buttonCenter;
            active = false;
            listScroll.reset();
            dirty = false;
        } else {
            dirty = false;
            leftKey = buttonCenter;
        }
        // The new mode is stored before clearSelection because rebuildLists chooses its filter and
        // record source from this.mode.
        this.mode = mode;
        clearSelection();
        rebuildLists(true, false);
    }

    /**
     * lines starts with one empty string so drawTextLines can run before any selection; title and
     * hint come from stringTable, which the static initializer has already filled.
     */
    public ItemListScreen() {
        lines = new String[1];
        lines[0] = "";
        title = stringTable[3];
        hint = stringTable[4];

        // The panel fits the screen minus a 5-pixel margin and BaseScreen.itemCount rows of
        // height, capped at 176 by 220; a 240-pixel-wide screen gives 230, cut to 176.
        width = Game.screenWidth - 10;
        height = Game.screenHeight - BaseScreen.itemCount - 10;
        if (width > 176) {
            width = 176;
        }
        if (height > 220) {
            height = 220;
        }
        // Touch screens at least 320 wide get a 300-pixel panel, overriding the 176 cap.
        if (Game.screenWidth >= 320 && Game.touchMode) {
            width = 300;
        }

        // Centres the panel in the area above the soft keys and keeps each edge at least 5 pixels
        // from the screen edge.
        originX = Game.screenWidth / 2 - width / 2;
        originY = (Game.screenHeight - BaseScreen.itemCount) / 2 - height / 2;
        if (originY < 5) {
            originY = 5;
        }
        if (originX < 5) {
            originX = 5;
        }

        itemWidth = width;
        // On the 300-wide touch layout the text panel fills the right half below the title: drawX
        // is the centre and itemWidth is 300 / 2 - 8 = 142.
        if (Game.touchMode && width == 300) {
            drawX = originX + width / 2;
            drawY = originY + 55;
            itemWidth = width / 2 - 8;
            itemHeight = height - 54;
        }

        offsetY = height - 54;
        // softKeyLeft, which is also the right key, carries the back task, and the centre key
        // carries buttonLeft, whose CommandMenu action is also fired by touch cell taps in
        // onEnter.
        softKeyLeft = new MenuItem(stringTable[5], new ItemListBackTask(this));
        boolean centered = Game.touchMode;
        buttonLeft = new MenuItem("", new CommandMenu(this));
        buttonCenter = new MenuItem(stringTable[0], new ServerConnectAction(this));
        buttonRight = new MenuItem(stringTable[6], new ActionHandler6(this));
        softKeyRight = new MenuItem("", new NoOpAction2(this));
        rightKey = softKeyLeft;
        centerKey = buttonLeft;
        leftCursor = 0;
        if (Game.touchMode) {
            leftCursor = -1;
            cursorY = (byte) -1;
            rightCursor = -1;
        }
        // Both branches end with rightCursor at 0 for keys and -1 for touch.
        rightCursor = 0;
        if (Game.touchMode) {
            rightCursor = -1;
        }
    }

    /** Moves both bar targets to the first slot and restarts the animation. */
    public final void updateAnimation() {
        // Sends both animated slots to x = left + 33, the x shared by the centred slots in modes
        // 1, 4 and the rest. For 10 onEnter ticks drawBars makes the slots blink, and then onEnter
        // slides them.
        int left = originX + width / 2 - 44;
        if (Game.touchMode) {
            left = originX + width / 4 - 44;
        }
        int x = left + 44 - 11;
        barTarget[1] = x;
        barTarget[0] = x;
        animTick = 10;
        dirty = true;
    }

    /** Shows the description of the selected record or entry. */
    public final void commitSelection() {
        // On the records strip, Actor.entries must be non-empty and leftIndex inside records; an
        // empty strip can leave leftIndex at -1, which this rejects.
        if (cursorY == 1) {
            if (Actor.entries.size() == 0) {
                return;
            }
            if (leftIndex < 0 || leftIndex > records.size() - 1) {
                return;
            }
            Item item = (Item) records.elementAt(leftIndex);
            // flagFlip makes the server notice (the item's extraValue and the hero id) go out only
            // the first time an item is described.
            if (!item.flagFlip) {
                item.flagFlip = true;
                ServerSender.getInstance().sendBytePair(item.extraValue, Game.world.hero.id);
            }
            lines = BitmapFont.fontArray[0].wrapText(item.describe(false), itemWidth - 10);
        } else if (cursorY == 0) {
            // On the entries strip the text is built from the ItemData name followed by its
            // description, each passed through Item.wrapLines with stringTable[7], then wrapped to
            // the panel width minus 10.
            if (entries.size() <= 0 || rightIndex < 0 || rightIndex > entries.size() - 1) {
                return;
            }
            ItemStack selected = (ItemStack) entries.elementAt(rightIndex);
            ItemData def = GameResources.findEntityByKey(selected.typeId);
            String text = Item.wrapLines(def.name, stringTable[7]);
            text = text + Item.wrapLines(def.description, stringTable[7]);
            lines = BitmapFont.fontArray[0].wrapText(text, itemWidth - 10);
        }

        // Without touch the panel is sized to the text: one line gives height 35 centred on the
        // font height, and n lines give n * itemCount + 8, capped at 150. With itemCount 16 and 4
        // lines that is 72, and drawY never rises above originY.
        if (!Game.touchMode) {
            if (lines.length == 1) {
                itemHeight = 35;
                drawY = Game.screenHeight / 2 - BitmapFont.fontArray[0].getCharHeight() / 2;
            } else {
                itemHeight = lines.length * BaseScreen.itemCount + 8;
                drawY = Game.screenHeight / 2 - lines.length * (BaseScreen.itemCount - 3) / 2;
            }
            if (drawY < originY) {
                drawY = originY;
            }
            if (itemHeight > 150) {
                itemHeight = 150;
            }
            drawX = originX;
        }

        // active makes update scroll text instead of moving the cursor and makes onEnter drive
        // only listScroll; softKeyRight becomes the left key, and also the centre key when keys
        // are used.
        active = true;
        if (!Game.touchMode) {
            centerKey = softKeyRight;
        }
        leftKey = softKeyRight;
    }

    /** Draws the description panel background and border. */
    private void drawHighlight(Graphics graphics) {
        // The touch panel starts 27 pixels above drawY and the keyed one 10 below; the fill and
        // the border use the same rectangle, itemHeight - 8 tall.
        graphics.setColor(0x645F);
        int yOffset = Game.touchMode ? -27 : 10;
        graphics.fillRect(drawX + 2, drawY + yOffset, itemWidth, itemHeight - 8);
        graphics.setColor(0xFFF640);
        graphics.drawRect(drawX + 2, drawY + yOffset, itemWidth, itemHeight - 8);
    }

    /** Renders the wrapped description text. */
    private void drawTextLines(Graphics graphics) {
        // On the 300-wide layout the panel background is drawn even while closed, so the right
        // half stays framed; narrower layouts draw nothing until commitSelection opens it.
        Game.resetClip(graphics);
        if (width >= 300) {
            drawHighlight(graphics);
            if (!active) {
                return;
            }
        } else {
            if (!active) {
                return;
            }
            drawHighlight(graphics);
        }

        // Touch mode lifts the text area 24 pixels; listScroll is reconfigured from the current
        // line count and panel bounds, then clips drawing to the text area.
        int offsetAdj = Game.touchMode ? 24 : 0;
        listScroll.configure(lines.length, BaseScreen.itemCount - 2, drawX, drawY - offsetAdj, itemWidth - 2, itemHeight - 10, true, 0);
        listScroll.clipTo(graphics, drawX, drawY + (Game.touchMode ? 2 : 10) - offsetAdj, itemWidth - 2, itemHeight - 15);

        for (int i = 0; i < lines.length; i++) {
            if (!lines[i].equals("")) {
                // A leading font digit selects the font; other lines use font 0 from their first character.
                int fontIndex = (byte) (lines[i].charAt(0) - 48);
                int offset = 1;
                if (!Board.isPlainChar(lines[i].charAt(0))) {
                    fontIndex = 0;
                    offset = 0;
                }
                // Lines advance itemCount - 3 pixels each, the first starting 14 below drawY with
                // keys and 20 above it with touch; font indices of 5 or more fall back to font 0.
                int xPos = drawX + 8;
                int yPos = drawY + i * (BaseScreen.itemCount - 3) + (Game.touchMode ? 6 : 14) - (offsetAdj + (Game.touchMode ? 2 : 0));
                BitmapFont.fontArray[fontIndex >= 5 ? 0 : fontIndex].drawString(graphics, lines[i].substring(offset), xPos, yPos, 0);
            }
        }
    }

    /** Draws the current ItemListScreen scene. */
    public final void paint(Graphics graphics) {
        // The screen this one was opened from is painted first, so this panel overlays it.
        if (child != null) {
            child.paint(graphics);
        }
        GameResources.drawLabelBox(graphics, originX, originY, width, height, 25, title, true, offsetY - 28);

        Game.resetClip(graphics);
        // Records cells sit at originX + 28 * idx below the entries strip; the cursor cell is
        // filled grey, and the hover record gets a double cyan outline matched by extraValue, not
        // by object.
        leftScroll.configure(Actor.entries.size(), cellWidth, originX, originY + 28 + offsetY, width - 2, 27, false, 0);
        leftScroll.clipTo(graphics, originX + 2, originY + 23 + offsetY, width - 4, 31);

        for (int idx = 0; idx < records.size(); idx++) {
            if (leftIndex == idx && cursorY == 1) {
                graphics.setColor(0x636363);
                graphics.fillRect(originX + cellWidth * idx, originY + 23 + offsetY, cellWidth, 28);
            }
            Item item = (Item) records.elementAt(idx);
            item.draw(graphics, originX + cellWidth * idx + cellWidth / 2, originY + 36 + offsetY);
            graphics.setColor(0xDDAC0E);
            graphics.fillRect(originX + cellWidth * idx, originY + 22 + offsetY, 1, 29);
            if (hoverRecord != null && hoverRecord.extraValue == item.extraValue) {
                graphics.setColor(0x31DFFF);
                graphics.drawRect(originX + cellWidth * idx + 1, originY + 23 + offsetY, cellWidth - 2, 28);
                graphics.drawRect(originX + cellWidth * idx + 2, originY + 24 + offsetY, cellWidth - 4, 26);
            }
        }

        graphics.setColor(0xDDAC0E);
        // A closing divider after the last record marks the strip's right end.
        graphics.fillRect(originX + cellWidth * records.size(), originY + 22 + offsetY, 1, 29);
        Game.resetClip(graphics);

        // In touch mode the entries strip stops short of the text panel by itemWidth.
        int offsetRight = !Game.touchMode ? width - 2 : width - 2 - itemWidth;
        rightScroll.configure(entries.size(), cellWidth + 2, originX, originY + offsetY, offsetRight, 27, false, 0);
        rightScroll.clipTo(graphics, originX + 2, originY + 23 + offsetY - 28, offsetRight - 2, 31);

        // Stacks from the waiting queue carry selected = true and get a purple fill; the grey
        // cursor is painted again over it so it stays visible.
        for (int idx = 0; idx < entries.size(); idx++) {
            if (rightIndex == idx && cursorY == 0) {
                graphics.setColor(0x636363);
                graphics.fillRect(originX + cellWidth * idx, originY + 24 + offsetY - 28, cellWidth, 26);
            }

            ItemStack entry = (ItemStack) entries.elementAt(idx);
            if (entry.selected) {
                graphics.setColor(0x320033);
                graphics.fillRect(originX + cellWidth * idx, originY + 24 + offsetY - 28, cellWidth, 26);
                if (rightIndex == idx && cursorY == 0) {
                    graphics.setColor(0x636363);
                    graphics.fillRect(originX + cellWidth * idx, originY + 24 + offsetY - 28, cellWidth, 26);
                }
            }

            // A slot outline needs both the same typeId and the same selected flag, because one
            // typeId can appear once from each queue.
            if (selectedA != null && selectedA.typeId == entry.typeId && selectedA.selected == entry.selected) {
                graphics.setColor(0x31DFFF);
                graphics.drawRect(originX + cellWidth * idx + 1, originY + 24 + offsetY - 28, cellWidth - 2, 25);
                graphics.drawRect(originX + cellWidth * idx + 2, originY + 24 + offsetY - 27, cellWidth - 4, 23);
            }
            if (selectedB != null && selectedB.typeId == entry.typeId && selectedB.selected == entry.selected) {
                graphics.setColor(0xE31DFFF);
                graphics.drawRect(originX + cellWidth * idx + 1, originY + 24 + offsetY - 28, cellWidth - 2, 25);
                graphics.drawRect(originX + cellWidth * idx + 2, originY + 24 + offsetY - 27, cellWidth - 4, 23);
            }
            if (selectedC != null && selectedC.typeId == entry.typeId && selectedC.selected == entry.selected) {
                graphics.setColor(0xE31DFFF);
                graphics.drawRect(originX + cellWidth * idx + 1, originY + 24 + offsetY - 28, cellWidth - 2, 25);
                graphics.drawRect(originX + cellWidth * idx + 2, originY + 24 + offsetY - 27, cellWidth - 4, 23);
            }
            ItemData def = GameResources.findEntityByKey(entry.typeId);
            // ItemData.weight is passed as the sprite to draw, and the count is right-aligned at
            // the cell's right edge just above the strip.
            GameResources.drawSpriteSimple(graphics, def.weight, originX + cellWidth * idx + cellWidth / 2, originY + 24 + offsetY - 28 + 13);
            BitmapFont.fontArrayI[3].drawString(graphics, new StringBuffer(String.valueOf(entry.count)).toString(), originX + cellWidth * idx + cellWidth - 1, originY + 22 + offsetY - BitmapFont.fontArrayI[3].getCharHeight(), 1);
            graphics.setColor(0xDDAC0E);
            graphics.fillRect(originX + cellWidth * idx, originY + 22 + offsetY - 28, 1, 29);
        }
        graphics.fillRect(originX + cellWidth * entries.size(), originY + 22 + offsetY - 28, 1, 28);

        Game.resetClip(graphics);
        // The slots are drawn before the text panel so an open panel covers them, and super.paint
        // draws the soft keys last.
        drawBars(graphics);
        drawTextLines(graphics);
        super.paint(graphics);
    }

    /** Draws the selection slots, their sprites and the hint box. */
    private void drawBars(Graphics graphics) {
        // Each slot is a 22-pixel white square whose grey inside is filled only on even animTick
        // values, so during the 10-tick countdown from updateAnimation the slots flash white.
        for (int i = 0; i < barX.length; i++) {
            graphics.setColor(0xFFFFFF);
            graphics.fillRect(barX[i], barY[i], 22, 22);
            if (animTick % 2 == 0) {
                graphics.setColor(0x636363);
                graphics.fillRect(barX[i] + 1, barY[i] + 1, 20, 20);
            }
        }

        // Outside mode 1, slot 0 shows the hover record and slot 1 selectedA, with mode 4 adding
        // selectedB in slot 2; mode 1 shows selectedB, selectedA and selectedC in slots 1, 2 and
        // 3.
        if (mode != 1) {
            if (selectedA != null) {
                ItemData def = GameResources.findEntityByKey(selectedA.typeId);
                GameResources.drawSpriteSimple(graphics, def.weight, barX[1] + 10, barY[1] + 10);
            }
            if (hoverRecord != null) {
                hoverRecord.draw(graphics, barX[0] + 10, barY[0] + 10);
            }
            if (mode == 4 && selectedB != null) {
                ItemData def2 = GameResources.findEntityByKey(selectedB.typeId);
                GameResources.drawSpriteSimple(graphics, def2.weight, barX[2] + 10, barY[2] + 10);
            }
        } else if (mode == 1) {
            if (selectedA != null) {
                ItemData def = GameResources.findEntityByKey(selectedA.typeId);
                GameResources.drawSpriteSimple(graphics, def.weight, barX[2] + 10, barY[2] + 10);
            }
            if (selectedB != null) {
                ItemData def2 = GameResources.findEntityByKey(selectedB.typeId);
                GameResources.drawSpriteSimple(graphics, def2.weight, barX[1] + 10, barY[1] + 10);
            }
            if (selectedC != null) {
                ItemData def3 = GameResources.findEntityByKey(selectedC.typeId);
                GameResources.drawSpriteSimple(graphics, def3.weight, barX[3] + 10, barY[3] + 10);
            }
            if (hoverRecord != null) {
                hoverRecord.draw(graphics, barX[0] + 10, barY[0] + 10);
            }
        }

        // The hint box is 120 by 20, centred on hintX and set 24 above the records strip; it
        // appears only after reload sets hasHint.
        if (mode != 0 && hasHint && !hint.equals("")) {
            int hintY = originY + offsetY - 24;
            graphics.setColor(0xFFFFFF);
            graphics.fillRect(hintX - 60, hintY - 3, 120, 20);
            graphics.setColor(0x312B28);
            graphics.fillRect(hintX - 59, hintY - 2, 118, 18);
            BitmapFont.fontArray[0].drawString(graphics, hint, hintX, hintY, 2);
            return;
        }
    }

    /** Advances the slot animation and handles scroller input. */
    public final void onEnter() {
        // The child screen is advanced first, as paint draws it first.
        if (child != null) {
            child.onEnter();
        }

        animTick -= 1;
        if (animTick < 0) {
            animTick = 0;
        }

        // Once the blink countdown ends, slots 0 and 1 move half the remaining distance per tick.
        // From 49 to 82 the steps are 65, 73, 77, 79, 80, 81, then a snap to 82 when the
        // half-distance shifts to 0.
        if (animTick <= 0) {
            // Slide the first two slots halfway towards their targets each tick.
            if (barX[0] != barTarget[0]) {
                if (barTarget[0] - barX[0] >> 1 == 0) {
                    barX[0] = barTarget[0];
                } else {
                    barX[0] += barTarget[0] - barX[0] >> 1;
                }
            }
            if (barX[1] != barTarget[1]) {
                if (barTarget[1] - barX[1] >> 1 == 0) {
                    barX[1] = barTarget[1];
                } else {
                    barX[1] += barTarget[1] - barX[1] >> 1;
                }
            }
        }

        // scrollDelay is kept at zero or above, and touch strip input resumes when it reaches
        // zero.
        if (scrollDelay > 0) {
            scrollDelay -= 1;
        }
        if (scrollDelay <= 0) {
            scrollDelay = 0;
        }

        boolean consumedLeft = false;
        boolean consumedRight = false;

        // No input is taken while a popup is open.
        if (Game.popup == null) {
            if (Game.touchMode) {
                // Only one scroller keeps its finished flag per tick, in the order text, records,
                // entries, so a single tap never acts on two areas.
                if (listScroll.finished) {
                    leftScroll.finished = false;
                    rightScroll.finished = false;
                } else if (leftScroll.finished) {
                    listScroll.finished = false;
                    rightScroll.finished = false;
                } else if (rightScroll.finished) {
                    leftScroll.finished = false;
                    listScroll.finished = false;
                }

                // A hit on the records strip moves the cursor there; FlagHolder.mode carries the
                // hit index, and a confirming tap while the panel is open runs the right key's
                // action.
                if (leftScroll.finished && !Game.menu.enabled && scrollDelay == 0) {
                    cursorY = (byte) 1;
                    FlagHolder state = leftScroll.step();
                    if (state.enabled || state.visible) {
                        leftIndex = state.mode;
                        leftCursor = state.mode;
                        consumedLeft = true;
                        if (rightKey != null && active && Game.isConfirmTap()) {
                            rightKey.action.execute();
                        }
                    }
                }
                leftScroll.animate();

                // The entries strip follows the same steps, setting cursorY to 0 and updating
                // rightIndex.
                if (rightScroll.finished && !Game.menu.enabled && scrollDelay == 0) {
                    cursorY = (byte) 0;
                    FlagHolder state = rightScroll.step();
                    if (state.enabled || state.visible) {
                        rightIndex = state.mode;
                        rightCursor = state.mode;
                        consumedRight = true;
                        if (rightKey != null && active && Game.isConfirmTap()) {
                            rightKey.action.execute();
                        }
                    }
                }
                rightScroll.animate();

                Object unused = null;
                if (listScroll.finished && !Game.menu.enabled) {
                    listScroll.step();
                }
                listScroll.animate();

                // While the game is not busy, a hit on a cell inside its list runs buttonLeft's
                // action, and all three finished flags are then cleared so each tap is handled
                // once.
                if (!Game.busy) {
                    if (leftScroll.finished && consumedLeft) {
                        if (leftIndex > -1 && leftIndex <= records.size() - 1) {
                            if (leftCursor != -1) {
                                leftIndex = leftCursor;
                            }
                            buttonLeft.action.execute();
                        }
                    } else if (rightScroll.finished && consumedRight && rightIndex > -1 && rightIndex <= entries.size() - 1) {
                        if (rightCursor != -1) {
                            rightIndex = rightCursor;
                        }
                        buttonLeft.action.execute();
                    }
                    listScroll.finished = false;
                    leftScroll.finished = false;
                    rightScroll.finished = false;
                }
            } else if (!active) {
                FlagHolder stateL = leftScroll.step();
                if (stateL.enabled || stateL.visible) {
                    leftIndex = stateL.mode;
                    leftScroll.scrollTo(leftIndex * (cellWidth + 2));
                }
                leftScroll.animate();

                FlagHolder stateR = rightScroll.step();
                if (stateR.enabled || stateR.visible) {
                    rightIndex = stateR.mode;
                    rightScroll.scrollTo(rightIndex * (cellWidth + 2));
                }
                rightScroll.animate();
            } else {
                listScroll.step();
                listScroll.animate();
            }
        }

        super.onEnter();
    }

    /** Handles keyboard movement. */
    public final void update() {
        // Each key flag is cleared when read, so one press acts once; with the panel open, keys 2
        // and 8 scroll the text 50 pixels, clamped to 0 and maxX.
        if (active) {
            if (Game.keys[2]) {
                Game.keys[2] = false;
                listScroll.offsetX -= 50;
                if (listScroll.offsetX < 0) {
                    listScroll.offsetX = 0;
                }
            } else if (Game.keys[8]) {
                Game.keys[8] = false;
                listScroll.offsetX += 50;
                if (listScroll.offsetX > listScroll.maxX) {
                    listScroll.offsetX = listScroll.maxX;
                }
            }
        } else {
            // Keys 2 and 8 switch between the entries row (0) and the records row (1), clamped to
            // that range.
            if (Game.keys[2]) {
                Game.keys[2] = false;
                cursorY -= 1;
                if (cursorY < 0) {
                    cursorY = (byte) 0;
                }
            } else if (Game.keys[8]) {
                Game.keys[8] = false;
                cursorY += 1;
                if (cursorY > 1) {
                    cursorY = (byte) 1;
                }
            }

            // Left and right wrap within the current row: with 5 records, moving left from 0 gives
            // 4 and scrolls to 4 * 28 = 112. An empty strip wraps to -1 going left.
            if (Game.keys[4]) {
                Game.keys[4] = false;
                if (cursorY == 1) {
                    leftIndex -= 1;
                    if (leftIndex < 0) {
                        leftIndex = records.size() - 1;
                    }
                    leftScroll.scrollTo(leftIndex * cellWidth);
                } else if (cursorY == 0) {
                    rightIndex -= 1;
                    if (rightIndex < 0) {
                        rightIndex = entries.size() - 1;
                    }
                    rightScroll.scrollTo(rightIndex * cellWidth);
                } else {
                    scrollPos -= 1;
                    if (scrollPos < 0) {
                        scrollPos = barX.length - 1;
                    }
                }
            } else if (Game.keys[6]) {
                Game.keys[6] = false;
                if (cursorY == 1) {
                    leftIndex += 1;
                    if (leftIndex > records.size() - 1) {
                        leftIndex = 0;
                    }
                    leftScroll.scrollTo(leftIndex * cellWidth);
                } else if (cursorY == 0) {
                    rightIndex += 1;
                    if (rightIndex > entries.size() - 1) {
                        rightIndex = 0;
                    }
                    rightScroll.scrollTo(rightIndex * cellWidth);
                } else {
                    scrollPos -= 1;
                    if (scrollPos < 0) {
                        scrollPos = barX.length - 1;
                    }
                }
            }
        }

        super.update();
    }

    // ---------- Key predicate helpers ----------
    public static boolean isSpecialKey(int keyCode) {
        // True for key codes 0 through 4.
        if (keyCode >= 0 && keyCode <= 4) {
            return true;
        }
        return false;
    }

    public static boolean isCursorKey(int keyCode) {
        // True for 5 through 7 and for the two listed codes.
        if (keyCode >= 5 && keyCode <= 7 || keyCode == 155 || keyCode == 412) {
            return true;
        }
        return false;
    }

    public static boolean isSymbolKey(int keyCode) {
        // True for 8 through 11 and for the four listed codes.
        if (keyCode >= 8 && keyCode <= 11 || keyCode == 66 || keyCode == 245
                || keyCode == 157 || keyCode == 158) {
            return true;
        }
        return false;
    }

    public static boolean isFirstType(int type) {
        // Matches the gem kind that mode 4 routes to selectedA.
        if (type == ItemData.KIND_GEM) {
            return true;
        }
        return false;
    }

    public static boolean isSecondType(int type) {
        // Matches the scroll kind that mode 4 routes to selectedB.
        if (type == ItemData.KIND_SCROLL) {
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the list contents for the current mode.
     * Copies from the WalkingSprite queues.
     */
    private void rebuildLists(boolean clearBag, boolean applyLastSelection) {
        // Each pass keeps only stacks whose ItemData quality fits the mode, and re-points a
        // selection to the fresh stack with the same typeId from the same queue. p0-p2 and q0-q2
        // record which selections matched in each pass.
        entries.removeAllElements();
        if (clearBag) {
            records.removeAllElements();
        }

        Vector queue = WalkingSprite.pendingTasks;
        int count = queue.size();
        ItemStack selected;
        int p0 = 0, p1 = 0, p2 = 0;

        for (int i = 0; i < count; i++) {
            selected = (ItemStack) queue.elementAt(i);
            ItemData found = GameResources.findEntityByKey(selected.typeId);
            if (mode == 0) {
                if (found.quality == ItemData.KIND_ARMOR) {
                    // Pending stacks match only a selection whose selected flag is false; the
                    // waiting pass below matches only true.
                    if (selectedA != null && selectedA.typeId == selected.typeId && !selectedA.selected) {
                        selectedA = selected;
                        p0 = 1;
                    }
                    entries.addElement(selected);
                }
            } else if (mode == 2) {
                if (found.quality == ItemData.KIND_POTION) {
                    if (selectedA != null && selectedA.typeId == selected.typeId && !selectedA.selected) {
                        selectedA = selected;
                    }
                    entries.addElement(selected);
                }
            } else if (mode == 3) {
                if (found.quality == ItemData.KIND_KEY) {
                    if (selectedA != null && selectedA.typeId == selected.typeId && !selectedA.selected) {
                        selectedA = selected;
                    }
                    entries.addElement(selected);
                }
            } else if (mode == 4) {
                if (found.quality == ItemData.KIND_GEM || found.quality == ItemData.KIND_SCROLL) {
                    if (selectedA != null && selectedA.typeId == selected.typeId && !selectedA.selected && found.quality == ItemData.KIND_GEM) {
                        selectedA = selected;
                        p0 = 1;
                    }
                    if (selectedB != null && selectedB.typeId == selected.typeId && !selectedB.selected && found.quality == ItemData.KIND_SCROLL) {
                        selectedB = selected;
                        p1 = 1;
                    }
                    entries.addElement(selected);
                }
            } else if (found.quality == 0) {
                if (selectedA != null && selectedA.typeId == selected.typeId && !selectedA.selected) {
                    selectedA = selected;
                    p0 = 1;
                } else if (selectedA == null && applyLastSelection && keyA == selected.typeId && !flagA) {
                    selectedA = selected;
                    p0 = 1;
                }
                if (selectedB != null && selectedB.typeId == selected.typeId && !selectedB.selected) {
                    selectedB = selected;
                    p1 = 1;
                } else if (selectedB == null && applyLastSelection && keyC == selected.typeId && !flagC) {
                    selectedB = selected;
                    p1 = 1;
                }
                if (selectedC != null && selectedC.typeId == selected.typeId && !selectedC.selected) {
                    selectedC = selected;
                    p2 = 1;
                } else if (selectedC == null && applyLastSelection && keyB == selected.typeId && !flagB) {
                    selectedC = selected;
                    p2 = 1;
                }
                entries.addElement(selected);
            }
        }

        // Second pass over the waiting queue: each kept stack is marked selected = true, which
        // paint shows in purple.
        queue = WalkingSprite.waiting;
        count = queue.size();
        int q0 = 0, q1 = 0, q2 = 0;

        for (int j = 0; j < count; j++) {
            selected = (ItemStack) queue.elementAt(j);
            ItemData found2 = GameResources.findEntityByKey(selected.typeId);
            if (mode == 0) {
                if (found2.quality == ItemData.KIND_ARMOR) {
                    if (selectedA != null && selectedA.typeId == selected.typeId && selectedA.selected) {
                        selectedA = selected;
                        q0 = 1;
                    }
                    entries.addElement(selected);
                    selected.selected = true;
                }
            } else if (mode == 2) {
                if (found2.quality == ItemData.KIND_POTION) {
                    if (selectedA != null && selectedA.typeId == selected.typeId && selectedA.selected) {
                        selectedA = selected;
                    }
                    entries.addElement(selected);
                    selected.selected = true;
                }
            } else if (mode == 3) {
                if (found2.quality == ItemData.KIND_KEY) {
                    if (selectedA != null && selectedA.typeId == selected.typeId && selectedA.selected) {
                        selectedA = selected;
                    }
                    entries.addElement(selected);
                    selected.selected = true;
                }
            } else if (mode == 4) {
                if (found2.quality == ItemData.KIND_GEM || found2.quality == ItemData.KIND_SCROLL) {
                    if (selectedA != null && selectedA.typeId == selected.typeId && selectedA.selected && found2.quality == ItemData.KIND_GEM) {
                        selectedA = selected;
                        q0 = 1;
                    }
                    if (selectedB != null && selectedB.typeId == selected.typeId && selectedB.selected && found2.quality == ItemData.KIND_SCROLL) {
                        selectedB = selected;
                        q1 = 1;
                    }
                    entries.addElement(selected);
                    selected.selected = true;
                }
            } else if (found2.quality == 0) {
                if (selectedA != null && selectedA.typeId == selected.typeId && selectedA.selected) {
                    selectedA = selected;
                    q0 = 1;
                } else if (selectedA == null && applyLastSelection && keyA == selected.typeId && flagA) {
                    selectedA = selected;
                    q0 = 1;
                }
                if (selectedB != null && selectedB.typeId == selected.typeId && selectedB.selected) {
                    selectedB = selected;
                    q1 = 1;
                } else if (selectedB == null && applyLastSelection && keyC == selected.typeId && flagC) {
                    selectedB = selected;
                    q1 = 1;
                }
                if (selectedC != null && selectedC.typeId == selected.typeId && selectedC.selected) {
                    selectedC = selected;
                    q2 = 1;
                } else if (selectedC == null && applyLastSelection && keyB == selected.typeId && flagB) {
                    selectedC = selected;
                    q2 = 1;
                }
                entries.addElement(selected);
                selected.selected = true;
            }
        }

        // Only mode 0 drops selections that matched in neither pass; other modes keep them.
        if (mode == 0) {
            if (p0 == 0 && q0 == 0) {
                selectedA = null;
            }
            if (p1 == 0 && q1 == 0) {
                selectedB = null;
            }
            if (p2 == 0 && q2 == 0) {
                selectedC = null;
            }
        }

        // Mode 2 lists purchasable items for typeB, mode 3 lists items excluding kind 0, modes 0
        // and 4 list kinds typeB and typeC, and the rest list available items.
        if (mode != 0 && mode != 4) {
            if (mode == 2) {
                records = Item.listPurchasable(typeB, 1);
            } else if (mode == 3) {
                records = Item.listExcludingKind(0);
            } else {
                records = Item.listAvailable();
            }
        } else {
            records = Item.listByKinds(typeB, typeC);
        }

        // The first record whose extraValue equals keyD becomes hoverRecord and ends the method;
        // if none matches, hoverRecord is left as it was.
        for (int k = 0; k < records.size(); k++) {
            Item item = (Item) records.elementAt(k);
            if (keyD == item.extraValue) {
                hoverRecord = item;
                return;
            }
        }
    }

    /**
     * Syncs description if the current item changed.
     */
    public final void refreshText(int itemId) {
        Item item;
        // Rewraps the text only when the record under leftIndex has the given id; the panel's open
        // state is left unchanged.
        if (leftIndex >= 0 && leftIndex < records.size() && (item = (Item) records.elementAt(leftIndex)) != null && item.extraValue == itemId) {
            lines = BitmapFont.fontArray[0].wrapText(item.describe(false), itemWidth - 10);
        }
    }

    /** Rebuilds the lists and shows the hint. */
    public final void reload() {
        // Unlike clearSelection, the current selections are kept and remembered keys may refill
        // empty ones.
        rebuildLists(false, true);
        hasHint = true;
    }

    /** Clears selection, then rebuilds the lists. */
    public final void clearSelection() {
        // Selections are dropped before the rebuild so rebuildLists cannot re-point stale stacks.
        selectedA = null;
        selectedB = null;
        selectedC = null;
        hoverRecord = null;
        rebuildLists(true, false);
    }

    /** Delegates to the base screen. */
    public final void execute() {
        super.execute();
    }

    /** Remembers the screen drawn beneath this one. */
    public final void activateFrom(BaseScreen start) {
        // paint and onEnter draw and advance this child beneath the panel.
        child = start;
        super.activateFrom(start);
    }

    /** Returns the value for 1 to 5, otherwise 0. */
    private static int clampLevel(int level) {
        // Only 1 through 5 pass through: 3 gives 3, while 0, 7 or -1 give 0.
        switch (level) {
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

    /** Decodes length-prefixed strings into {@code out}, starting at {@code offset}. */
    private static void decodeStrings(String encoded, int key, String[] out, int offset) {
        // Each char is XORed with the key and one of seven masks picked by its position mod 7. The
        // result is read as runs, where a char gives a length and the next that many chars form a
        // string. The strings are interned and stored from out[offset] on, so out must have room
        // for every run.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0: mask = 7261; break;
                case 1: mask = 18899; break;
                case 2: mask = 50692; break;
                case 3: mask = 42269; break;
                case 4: mask = 6601; break;
                case 5: mask = 16485; break;
                default: mask = 60299; break;
            }
            chars[i] ^= key ^ mask;
        }
        int pos = 0;
        int idx = offset;
        while (pos < chars.length) {
            int len = chars[pos++];
            out[idx++] = new String(chars, pos, len).intern();
            pos += len;
        }
    }

    static {
        // stringTable is filled before any instance exists, so labels, title and hint can be read
        // in the constructor and setMode. Keys of -1 start with nothing remembered for
        // rebuildLists to reapply.
        decodeStrings("", 47742, stringTable, 0);
        int unusedMask = 6230 << 16 | 20463;

        entries = new Vector();
        selectedA = null;
        selectedB = null;
        selectedC = null;
        records = new Vector();
        flagD = true;
        keyA = (short) -1;
        keyB = (short) -1;
        keyC = (short) -1;
        typeA = (byte) 0;
        typeB = (byte) 1;
        typeC = (byte) 4;
    }
}
