/*
 * Holds two static menu values and forwards a PlayerProfile to the world's dialog display;
 * showProfile needs Game.world to be set before it is called.
 */
package dorrara;

public final class GameMidlet2 {
    // the page of the auto-play settings that was saved last
    public static byte activeTab;
    // the menu mode OpenMenuCommand sets before it shows its notice
    public static int menuMode;

    // shows the message a PlayerProfile carries as a notice over the world, as the world's own helpers do
    // (SendRequestTask, SkillUseTask: Game.world.showDialog(new PlayerProfile("", text)))
    public final void showProfile(PlayerProfile profile) {
        Game.world.showDialog(profile);
    }
}
