/*
 * Holds a static settings instance with an integer state and a changed flag.
 */
package dorrara;

public final class Settings
{
    public static Settings instance;
    public int state;
    // Set when the display mode is reset to its default (ResetDisplayModeAction).
    public boolean changed;
}
