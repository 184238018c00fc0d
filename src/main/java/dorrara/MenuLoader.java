/*
 * Builds a one-item menu whose label is encodedStrings[0] followed by the current entry of strs.
 * Executing the item steps index through strs, refreshes the game and starts this thread when
 * index reaches 1. The thread runs while index stays non-zero: it waits 3 seconds while one of
 * several screens is shown, otherwise on the world screen it sends a message for a hero at 1 hp or
 * less, or in mode 3, and then polls every 10 ms.
 */
package dorrara;

import java.util.Vector;

public final class MenuLoader extends Thread implements Action {
    
    /**
     * Shared by every MenuLoader; it selects the label and tells the thread whether to keep
     * running.
     */
    public static int index;

    public static Vector createMenuItems() {
        Vector menuItems = new Vector();
        menuItems.addElement(new MenuItem(new StringBuilder(encodedStrings[0]).append(strs[index]).toString(), new MenuLoader()));
        return menuItems;
    }
    
    /**
     * Two labels after the static block, so index alternates between 0 and 1.
     */
    public static String[] strs;

    private static final String[] encodedStrings = new String[3];

    public MenuLoader() {
    }

    @Override
    public final void execute() {
        // With two labels, 0 becomes 1 and starts the thread, and 1 becomes 2, wraps to 0 and ends
        // the thread's loop at its next check.
        index++;
        if (index >= strs.length) {
            index = 0;
        }
        Game.refresh();
        if (index == 1) {
            start();
        }
    }

    @Override
    public final void run() {
        while (index != 0 && index < strs.length) {
            switch (index) {
                case 1:
                    // While one of these four screens is current, the loop only sleeps 3 seconds
                    // and checks again.
                    if (Game.currentScreen == GameScene.getInstance() || Game.currentScreen == Game.stateOther
                            || Game.currentScreen == OrbitEffect.getInstance() || Game.currentScreen == ItemMenuScreen.getInstance()) {
                        Delay.sleep(3000L);
                    } else {
                        if (Game.currentScreen == Game.world
                                && (Game.world.hero.hp <= 1 || Game.world.hero.mode == 3)) {
                            // Sends the hero's objectId with the byte 1, an empty string and the
                            // int 1; the 50 ms pause follows each send.
                            ServerSender.getInstance().sendIntByteStringInt(Game.world.hero.objectId, (byte) 1, "", 1);
                            Delay.sleep(50L);
                        }
                        break;
                    }
                    break;
            }
            // The 10 ms sleep runs after every pass, and an interrupt is ignored.
            try {
                Thread.sleep(10L);
            } catch (Exception e) {
            }
        }
    }

    private static int pickValue(int selector) {
        switch (selector) {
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

    // XOR-decodes a table of length-prefixed strings into target, starting at targetOffset
    private static void decodeStrings(String xorEncoded, int xorKey, String[] target, int targetOffset) {
        // Each char is XORed with one of seven constants chosen by i % 7 and with xorKey; each
        // decoded record then starts with its own length.
        char[] chars = xorEncoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int xor;
            switch (i % 7) {
                case 0:
                    xor = 32221;
                    break;
                case 1:
                    xor = 14141;
                    break;
                case 2:
                    xor = 52825;
                    break;
                case 3:
                    xor = 13085;
                    break;
                case 4:
                    xor = 63408;
                    break;
                case 5:
                    xor = 2172;
                    break;
                default:
                    xor = 24719;
                    break;
            }
            chars[i] = (char) (chars[i] ^ xor ^ xorKey);
        }

        for (int i = 0; i < chars.length; ) {
            int count = chars[i++];
            target[targetOffset] = new String(chars, i, count).intern();
            i += count;
            targetOffset++;
        }
    }

    static {
        // strs is built from slots 1 and 2, leaving slot 0 as the menu label prefix.
        decodeStrings("", 9837, encodedStrings, 0);
        int seed = 3699 << 16 | 20095;
        index = 0;
        String[] labels = new String[2];
        labels[0] = encodedStrings[1];
        labels[1] = encodedStrings[2];
        strs = labels;
    }
}
