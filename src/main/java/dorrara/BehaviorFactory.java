/*
 * Holds only statics, with a private constructor so no instance is made. The text helpers read the
 * tables directly, and valueText uses the hero's characterClass as the first index. create builds
 * the SpriteTables that Actor.reset plays: a UnitRenderer for skill 8 and an IdleBehavior for any
 * other, each told its level before it is returned.
 */
package dorrara;

/**
 * The skill tables and the factory of the skill behaviours. Values are indexed by character class
 * (0..4), skill number and skill level (0..9).
 */
public final class BehaviorFactory {

    /** Text of the next level's effect, by [skill][level]. */
    public static String[][] levelTexts = new String[10][10];
    /** Skill names by skill number. */
    public static String[] skillNames = new String[10];
    /** Base value by [class][skill]. */
    public static int[][] baseValues = new int[5][10];
    /** Value by [class][skill][level]. */
    public static int[][][] classValues = new int[5][10][10];
    /** Bonus by [bonus kind][level]. */
    public static int[][] bonusValues = new int[7][10];
    /** Level needed to learn, by [skill][level]. */
    public static int[][] requiredLevels = new int[10][10];
    /** Skill id sent to the server for the hotkey skills 4..7, by [class][skill - 4]. */
    public static byte[][] skillIds = new byte[5][4];
    /** Use flag of the hotkey skills 4..7 (1 = true, passed to useSkill), by [class][skill - 4]. */
    public static byte[][] skillModes = new byte[5][4];
    /** MP a skill use takes, by [skill][level]. */
    public static int[][] manaCosts = new int[10][10];
    /** Gold the next level of a skill costs, by [skill][level]. */
    public static int[][] upgradeCosts = new int[10][10];

    private BehaviorFactory() {
    }

    public static String skillName(byte skill) {
        return skillNames[skill];
    }

    public static String titleText(byte skill, int level) {
        // Name and level are joined with no separator, so level 3 is appended directly after the
        // skill name.
        return skillName(skill) + level;
    }

    public static String valueText(int skill, int level) {
        // Indexes are not checked, so a class outside 0..4 or a level outside 0..9 throws
        // ArrayIndexOutOfBoundsException.
        return String.valueOf(classValues[Game.world.hero.characterClass][skill][level]);
    }

    public static String requirementText(int skill, int level) {
        return String.valueOf(requiredLevels[skill][level]);
    }

    public static int skillCost(int skill, int level) {
        return manaCosts[skill][level];
    }

    public static int upgradeCost(int skill, int level) {
        return upgradeCosts[skill][level];
    }

    /** The behaviour that animates a skill of the given number and level. */
    public static SpriteTables create(int skill, int level) {
        // Only skill number 8 gets its own behaviour class; every call makes a new object, so two
        // actors never share animation state.
        SpriteTables behavior = skill == 8 ? (SpriteTables) new UnitRenderer() : new IdleBehavior();
        behavior.setLevel(level);
        return behavior;
    }

    /** The area hit of the monsters that strike several targets (MapMonster.setPath). */
    public static SpriteTables create() {
        // A new AreaEffect is built on each call, with false passed to it.
        return new AreaEffect(false);
    }
}
