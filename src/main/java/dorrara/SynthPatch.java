/*
 * Holds a shared 5-by-15 table of strings whose cells stay null until filled.
 */
package dorrara;

// Names of the gem kinds 43..57 (ItemRef.getLabel), one row per item variant (0..4).
public final class SynthPatch {
    public static final String[][] localizedNames = new String[5][15];
}
