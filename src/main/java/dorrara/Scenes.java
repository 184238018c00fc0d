/*
 * One public static int, zero until first assigned, shared without accessors.
 */
package dorrara;

public final class Scenes {
    // The server entry chosen on the title screen, kept while GameScene re-initialises its list
    public static int loginScene;
}
