/*
 * Sleeps for a given number of milliseconds without making callers handle interruption, and
 * carries a private switch that returns 1 to 5 unchanged and 0 for any other input.
 */
package dorrara;

import java.util.concurrent.TimeUnit;

public class Delay
{
    public Delay() {
    }
    
    public static void sleep(final long millis) {
        // Any exception, interruption included, is swallowed, so the call can return early without
        // the caller finding out.
        try {
            TimeUnit.MILLISECONDS.sleep(millis);
        }
        catch (Exception ex) {}
    }

    private static int ordinal(final int n) {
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
}
