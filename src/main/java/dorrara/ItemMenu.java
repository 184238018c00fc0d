/*
 * A singleton menu screen that shows the `PageSlot` entries of `items` as sprites, highlights the
 * one at `selected` with a tooltip, and can show a scrolling text popup filled by `setText`.
 * `update` moves the selection with keys 4 and 6, or with a pointer hit on one of the eight slot
 * boxes in `itemX`/`itemY`, and scrolls the popup with keys 2 and 8. `activateSelected`, `goBack`
 * and `scrollDown` send the selected index to `ServerSender` with codes 1, 2 and 3. Touch mode
 * uses a 300-pixel box with the popup on its right half; key mode uses a 180-pixel box with a
 * centred popup. The `expanded` flag decides whether the popup text is drawn and whether arrow
 * keys select or scroll.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemMenu extends BaseScreen
{

    /**
     * The screen this one was opened from. `paint` draws it first, beneath the menu, and `onEnter`
     * is forwarded to it.
     */
    public BaseScreen overlay;
    public String title;
    private static ItemMenu instance;
    /**
     * Set by `setText`. While it is set in key mode, keys 4 and 6 no longer move the selection and
     * keys 2 and 8 scroll the popup instead.
     */
    private boolean expanded;
    private String lines[];
    /**
     * Screen-space top-left corners of the eight slots. `update` uses them as pointer hit boxes 16
     * pixels wide and 31 high, edges included.
     */
    public int itemX[];
    public int itemY[];
    private int top;
    private int left;
    private int width;
    private int height;
    private int popupHeight;
    private int popupWidth;
    private int popupX;
    private int popupY;
    /**
     * Index into `items` and into the slot arrays. Keys 4 and 6 wrap it at both ends.
     */
    private int selected;
    public Scroller scrollBar;
    public Vector items;
    public MenuItem selectButton;
    public MenuItem backButton;
    public MenuItem downButton;
    public MenuItem cancelButton;
    private MenuItem upButton;
    private MenuItem clearButton;
    /**
     * Is 76 in touch mode and is zeroed by `initLayout` in key mode. It shifts the slots left and
     * sets the x offset of the central sprite.
     */
    private int iconOffset;
    /**
     * Rebuilt on every `paint` from the selected tile. It stays null when that entry is null or
     * `selected` is out of range.
     */
    private String tooltip;
    /**
     * Filled once by the static initializer. Slots 0–4 are button labels, 5 is the delimiter given
     * to `Trig.split`, 6–8 are status texts chosen by `PageSlot.flags`, and 9 joins a label to its
     * status.
     */
    private static final String STRINGS[] = new String[10];

    // Fills the string table from the packed literal
    static
    {
        decodeStrings("", 59983, STRINGS, 0);
        int i = 368444789;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ItemMenu getInstance()
    {
        if(instance == null)
            return instance = new ItemMenu();
        else
            return instance;
    }

    /**
     * With empty `items`, `size() - 1` is -1, so nothing is sent.
     */
    public final void activateSelected()
    {
        if(selected >= 0 && selected <= items.size() - 1)
        {
            ServerSender.getInstance().sendBytesReversed(selected, 1);
            items.elementAt(selected);
        }
    }

    public static boolean isExpanded(ItemMenu menu1)
    {
        return menu1.expanded;
    }

    public static void setExpanded(ItemMenu menu1, boolean flag)
    {
        menu1.expanded = false;
    }

    public static int getSelected(ItemMenu menu1)
    {
        return menu1.selected;
    }

    /**
     * Wraps the text at 120 pixels in key mode, or at `popupWidth - 16` in touch mode (144 - 16 =
     * 128 with the constructor's layout).
     */
    public final void setText(String s)
    {
        int i = 0;
        int j = 120;
        if(Game.touchMode)
            j = popupWidth - 16;
        String as[] = Trig.split(s, STRINGS[5]);
        // The first pass only counts the wrapped rows, so `as1` can be given its exact size before
        // the second pass fills it.
        for(int l = 0; l < as.length; l++)
            i += BitmapFont.fontArray[0].wrapText(as[l], j).length;
        String as1[] = new String[i];
        int i1 = 0;
        for(int k1 = 0; k1 < as.length; k1++)
        {
            String as2[] = BitmapFont.fontArray[0].wrapText(as[k1], j);
            for(int j2 = 0; j2 < as2.length; j2++)
                as1[i1++] = as2[j2];

        }

        lines = as1;
        // In key mode the popup is sized to its text. For example, if `BaseScreen.itemCount` were
        // 17, four rows would give a height of 4*14+5 = 61.
        if(!Game.touchMode)
        {
            if(lines.length == 1)
            {
                popupHeight = 35;
                popupY = Game.screenHeight / 2 - BitmapFont.fontArray[0].getCharHeight() / 2;
            } else
            {
                popupHeight = lines.length * (BaseScreen.itemCount - 3) + 5;
                popupY = Game.screenHeight / 2 - (lines.length * (BaseScreen.itemCount - 3)) / 2;
            }
            // Clamping the top to 5 and the height to 150 keeps long text on screen; the rest is
            // reached through `scrollBar`.
            if(popupY < 5)
                popupY = 5;
            if(popupHeight > 150)
                popupHeight = 150;
            popupX = Game.screenWidth / 2 - 75;
        }
        expanded = true;
        // In key mode both the centre and right soft keys are rebound to `clearButton`, so select
        // and cancel stop running their own actions.
        if(!Game.touchMode)
        {
            centerKey = clearButton;
            rightKey = clearButton;
        }
    }

    /**
     * Sends the index with code 2, without the range check that `activateSelected` applies.
     */
    public final void goBack()
    {
        ServerSender.getInstance().sendBytesReversed(selected, 2);
    }

    public final void scrollDown()
    {
        ServerSender.getInstance().sendBytesReversed(selected, 3);
    }

    /**
     * Slot offsets are relative to a 150x150 square centred on the screen, moved down 12 and left
     * by `iconOffset`. On a 240x320 screen in key mode the origin is (45, 97), so slot 0 lands at
     * (55, 169).
     */
    public final void initLayout()
    {
        itemX = new int[8];
        itemY = new int[8];
        int i = Game.screenWidth / 2 - 75;
        int l = Game.screenHeight / 2 - 75;
        itemX[0] = 10;
        itemY[0] = 72;
        itemX[1] = 43;
        itemY[1] = 62;
        itemX[2] = 20;
        itemY[2] = 28;
        itemX[3] = 52;
        itemY[3] = 17;
        itemX[4] = 70;
        itemY[4] = 56;
        itemX[5] = 82;
        itemY[5] = 7;
        itemX[6] = 106;
        itemY[6] = 22;
        itemX[7] = 112;
        itemY[7] = 64;
        l += 12;
        if(!Game.touchMode)
            iconOffset = 0;
        for(int i1 = 0; i1 < itemX.length; i1++)
        {
            itemX[i1] += i - iconOffset;
            itemY[i1] += l;
        }

        // Clears all menu state: scroll position, items, selection and popup text.
        scrollBar.reset();
        items = new Vector();
        selected = 0;
        lines = new String[] {
            ""
        };
    }

    /**
     * The frame sits 5 pixels left of and 10 below `popupX`/`popupY`. In touch mode, while
     * collapsed, the tooltip rows are drawn inside it at 14-pixel steps.
     */
    private void paintPopup(Graphics g)
    {
        g.setColor(0x645f);
        g.fillRect(popupX - 5, popupY + 10, popupWidth, popupHeight - 10);
        g.setColor(0xfff640);
        g.drawRect(popupX - 5, popupY + 10, popupWidth, popupHeight - 10);
        if(!expanded && tooltip != null && Game.touchMode)
        {
            String as[] = Trig.split(tooltip, STRINGS[5]);
            for(int i = 0; i < as.length; i++)
                BitmapFont.fontArray[0].drawString(g, as[i], popupX, popupY + i * 14 + 14, 0);

        }
    }

    private void paintItems(Graphics g)
    {
        Game.paintBackground(g);
        // In the wide layout the frame is always drawn, so it can hold the tooltip even while
        // collapsed. In the narrow layout nothing is drawn until `expanded` is set.
        if(width >= 300)
        {
            paintPopup(g);
            if(!expanded)
                return;
        } else
        {
            if(!expanded)
                return;
            paintPopup(g);
        }
        // `scrollBar` is configured for the current row count and clips the drawing area before
        // the rows are drawn, so rows below the frame stay hidden.
        scrollBar.configure(lines.length, BaseScreen.itemCount, popupX, popupY, popupWidth - 2, popupHeight - 10, true, 0);
        scrollBar.clipTo(g, popupX - 3, popupY + 10, popupWidth - 2, popupHeight - 15);
        for(int i = 0; i < lines.length; i++)
            BitmapFont.fontArray[0].drawString(g, lines[i], popupX, popupY + i * (BaseScreen.itemCount - 3) + 14, 0);

    }

    /**
     * Paints in this order: overlay, label box, central sprite, item sprites, popup, key-mode
     * tooltip bubble, and finally the base class.
     */
    public final void paint(Graphics g)
    {
        if(overlay != null)
            overlay.paint(g);
        GameResources.drawLabelBox(g, left, top, width, height, 0, title, false, 0);
        int i = iconOffset;
        if(!Game.touchMode)
            i = width / 2;
        SpriteManager.drawSpriteAt(g, (short)8214, left + i, Game.screenHeight / 2 + 12, 3);
        // Cleared on every frame so the tooltip reflects only the current selection.
        tooltip = null;
        int i1 = 0;
        int k1 = 0;
        for(int l = 0; l < items.size(); l++)
        {
            PageSlot tile;
            if((tile = (PageSlot)items.elementAt(l)) == null)
                continue;
            // Tiles are placed at their own `start`/`end` coordinates, not at `itemX`/`itemY`. A
            // `flags` value other than 0, 1 or 2 leaves the status text empty.
            if(selected == l)
            {
                g.setColor(0x645f);
                g.fillRect(tile.start, tile.end, 16, 30);
                g.setColor(0xfff640);
                g.drawRect(tile.start, tile.end, 16, 30);
                i1 = tile.start;
                k1 = tile.end;
                String s = "";
                if(tile.flags == 1)
                    s = STRINGS[6];
                if(tile.flags == 0)
                    s = STRINGS[7];
                if(tile.flags == 2)
                    s = STRINGS[8];
                tooltip = (new StringBuffer()).append(tile.label).append(STRINGS[9]).append(s).toString();
            }
            SpriteManager.drawSpriteAt(g, (short)(tile.length + 8200), tile.start, tile.end, 0);
        }

        paintItems(g);
        // The tooltip must split into at least two pieces, because `as[1]` is read. The bubble is
        // centred on the tile's x + 16: with piece widths 40 and 60 it spans from x - 17 for 65
        // pixels.
        if(tooltip != null && !Game.touchMode && !expanded)
        {
            String s1 = tooltip;
            String as[] = Trig.split(s1, STRINGS[5]);
            int j1 = BitmapFont.fontArray[0].stringWidth(as[0]);
            int i2 = BitmapFont.fontArray[0].stringWidth(as[1]);
            int k2 = j1 >= i2 ? j1 : i2;
            g.setColor(1593912);
            g.fillRect((i1 + 16) - k2 / 2 - 3, k1 - 16, k2 + 5, 30);
            g.setColor(0xffee00);
            g.drawRect((i1 + 16) - k2 / 2 - 3, k1 - 16, k2 + 5, 30);
            BitmapFont.fontArray[0].drawString(g, as[0], i1 + 16, k1 - 15, 2);
            BitmapFont.fontArray[0].drawString(g, as[1], i1 + 16, k1, 2);
        }
        // The base class paints after all of the menu's drawing.
        super.paint(g);
    }

    public final void onEnter()
    {
        if(overlay != null)
            overlay.onEnter();
        if(Game.currentScreen == null)
        {
            // The scroll bar is advanced only while `Game.currentScreen` is null.
            scrollBar.step();
            scrollBar.animate();
        }
        super.onEnter();
    }

    /**
     * Each press is consumed and moves the scroll offset by 50, clamped to the range 0 to `maxX`.
     * For example, 30 - 50 gives -20, which becomes 0.
     */
    private void scrollByKey()
    {
        if(Game.keys[2])
        {
            Game.keys[2] = false;
            scrollBar.offsetX -= 50;
            if(scrollBar.offsetX < 0)
                scrollBar.offsetX = 0;
        } else
        if(Game.keys[8])
        {
            Game.keys[8] = false;
            scrollBar.offsetX += 50;
            if(scrollBar.offsetX > scrollBar.maxX)
                scrollBar.offsetX = scrollBar.maxX;
        }
    }

    public final void update()
    {
        if(!expanded || Game.touchMode)
        {
            if(Game.keys[4])
            {
                Game.keys[4] = false;
                // With empty `items`, key 4 leaves `selected` at -1, which `activateSelected`'s
                // range check rejects.
                selected--;
                if(selected < 0)
                    selected = items.size() - 1;
                // In touch mode, changing the selection also collapses the popup and resets its
                // scroll.
                if(Game.touchMode)
                {
                    expanded = false;
                    scrollBar.reset();
                }
            }
            if(Game.keys[6])
            {
                Game.keys[6] = false;
                selected++;
                if(selected > items.size() - 1)
                    selected = 0;
                if(Game.touchMode)
                {
                    expanded = false;
                    scrollBar.reset();
                }
            }
            if(Game.touchMode)
                scrollByKey();
        } else
        {
            scrollByKey();
        }
        // Only the first slot whose box contains the pointer is taken. That press is consumed, the
        // popup collapses, and `centerKey`'s action runs if one is bound.
        if((Game.touchMode || !expanded) && Game.pointerPressed)
        {
            for(int i = 0; i < itemX.length; i++)
            {
                if(Game.pointerX < itemX[i] || Game.pointerX > itemX[i] + 15 || Game.pointerY < itemY[i] || Game.pointerY > itemY[i] + 30)
                    continue;
                Game.pointerPressed = false;
                expanded = false;
                scrollBar.reset();
                selected = i;
                if(!expanded && centerKey != null)
                    centerKey.action.execute();
                break;
            }

        }
        // The base class updates last, after the selection changes made here.
        super.update();
    }

    public final void execute()
    {
        super.execute();
    }

    public final void activateFrom(BaseScreen basescreen)
    {
        // The previous screen is kept so it can be painted underneath this menu.
        overlay = basescreen;
        super.activateFrom(basescreen);
    }

    public ItemMenu()
    {
        title = "";
        // This must be set before `initLayout`, which applies it to the slot positions.
        iconOffset = 76;
        // `scrollBar` and `items` must exist before `initLayout`, which calls `scrollBar.reset()`.
        scrollBar = new Scroller();
        items = new Vector();
        lines = new String[] {
            ""
        };
        tooltip = null;
        initLayout();
        upButton = new MenuItem(STRINGS[0], new ItemMenuBackAction(this));
        downButton = new MenuItem(STRINGS[1], new FrameRefresher(this));
        backButton = new MenuItem(STRINGS[2], new RefreshAction(this));
        selectButton = new MenuItem(Game.touchMode ? "" : STRINGS[3], new ItemMenuSelectAction(this));
        cancelButton = new MenuItem(STRINGS[4], new InventoryAction(this));
        clearButton = new MenuItem("", new NoOpTask(this));
        // Only three buttons are bound to soft keys here; `downButton` and `backButton` are left
        // for callers through their public fields.
        leftKey = upButton;
        centerKey = selectButton;
        rightKey = cancelButton;
        width = 300;
        height = 180;
        // Example: a 480x320 touch screen gives a 300x180 box at (90, 70). Its popup starts at
        // (240, 95), is 144 wide and 144 high.
        if(!Game.touchMode)
            width = 180;
        left = Game.screenWidth / 2 - width / 2;
        top = Game.screenHeight / 2 - height / 2;
        popupWidth = 140;
        if(Game.touchMode && width == 300)
        {
            popupX = left + width / 2;
            popupY = top + 25;
            popupWidth = width / 2 - 6;
            popupHeight = height - 36;
        }
    }

    /**
     * Returns 1 through 5 unchanged and maps every other value to 0.
     */
    private static int normalizeIndex(int i)
    {
        switch(i)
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

    // Unmasks the packed literal and splits it into length-prefixed strings
    private static void decodeStrings(String s, int key, String as[], int start)
    {
        // Each char is XORed with `key` and with a mask that repeats every seven positions. The
        // compound assignment narrows the result back to char.
        char ac[] = s.toCharArray();
        for(int i = 0; i < ac.length; i++)
        {
            int mask;
            switch(i % 7)
            {
            case 0:
                mask = 0xc7e0;
                break;
            case 1:
                mask = 0x9e46;
                break;
            case 2:
                mask = 0xa1de;
                break;
            case 3:
                mask = 0x8442;
                break;
            case 4:
                mask = 6083;
                break;
            case 5:
                mask = 13104;
                break;
            default:
                mask = 3908;
                break;
            }
            ac[i] ^= key ^ mask;
        }

        int pos = 0;
        int index = start;
        // The unmasked chars are records: one length char followed by that many chars. Each record
        // is interned and stored in consecutive slots from `start`. A length that runs past the
        // end makes the `String` constructor throw.
        while(pos < ac.length)
        {
            char len = ac[pos];
            pos++;
            as[index] = new String(ac, pos, len).intern();
            pos += len;
            index++;
        }
    }
}
