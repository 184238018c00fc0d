/*
 * Hosts the game's canvas and its fixed-rate loop: run ticks about every 50 ms, step sends input
 * to the open menu, else the popup, else the current screen, and paint draws them back to front.
 * Key and pointer callbacks only latch state into static arrays and fields, which screens read
 * during their tick and step clears at the end of each frame. Static helpers open the shared
 * message dialog in the popup slot, format numbers and dates, and shade the screen behind panels.
 * All state is static and shared with the rest of the program, with canvas pointing at the single
 * instance.
 */
package dorrara;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class Game extends GameCanvas implements Runnable
{
    /**
     * Set by the constructor so static helpers such as refreshLayout can reach the instance.
     */
    public static Game canvas;
    // Full canvas size and the part of it the screens use (the touch keypad takes the rest).
    public static int width;
    public static int height;
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    public static int headerY;
    /**
     * Counts loop iterations, one per frame.
     */
    public static int tick;

    // Key latches by logical index (2 up, 8 down, 4 left, 6 right, 5 fire, 12 left soft, 13 right soft).
    public static boolean[] keys = new boolean[14];
    /**
     * keyHold stays true until the key is released, while keys is cleared every frame by step.
     */
    public static boolean[] keyHold = new boolean[14];
    /**
     * Set together with keys, but cleared only by clearKeys.
     */
    public static boolean[] altLatches = new boolean[14];
    public static boolean altMode;
    /**
     * Set on each press that maps to an index.
     */
    public static boolean keyPending;

    public static int pointerX;
    public static int pointerY;
    /**
     * anchorX and pointerStartY keep where the press began, for isConfirmTap.
     */
    public static int anchorX;
    public static int pointerStartY;
    public static boolean pointerDown;
    public static boolean pointerPressed;
    public static boolean pointerReleased;
    public static boolean actionPending;
    public static boolean screenActive;
    public static boolean touchMode;

    public static boolean fullScreen;
    public static boolean ready;
    public static boolean resizing;
    public static boolean useMedium;
    public static boolean menuOpen;
    public static boolean dialogOpen;
    public static boolean repaintNeeded;
    public static boolean repaintPending;
    public static boolean actionLatched;
    // The login screen's stored option (LoginScreen, ResetFlagTask and OptionToggleAction set it; nothing reads it).
    public static boolean storedOptionOn;
    public static boolean altMenuEnabled;
    public static boolean loginFlag;
    public static boolean locked;
    public static boolean busy;
    // Hides the second entry of ItemSlotScreen's soft-key menu (ItemSlotMenuAction); nothing sets it.
    public static boolean isDemo;

    public static BaseScreen currentScreen;
    public static BaseScreen nextScreen;
    public static BaseScreen menuScreen;
    public static BaseScreen stateOther;
    public static Camera world;

    // The popup slot and the objects shown in it or over it.
    public static BaseCanvasItem popup;
    public static TextPanel textPanel;
    public static ScrollableTextMenu messageDialog;
    public static ScrollMenu menu;
    public static MenuGrid keypad;

    public static Random random;
    public static String msg = "";
    // Record-store names for the data blocks the server sends; GameResources reads the first two.
    public static String[] resourceNames = new String[2];
    public static short clientVersion;

    private static int[] shadeRow;

    public Game()
    {
        canvas = this;
        width = getWidth();
        height = getHeight();
        screenWidth = width;
        screenHeight = height;
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        // On touch devices the on-screen keypad is updated and drawn while resizing is set.
        touchMode = hasPointerEvents();
        random = new Random();
    }

    // Starts the frame loop and the loader thread that runs GameMidlet.initGame().
    public void onEnter()
    {
        gameThread = new Thread(this);
        gameThread.start();
        new Thread(GameResources.cacheState).start();
    }

    // One-time set-up, run by initGame() once the resources are loaded.
    public void update()
    {
        menu = new ScrollMenu();
        textPanel = new TextPanel();
        messageDialog = new ScrollableTextMenu();
        world = new Camera();
    }

    public void sizeChanged(int w, int h)
    {
        width = getWidth();
        height = getHeight();
        screenWidth = width;
        screenHeight = height;
        // The keypad is rebuilt for the new dimensions before the current screen's onLeave runs.
        keypad = new MenuGrid();
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        if (currentScreen != null)
        {
            currentScreen.onLeave();
        }
    }

    public void run()
    {
        while (true)
        {
            long start = System.currentTimeMillis();
            try
            {
                // tick counts up even before a screen exists.
                tick++;
                if (currentScreen != null)
                {
                    if (touchMode && resizing)
                    {
                        keypad.update();
                    }
                    step();
                }
                repaint();
                serviceRepaints();
            }
            catch (Exception e)
            {
                // An exception in one frame is printed and the loop carries on, so a single
                // failing frame does not stop the game.
                e.printStackTrace();
            }
            // Example: a 30 ms frame sleeps 20 ms; a frame of 45 ms or more sleeps the 5 ms
            // minimum, so the thread always yields.
            long wait = 50 - (System.currentTimeMillis() - start);
            try
            {
                Thread.sleep(wait > 5 ? wait : 5);
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    // One frame's work for the current screen. The open menu or popup takes the keys first: some screens
    // read keys in their tick without clearing them, so a press lasts one frame.
    static void step()
    {
        if (menu.enabled)
        {
            menu.handleInput();
        }
        else if (popup != null)
        {
            popup.refresh();
        }
        else
        {
            currentScreen.update();
        }
        // onEnter runs every frame for the current screen, whichever object took the input.
        currentScreen.onEnter();
        // Clearing the latches here limits each press to one frame, whether or not anything read
        // it.
        for (int i = 0; i < keys.length; i++)
        {
            keys[i] = false;
        }
    }

    public void paint(Graphics g)
    {
        // Clears to black first, so with no screen only black is shown.
        resetClip(g);
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        if (currentScreen == null)
        {
            return;
        }
        // Layers paint back to front: screen, popup, menu, touch keypad, then the centred message;
        // the clip and translation are reset after each so none inherits another's.
        currentScreen.paint(g);
        resetClip(g);
        if (popup != null)
        {
            popup.paint(g);
            resetClip(g);
        }
        if (menu.enabled)
        {
            menu.paintItems(g);
            resetClip(g);
        }
        if (touchMode && resizing)
        {
            keypad.paint(g);
            resetClip(g);
        }
        if (msg != null && msg.length() > 0)
        {
            BitmapFont.fontMedium.drawString(g, msg, centerX, centerY, 2);
        }
    }

    // A key the current screen takes (text entry) is not latched; a popup gets it after the latch,
    // so that the text panel can clear the fire latch when its field takes the key.
    public void KeyPressed(int keyCode)
    {
        if (popup == null && currentScreen != null && currentScreen.handleKey(keyCode))
        {
            return;
        }
        int index = keyIndex(keyCode);
        // Unmapped keys (index 0) are not latched but still reach the popup below.
        if (index > 0)
        {
            keys[index] = true;
            keyHold[index] = true;
            altLatches[index] = true;
            keyPending = true;
        }
        // The text panel gets onKey and any other popup gets handleKey.
        if (popup == textPanel)
        {
            textPanel.onKey(keyCode);
        }
        else if (popup != null)
        {
            popup.handleKey(keyCode);
        }
    }

    public void KeyReleased(int keyCode)
    {
        int index = keyIndex(keyCode);
        if (index > 0)
        {
            // Release clears only the hold flag; the press latch lasts until it is read or the
            // frame ends.
            keyHold[index] = false;
        }
    }

    // Maps a raw key code to its logical index (0 for none).
    private int keyIndex(int keyCode)
    {
        switch (keyCode)
        {
        case Canvas.KEY_NUM2:
            return 2;
        case Canvas.KEY_NUM4:
            return 4;
        case Canvas.KEY_NUM5:
            return 5;
        case Canvas.KEY_NUM6:
            return 6;
        case Canvas.KEY_NUM8:
            return 8;
        // Negative device key codes map to the arrows, fire and the two soft keys without asking
        // getGameAction.
        case -1:
            return 2;
        case -2:
            return 8;
        case -3:
            return 4;
        case -4:
            return 6;
        case -5:
            return 5;
        case -6:
            return 12;
        case -7:
            return 13;
        }
        int action;
        try
        {
            // getGameAction throws for key codes the device does not know, and that case counts as
            // no key.
            action = getGameAction(keyCode);
        }
        catch (Exception e)
        {
            return 0;
        }
        switch (action)
        {
        case UP:
            return 2;
        case DOWN:
            return 8;
        case LEFT:
            return 4;
        case RIGHT:
            return 6;
        case FIRE:
            return 5;
        }
        return 0;
    }

    protected void pointerPressed(int x, int y)
    {
        pointerX = x;
        pointerY = y;
        anchorX = x;
        // The start point is kept for the tap test, and pointerReleased is cleared so a new
        // gesture does not see the previous release.
        pointerStartY = y;
        pointerDown = true;
        pointerPressed = true;
        pointerReleased = false;
        screenActive = true;
    }

    protected void pointerDragged(int x, int y)
    {
        pointerX = x;
        pointerY = y;
    }

    protected void pointerReleased(int x, int y)
    {
        pointerX = x;
        pointerY = y;
        pointerDown = false;
        pointerReleased = true;
        // actionPending marks a release that is waiting to be handled; clearPointer resets it.
        actionPending = true;
    }

    public static boolean isKeyPressed(int index)
    {
        // Reading consumes the latch, so two readers in the same frame do not both see one press.
        if (keys[index])
        {
            keys[index] = false;
            return true;
        }
        return false;
    }

    public static void clearKeys()
    {
        for (int i = 0; i < keys.length; i++)
        {
            keys[i] = false;
            // Unlike step, this also clears altLatches; keyHold is left as it is.
            altLatches[i] = false;
        }
    }

    public static void clearPointer()
    {
        pointerDown = false;
        pointerPressed = false;
        pointerReleased = false;
        actionPending = false;
    }

    // The pointer went up near where it went down: a tap, not a drag.
    public static boolean isConfirmTap()
    {
        // Example: down at (100, 200) and up at (108, 195) is a tap; up at (115, 200) is not.
        return pointerReleased && Math.abs(pointerX - anchorX) <= 10 && Math.abs(pointerY - pointerStartY) <= 10;
    }

    public static boolean hitTest(int x, int y, int w, int h)
    {
        // Edges are inclusive, so a box at x 10 with width 20 covers x 10 to 30.
        return pointerX >= x && pointerX <= x + w && pointerY >= y && pointerY <= y + h;
    }

    // Soft-key zone of the last tap on the bottom strip: 0 left, 1 centre, 2 right, -1 none.
    public static int getSoftKeyIndex()
    {
        // The strip is BaseScreen.stateCode plus 10 pixels tall at the bottom; on a 240-wide
        // screen, x below 80 gives 0, below 160 gives 1, and anything else gives 2.
        if (pointerY < screenHeight - BaseScreen.stateCode - 10)
        {
            return -1;
        }
        if (pointerX < screenWidth / 3)
        {
            return 0;
        }
        if (pointerX < screenWidth * 2 / 3)
        {
            return 1;
        }
        return 2;
    }

    public static void showMessage(String text)
    {
        showMessage(text, false);
    }

    // waiting: a message without a key, closed by whatever it waits for.
    public static void showMessage(String text, boolean waiting)
    {
        // Without waiting, the middle item clears the window; with waiting, no item is given, so
        // the message stays until something else closes it.
        messageDialog.loadText(text, null, waiting ? null : new MenuItem("", new ClearWindowAction()), null);
        popup = messageDialog;
    }

    // A message whose key runs the given action.
    public static void showMessage(String text, Action action)
    {
        messageDialog.loadText(text, null, new MenuItem("", action), null);
        popup = messageDialog;
    }

    public static void showMessages(String[] lines)
    {
        messageDialog.loadItems(lines, new MenuItem("", new MessagesDismissAction()), null, null);
        popup = messageDialog;
    }

    public static void beginBusy()
    {
        busy = true;
    }

    public static void endBusy()
    {
        busy = false;
    }

    public static void showLoading()
    {
        showMessage("", true);
    }

    public static void showConfirm(String text, Action ok)
    {
        showConfirm(text, ok, new ClearCommand());
    }

    public static void showConfirm(String text, Action ok, Action cancel)
    {
        // ok fills the first item slot and cancel the third, with the middle slot left empty.
        messageDialog.loadText(text, new MenuItem("", ok), null, new MenuItem("", cancel));
        popup = messageDialog;
    }

    public static void showChoice(String text, String[] choices, Action ok, Action cancel)
    {
        messageDialog.loadTextWithItems(text, choices, new MenuItem("", ok), null, new MenuItem("", cancel));
        popup = messageDialog;
    }

    public static void closeDialog()
    {
        popup = null;
    }

    public static void closeMenu()
    {
        menu.enabled = false;
    }

    public static void refresh()
    {
        closeMenu();
        closeDialog();
    }

    public static void resetState()
    {
        refresh();
        clearKeys();
        msg = "";
    }

    public static void refreshLayout()
    {
        // The arguments are ignored because sizeChanged reads getWidth and getHeight itself.
        canvas.sizeChanged(0, 0);
    }

    public static void enterMenu()
    {
        ItemMenuScreen.getInstance().execute();
    }

    // Opens the connection to the server entry chosen on the title screen.
    public static void connectServer()
    {
        // Host and port come from the parallel strings and shortData arrays at selectedIndex and
        // form a socket URL.
        NetworkClient.getInstance().connect("socket://" + GameScene.strings[GameScene.selectedIndex] + ":"
                + GameScene.shortData[GameScene.selectedIndex]);
    }

    public static void resetClip(Graphics g)
    {
        // Undoes any translation left by earlier drawing, then clips to the whole canvas.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, width, height);
    }

    // Shades what is already drawn so that a panel painted next stands out.
    public static void paintBackground(Graphics g)
    {
        // The row of fixed ARGB pixels is built once per width and reused on later calls.
        if (shadeRow == null || shadeRow.length != width)
        {
            shadeRow = new int[width];
            for (int i = 0; i < width; i++)
            {
                shadeRow[i] = 0x99000000;
            }
        }
        resetClip(g);
        for (int y = 0; y < height; y++)
        {
            // Drawn one row at a time with alpha processing on, so the colour blends over the
            // picture already drawn.
            g.drawRGB(shadeRow, 0, width, 0, y, width, 1, true);
        }
    }

    public static String formatNumber(long value)
    {
        // Example: 1234567 has 7 digits and lead 1, so commas go before indexes 1 and 4, giving
        // 1,234,567; for 123456 lead is 0, giving 123,456.
        String digits = String.valueOf(Math.abs(value));
        StringBuffer sb = new StringBuffer();
        int lead = digits.length() % 3;
        for (int i = 0; i < digits.length(); i++)
        {
            if (i > 0 && (i - lead) % 3 == 0)
            {
                sb.append(',');
            }
            sb.append(digits.charAt(i));
        }
        return value < 0 ? "-" + sb.toString() : sb.toString();
    }

    // A point in time (milliseconds) as day/month/year hour:minute.
    public static String formatTime(long time)
    {
        // Calendar.getInstance uses the device's default time zone; MONTH counts from zero, hence
        // the + 1.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(time));
        return twoDigits(c.get(Calendar.DAY_OF_MONTH)) + "/" + twoDigits(c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR) + " "
                + twoDigits(c.get(Calendar.HOUR_OF_DAY)) + ":" + twoDigits(c.get(Calendar.MINUTE));
    }

    private static String twoDigits(int n)
    {
        // Pads 0 to 9 with a leading zero, so 7 becomes 07.
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    public static String formatValue(int base, int bonus)
    {
        // Example: (10, 3) gives 10+3, while a bonus of 0 or less shows only the base.
        return bonus > 0 ? base + "+" + bonus : String.valueOf(base);
    }
}
