/*
 * Accepts a log message and discards it, since log's body is empty.
 */
package dorrara;

public final class DebugLog {
    public static void log(String value) {
    }
}
