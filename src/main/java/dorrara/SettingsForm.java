/*
 * Builds a form of four text fields whose contents persist across runs in RecordStorage, under
 * keys held in entries 13 to 16 of the decoded string table. The static initializer loads the
 * stored values into static fields once, at class load, and each new form seeds its fields from
 * them. Save copies all four fields into the statics and into storage, then returns to the game
 * canvas. Each clear command empties one value in its static, its record and its field, then shows
 * an alert. Back returns without saving.
 */
package dorrara;

import game.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

// Settings form with four text fields whose values are kept in RecordStorage.
public final class SettingsForm implements CommandListener {

    /**
     * Reading strings[0] here works because the static block, which fills the table, runs before
     * any instance field initializer.
     */
    public Form form = new Form(strings[0]);
    private Command saveCommand;
    private Command backCommand;
    private Command clearFirstCommand;
    private Command clearSecondCommand;
    private Command clearThirdCommand;
    private Command clearFourthCommand;
    public TextField firstField;
    /**
     * Shared by all form instances; the static block sets it to an empty string when nothing is
     * stored.
     */
    public static String savedFirstValue;
    public TextField secondField;
    public static String savedSecondValue;
    public TextField thirdField;
    public static String savedThirdValue;
    public TextField fourthField;
    public static String savedFourthValue;
    public static SettingsForm instance;

    private static final String[] strings;

    public SettingsForm() {
        // Replaced on every construction, so it refers to the most recently built form.
        instance = this;

        form.append(strings[1]);
        form.append(strings[2]);

        // Each field starts from the last saved value and takes up to 5000 chars; constraint 0 is
        // TextField.ANY.
        firstField = new TextField(strings[3], savedFirstValue, 5000, 0);
        form.append(firstField);

        secondField = new TextField(strings[4], savedSecondValue, 5000, 0);
        form.append(secondField);

        thirdField = new TextField(strings[5], savedThirdValue, 5000, 0);
        form.append(thirdField);

        fourthField = new TextField(strings[6], savedFourthValue, 5000, 0);
        form.append(fourthField);

        saveCommand = new Command(strings[7], Command.OK, 1);
        form.addCommand(saveCommand);

        backCommand = new Command(strings[8], Command.EXIT, 1);
        form.addCommand(backCommand);

        // The four clear commands share type OK with priorities 2 to 5, which places them after
        // save at priority 1.
        clearFirstCommand = new Command(strings[9], Command.OK, 2);
        form.addCommand(clearFirstCommand);

        clearSecondCommand = new Command(strings[10], Command.OK, 3);
        form.addCommand(clearSecondCommand);

        clearThirdCommand = new Command(strings[11], Command.OK, 4);
        form.addCommand(clearThirdCommand);

        clearFourthCommand = new Command(strings[12], Command.OK, 5);
        form.addCommand(clearFourthCommand);

        form.setCommandListener(this);
    }

    // Handles save, per-field clear and back commands.
    public final void commandAction(Command cmd, Displayable d) {
        // Save writes every field, changed or not, each to its own key, and only then switches
        // back to the game canvas.
        if (cmd == saveCommand) {
            savedFirstValue = firstField.getString();
            RecordStorage.getInstance().setString(strings[13], savedFirstValue);

            savedSecondValue = secondField.getString();
            RecordStorage.getInstance().setString(strings[14], savedSecondValue);

            savedThirdValue = thirdField.getString();
            RecordStorage.getInstance().setString(strings[15], savedThirdValue);

            savedFourthValue = fourthField.getString();
            RecordStorage.getInstance().setString(strings[16], savedFourthValue);

            Display.getDisplay(GameMidlet.activeMidlet).setCurrent(Game.canvas);
            return;
        }

        // Clearing updates the static, the stored record and the visible field together so the
        // three agree; the other three fields are left untouched.
        if (cmd == clearFirstCommand) {
            savedFirstValue = "";
            RecordStorage.getInstance().setString(strings[13], "");
            firstField.setString("");
            // The title entry is shared by all four clear alerts and only the body differs.
            // Setting an Alert as current returns the display to this form once the alert is
            // dismissed.
            showAlert(strings[17], strings[18], null);
            return;
        }

        if (cmd == clearSecondCommand) {
            savedSecondValue = "";
            RecordStorage.getInstance().setString(strings[14], "");
            secondField.setString("");
            showAlert(strings[17], strings[19], null);
            return;
        }

        if (cmd == clearThirdCommand) {
            savedThirdValue = "";
            RecordStorage.getInstance().setString(strings[15], "");
            thirdField.setString("");
            showAlert(strings[17], strings[20], null);
            return;
        }

        if (cmd == clearFourthCommand) {
            savedFourthValue = "";
            RecordStorage.getInstance().setString(strings[16], "");
            fourthField.setString("");
            showAlert(strings[17], strings[21], null);
            return;
        }

        // Back leaves the statics and storage at their last saved values, so a later form shows
        // those rather than the unsaved edits.
        if (cmd == backCommand) {
            Display.getDisplay(GameMidlet.activeMidlet).setCurrent(Game.canvas);
        }
    }

    /**
     * Builds the alert with no image and the device's default timeout; every caller here passes a
     * null type.
     */
    private static void showAlert(String title, String text, AlertType type) {
        Alert alert = new Alert(title, text, null, type);
        Display.getDisplay(GameMidlet.activeMidlet).setCurrent(alert);
    }

    // Splits source at each occurrence of separator; with no separator the whole source is the only part.
    public static String[] split(String source, String separator) {
        Vector parts = new Vector();
        // A null source is treated as empty, so split(null, ",") yields one empty string.
        if (source == null) {
            source = "";
        }
        if (separator == null || separator.length() == 0) {
            String[] single = new String[1];
            single[0] = source;
            return single;
        }

        int pos = 0;
        // Appending a trailing separator lets the loop emit the last part, while a source that
        // already ends in one gets no trailing empty part: "a,b" and "a,b," both give [a, b].
        if (!source.endsWith(separator)) {
            source = source + separator;
        }

        int found = source.indexOf(separator);
        while (found != -1) {
            // Empty parts between adjacent separators are kept, so "a,,b" gives [a, "", b].
            parts.addElement(source.substring(pos, found));
            pos = found + separator.length();
            found = source.indexOf(separator, pos);
        }
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    static {
        strings = new String[22];
        // This must run before the reads below, which use entries 13 to 16 as storage keys.
        decodeStrings("", 14901, strings, 0);

        // getString is called once for the null test and again for the value; a missing record
        // becomes an empty string.
        savedFirstValue = RecordStorage.getInstance().getString(strings[13]) != null
                ? RecordStorage.getInstance().getString(strings[13]) : "";
        savedSecondValue = RecordStorage.getInstance().getString(strings[14]) != null
                ? RecordStorage.getInstance().getString(strings[14]) : "";
        savedThirdValue = RecordStorage.getInstance().getString(strings[15]) != null
                ? RecordStorage.getInstance().getString(strings[15]) : "";
        savedFourthValue = RecordStorage.getInstance().getString(strings[16]) != null
                ? RecordStorage.getInstance().getString(strings[16]) : "";
    }

    // Decodes the packed string table: each char is XORed with the key and a
    // position-dependent mask, then the result is split into length-prefixed entries.
    private static void decodeStrings(String source, int keyA, String[] output, int offset) {
        char[] chars = source.toCharArray();
        int mask1 = 0x2B9F;
        int mask2 = 0x3101;
        int mask3 = 0x33DF;
        int mask4 = 0xC255;
        int mask5 = 0x9BAF;
        int mask6 = 0xE95C;
        int mask7 = 0x9D83;
        for (int i = 0; i < chars.length; i++) {
            int next;
            switch (i % 7) {
                case 0:  next = mask1; break;
                case 1:  next = mask2; break;
                case 2:  next = mask3; break;
                case 3:  next = mask4; break;
                case 4:  next = mask5; break;
                case 5:  next = mask6; break;
                default: next = mask7; break;
            }
            chars[i] ^= next ^ keyA;
        }
        int pos = 0;
        int outIdx = offset;
        while (pos < chars.length) {
            // The first char of each entry is its length, so a length of 5 at pos 0 covers chars 1
            // to 5 and the next entry starts at 6.
            char len = chars[pos];
            // Interning makes equal decoded entries share one String instance.
            output[outIdx++] = new String(chars, pos + 1, len).intern();
            pos += 1 + len;
        }
    }
}
