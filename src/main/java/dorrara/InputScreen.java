/*
 * Keeps two text settings in record storage, shows them as two editable fields in a dialog
 * centered over the game world, and saves them back after checking them. A mode-0 instance is the
 * dialog itself. Instances in modes 1 and 2 are command actions: mode 1 saves the dialog held in
 * the static instance, and mode 2 runs the world's execute. The cached values, the static instance
 * and the string table are shared by every instance. appendSetting merges a cleaned value into a
 * stored list, skipping values already in it regardless of case.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

/**
 * Acts as both a screen and an Action, so the same class serves as the dialog and as its two
 * soft-key commands, told apart by mode.
 */
public final class InputScreen extends BaseScreen implements Action {
    /**
     * Storage keys and defaults come from string table entries 0 to 3 and are assigned in the
     * static initializer.
     */
    private static final String FIRST_KEY;
    private static final String SECOND_KEY;
    private static final String FIRST_DEFAULT;
    private static final String SECOND_DEFAULT;

    /**
     * Set by every mode-0 constructor and every mode-0 execute; the mode-1 command and
     * appendSetting act on whichever dialog set it last.
     */
    public static InputScreen instance;

    /**
     * Cached copies of the stored values, shared by all instances and refreshed on each load or
     * save.
     */
    private static String firstValue;
    private static String secondValue;

    /**
     * Index 0 holds the first setting and index 1 the second; only mode 0 creates them, so command
     * instances keep this null.
     */
    private GameConfig[] items;
    // the field the touch keypad types into, and whether a keypad tap has started editing it
    public GameConfig input;
    public boolean editing;
    /**
     * Always 0 or 1, wrapping at both ends in update.
     */
    private int selectedIndex;

    /**
     * 0 is the dialog, 1 is the save command, 2 is the command that hands control back to the
     * world.
     */
    private int mode;
    private MenuItem leftCommand;
    private MenuItem rightCommand;
    public Form form;

    public TextField firstField;
    public TextField secondField;

    /**
     * Builds the dialog, because the default mode is 0.
     */
    public InputScreen() {
        this(0);
    }

    /**
     * Modes 1 and 2 only record their mode, so the two command instances created below do no setup
     * and create no further instances.
     */
    public InputScreen(int mode) {
        this.mode = mode;

        if (mode == 0) {
            instance = this;
            firstValue = getSetting(FIRST_KEY, FIRST_DEFAULT);
            secondValue = getSetting(SECOND_KEY, SECOND_DEFAULT);

            createFields();

            items = new GameConfig[2];
            for (int i = 0; i < items.length; i++) {
                items[i] = new GameConfig(this);
                // drawItem reads right and bottom as width and height, so each field is 196 by 20
                // pixels.
                items[i].right = 196;
                items[i].bottom = 20;
                items[i].active = false;
            }

            items[0].setText(firstValue);
            items[1].setText(secondValue);

            selectedIndex = 0;
            // The first field starts selected and is the target for the touch keypad.
            items[0].active = true;
            input = items[0];

            // The label from entry 4 triggers a save through a mode-1 instance, and the label from
            // entry 5 triggers the world through a mode-2 instance.
            leftCommand = new MenuItem(strings[4], new InputScreen(1));
            rightCommand = new MenuItem(strings[5], new InputScreen(2));
        }
    }

    /**
     * Rebuilds the form and both text fields from the cached values, with up to 5000 characters
     * each; it runs after each load or save so the fields match storage. Any failure is ignored
     * and the earlier fields stay.
     */
    private void createFields() {
        try {
            form = new Form(strings[6]);
            firstField = new TextField(strings[7], firstValue, 5000, TextField.ANY);
            secondField = new TextField(strings[8], secondValue, 5000, TextField.ANY);
        } catch (Exception e) {
        }
    }

    @Override
    public void execute() {
        try {
            if (mode == 0) {
                instance = this;
                editing = false;
                loadSettings();
                Game.currentScreen = this;
                Game.canvas.setFullScreenMode(true);
            } else if (mode == 1) {
                if (instance != null) {
                    instance.applyInput();
                }
            } else if (mode == 2) {
                if (Game.world != null) {
                    Game.world.execute();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads both settings again and copies them into the fields, so edits that were never saved
     * are thrown away each time the dialog opens.
     */
    private void loadSettings() {
        try {
            firstValue = getSetting(FIRST_KEY, FIRST_DEFAULT);
            secondValue = getSetting(SECOND_KEY, SECOND_DEFAULT);
            if (items != null) {
                if (items[0] != null) {
                    items[0].setText(firstValue);
                }
                if (items[1] != null) {
                    items[1].setText(secondValue);
                }
            }

            createFields();
        } catch (Exception e) {
        }
    }

    /**
     * Trims both field texts and checks both before writing anything, so if either is empty
     * neither key is saved. For example, "  abc " is stored as "abc", while "   " shows the
     * message from entry 9 or 10 and stops.
     */
    private void applyInput() {
        try {
            if (items == null || items[0] == null || items[1] == null) {
                return;
            }

            String newFirst = items[0].getText();
            String newSecond = items[1].getText();

            if (newFirst != null) {
                newFirst = newFirst.trim();
            }
            if (newSecond != null) {
                newSecond = newSecond.trim();
            }

            if (newFirst == null || newFirst.length() == 0) {
                Game.showMessage(strings[9]);
                return;
            }

            if (newSecond == null || newSecond.length() == 0) {
                Game.showMessage(strings[10]);
                return;
            }

            firstValue = newFirst;
            secondValue = newSecond;
            RecordStorage.getInstance().saveString(FIRST_KEY, firstValue);
            RecordStorage.getInstance().saveString(SECOND_KEY, secondValue);
            createFields();
            // After a save, the fields are rebuilt, a message is shown and control passes to the
            // world.
            Game.showMessage(strings[11]);
            if (Game.world != null) {
                Game.world.execute();
            }
        } catch (Exception e) {
            // Any error while saving shows the message from entry 12.
            Game.showMessage(strings[12]);
        }
    }

    @Override
    public void onEnter() {
        if (Game.world != null) {
            Game.world.onEnter();
        }
        if (!paused && items != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null && items[i].active) {
                    items[i].update();
                }
            }
        }
        super.onEnter();
    }

    @Override
    public void update() {
        // Key flags 2 and 8 move the selection up and down. Each flag is cleared so one press
        // moves the selection only once. Moving up from 0 gives -1, which wraps to 1.
        if (Game.keys[2]) {
            Game.keys[2] = false;
            selectedIndex -= 1;
            if (selectedIndex < 0) {
                selectedIndex = 1;
            }
        } else if (Game.keys[8]) {
            Game.keys[8] = false;
            selectedIndex += 1;
            if (selectedIndex > 1) {
                selectedIndex = 0;
            }
        }

        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    // Exactly one field is active at a time, and it becomes the keypad target.
                    items[i].active = selectedIndex == i;
                }
            }
            input = items[selectedIndex];
        }

        // The mode-2 command goes on the left key, the save command on the center key, and the
        // selected field's renderer on the right key.
        leftKey = rightCommand;
        centerKey = leftCommand;
        rightKey = null;
        if (items != null
                && selectedIndex >= 0
                && selectedIndex < items.length
                && items[selectedIndex] != null
                && items[selectedIndex].active) {
            rightKey = items[selectedIndex].renderer;
        }

        super.update();
    }

    @Override
    public boolean handleKey(int keyCode) {
        if (items != null
                && selectedIndex >= 0
                && selectedIndex < items.length
                && items[selectedIndex] != null
                && items[selectedIndex].handleKey(keyCode)) {
            return true;
        }
        return super.handleKey(keyCode);
    }

    /**
     * Returns the longest part of the text that fits in the width, found one character at a time.
     * With fromEnd it drops leading characters and keeps the tail; otherwise it drops trailing
     * ones. If not even one character fits, both give "".
     */
    private static String clipText(String text, Font font, int width, boolean fromEnd) {
        if (text == null) {
            return "";
        }
        if (font == null || width <= 0) {
            return text;
        }
        if (font.stringWidth(text) <= width) {
            return text;
        }

        if (fromEnd) {
            int start = 0;
            while (start < text.length()) {
                String sub = text.substring(start);
                if (font.stringWidth(sub) <= width) {
                    break;
                }
                start++;
            }
            return text.substring(start);
        }

        int end = text.length();
        while (end > 0) {
            String sub = text.substring(0, end);
            if (font.stringWidth(sub) <= width) {
                break;
            }
            end--;
        }
        return text.substring(0, end);
    }

    /**
     * Uses left, top, right and bottom as x, y, width and height. The selected field is clipped
     * from the start, so its end, where the caret is, stays visible.
     */
    private static void drawItem(Graphics g, GameConfig item, boolean selected) {
        if (g == null || item == null) {
            return;
        }
        int x = item.left;
        int y = item.top;
        int w = item.right;
        int h = item.bottom;

        if (selected) {
            g.setColor(0xF9D78A);
        } else {
            g.setColor(0xB49350);
        }
        g.fillRect(x, y, w, h);

        if (selected) {
            g.setColor(0xFFFF00);
        } else {
            g.setColor(0x60451E);
        }
        g.drawRect(x, y, w, h);

        Font font = Font.getDefaultFont();
        g.setFont(font);
        g.setColor(0x000000);

        String text = item.getText();
        if (text == null) {
            text = "";
        }
        String display = clipText(text, font, w - 10, selected);
        int tx = x + 4;
        // Centers the text vertically: with h 20 and a font height of 14, ty is y plus 3. A font
        // taller than the box is pinned to the top.
        int ty = y + ((h - font.getHeight()) >> 1);
        if (ty < y) {
            ty = y;
        }

        // The clip keeps the text inside the border.
        g.setClip(x + 3, y + 1, w - 6, h - 2);
        g.drawString(display, tx, ty, Graphics.LEFT | Graphics.TOP);

        // Blinking caret after the text of the selected field
        if (selected) {
            // The caret is shown while tick mod 10 is 5 to 9, which is half of each 10-tick cycle.
            if (Game.tick % 10 > 4) {
                int caretX = tx + font.stringWidth(display) + 1;
                // Keeps the caret inside the right edge when the clipped text fills the box.
                if (caretX > x + w - 4) {
                    caretX = x + w - 4;
                }
                g.fillRect(caretX, ty + 1, 1, font.getHeight() - 2);
            }
        }
        Game.resetClip(g);
    }

    @Override
    public void paint(Graphics g) {
        if (Game.world != null) {
            Game.world.paint(g);
        }

        int dialogW = 250;
        int dialogH = 172;
        int dialogX = Game.centerX - (dialogW >> 1);
        int dialogY = Game.centerY - (dialogH >> 1);

        GameResources.drawTitleBar(g, dialogX, dialogY, dialogW, dialogH);

        // Three fills, each inset by one more pixel, make a framed title band for the title text.
        g.setColor(0x797B79);
        g.fillRect(dialogX + 35, dialogY + 6, dialogW - 70, 18);
        g.setColor(0x242424);
        g.fillRect(dialogX + 36, dialogY + 7, dialogW - 72, 16);
        g.setColor(0x007793);
        g.fillRect(dialogX + 37, dialogY + 8, dialogW - 74, 14);

        BitmapFont.fontArray[0].drawString(g, strings[6], dialogX + (dialogW >> 1), dialogY + 9, 2);
        BitmapFont.fontSymbols.drawString(g, strings[13], dialogX + (dialogW >> 1), dialogY + 30, 2);

        String[] labels = new String[]{strings[14], strings[15]};
        for (int i = 0; i < labels.length; i++) {
            // Rows are 52 pixels apart: row 0's label is at dialogY+50 and its field at +67; row
            // 1's label is at +102 and its field at +119, ending at +139, inside the 172-pixel
            // height.
            int rowY = dialogY + 50 + i * 52;
            int inputY = rowY + 17;

            Game.resetClip(g);
            // Clips drawing to the dialog body below the title band.
            g.setClip(dialogX + 2, dialogY + 24, dialogW - 4, dialogH - 28);

            if (selectedIndex == i) {
                g.drawImage(GameResources.gaugeImage, dialogX + 6, rowY + 3, 0);
            }

            BitmapFont.fontArray[0].drawString(g, labels[i], dialogX + 22, rowY, 0);

            if (items != null && i < items.length && items[i] != null) {
                // Field bounds are set again on every frame from the dialog position, so the
                // fields follow the dialog when the screen center changes.
                items[i].right = 196;
                items[i].bottom = 20;
                items[i].left = dialogX + 22;
                items[i].top = inputY;

                Game.resetClip(g);
                g.setClip(dialogX + 2, dialogY + 24, dialogW - 4, dialogH - 28);
                drawItem(g, items[i], selectedIndex == i);
            }
        }
        Game.resetClip(g);
        super.paint(g);
    }

    /**
     * Works only with the two known keys. The value is cleaned and skipped if empty, then added to
     * the stored list after the separator from entry 16 unless it is already there. The list is
     * saved, the cache and the open dialog's field are updated, and the form is rebuilt.
     */
    public static void appendSetting(String key, String value, TextField targetField) {
        try {
            if (key == null || value == null) {
                return;
            }
            if (!FIRST_KEY.equals(key) && !SECOND_KEY.equals(key)) {
                return;
            }

            value = cleanValue(value);
            if (value.length() == 0) {
                return;
            }

            String current = RecordStorage.getInstance().loadString(key);
            if (current == null) {
                current = "";
            }
            current = current.trim();

            // If the stored value is "Abc" and the new value is "abc", nothing is added, but the
            // list is still saved again.
            if (!containsValue(current, value)) {
                if (current.length() == 0) {
                    current = value;
                } else {
                    current = current + strings[16] + value;
                }
            }

            RecordStorage.getInstance().saveString(key, current);

            if (FIRST_KEY.equals(key)) {
                firstValue = current;
                if (instance != null && instance.items != null && instance.items[0] != null) {
                    instance.items[0].setText(firstValue);
                }
            } else {
                secondValue = current;
                if (instance != null && instance.items != null && instance.items[1] != null) {
                    instance.items[1].setText(secondValue);
                }
            }

            if (instance != null) {
                instance.createFields();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Trims the value, cuts it at the marker from entry 17 and then at the first '-', and caps it
     * at 20 characters. A cut happens only when the match is past position 0, so "abc - def"
     * becomes "abc" while "-x" stays "-x".
     */
    private static String cleanValue(String value) {
        if (value == null) {
            return "";
        }
        value = value.trim();

        int cut = value.indexOf(strings[17]);
        if (cut > 0) {
            value = value.substring(0, cut).trim();
        }
        cut = value.indexOf('-');
        if (cut > 0) {
            value = value.substring(0, cut).trim();
        }
        if (value.length() > 20) {
            value = value.substring(0, 20);
        }

        return value.trim();
    }

    /**
     * Compares each part of the stored list to the value, trimmed and ignoring case; an empty list
     * never matches.
     */
    private static boolean containsValue(String current, String value) {
        if (current == null || value == null || current.length() == 0) {
            return false;
        }
        Vector values = splitValues(current, strings[16]);
        for (int i = 0; i < values.size(); i++) {
            String item = (String) values.elementAt(i);
            if (item != null && item.trim().equalsIgnoreCase(value.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits on every match of the separator, trims the parts and drops empty ones. With ";" as
     * the separator, "a; ;b;" gives a and b.
     */
    private static Vector splitValues(String text, String separator) {
        Vector values = new Vector();
        if (text == null || text.length() == 0 || separator == null || separator.length() == 0) {
            return values;
        }
        int start = 0;
        int end = text.indexOf(separator);
        while (end != -1) {
            String item = text.substring(start, end).trim();
            if (item.length() > 0) {
                values.addElement(item);
            }
            start = end + separator.length();
            end = text.indexOf(separator, start);
        }
        if (start < text.length()) {
            String item = text.substring(start).trim();
            if (item.length() > 0) {
                values.addElement(item);
            }
        }
        return values;
    }

    /**
     * A stored value that is missing or blank is replaced by the default, which is written back to
     * storage. An error returns the default without writing. Stored values are returned trimmed.
     */
    private static String getSetting(String key, String defaultValue) {
        try {
            String value = RecordStorage.getInstance().loadString(key);
            if (value == null || value.trim().length() == 0) {
                RecordStorage.getInstance().saveString(key, defaultValue);
                return defaultValue;
            }
            return value.trim();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Refreshes the shared cache from storage and returns it, so callers outside the dialog see
     * the current value.
     */
    public static String loadFirstValue() {
        firstValue = getSetting(FIRST_KEY, FIRST_DEFAULT);
        return firstValue;
    }

    public static String loadSecondValue() {
        secondValue = getSetting(SECOND_KEY, SECOND_DEFAULT);
        return secondValue;
    }
    /**
     * The table must be allocated before the static initializer below fills it, and it is, because
     * static initializers run in the order they appear.
     */
    private static final String[] strings = new String[18];

    // Unpacks the string table: each entry is a length char followed by that many chars
    private static void decodeInto(String encoded, int key, String[] dest, int start) {
        char[] chars = encoded.toCharArray();
        int segment = 0;
        for (int i = 0; i < chars.length; i++) {
            // Each char is XORed with one of seven constants, picked by its position mod 7 and
            // mixed with key.
            segment = i % 7;
            switch (segment) {
                case 0:
                    chars[i] ^= 0x290C ^ key;
                    break;
                case 1:
                    chars[i] ^= 0x4DE0 ^ key;
                    break;
                case 2:
                    chars[i] ^= 0x947C ^ key;
                    break;
                case 3:
                    chars[i] ^= 0xC79C ^ key;
                    break;
                case 4:
                    chars[i] ^= 0x1EA9 ^ key;
                    break;
                case 5:
                    chars[i] ^= 0x25E6 ^ key;
                    break;
                default:
                    chars[i] ^= 0x7311 ^ key;
                    break;
            }
        }
        int offset = 0;
        while (offset < chars.length) {
            int length = chars[offset++];
            dest[start++] = new String(chars, offset, length).intern();
            offset += length;
        }
    }

    /**
     * Maps 1 through 5 to themselves and any other value to 0.
     */
    private static int mapIndex6(int value) {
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
        }
        return 0;
    }

    static {
        decodeInto("", 0xA63D, strings, 0);
        int unusedValue = 0x45226D77;
        // The keys and defaults must be set before getSetting runs on the next lines.
        FIRST_KEY = strings[0];
        SECOND_KEY = strings[1];
        FIRST_DEFAULT = strings[2];
        SECOND_DEFAULT = strings[3];
        // Loads the cache once when the class is initialized, writing the defaults to storage if
        // nothing is stored yet.
        firstValue = getSetting(FIRST_KEY, FIRST_DEFAULT);
        secondValue = getSetting(SECOND_KEY, SECOND_DEFAULT);
    }


}
