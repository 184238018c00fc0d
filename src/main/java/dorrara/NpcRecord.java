/*
 * Plain data holder with public fields and no methods, so all access is direct.
 */
package dorrara;

/**
 * What an NPC's dialog carries (packet 15, handed to Camera with the shop's items): the notice its panel
 * shows ("" when none) and the timed event it runs (null when none).
 */
public final class NpcRecord {

    public String notice = "";
    public Enemy activeEvent;
}
