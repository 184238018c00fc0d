package dorrara;

public final class GameMidlet2 {
    // the page of the auto-play settings that was saved last
    public static byte activeTab;
}
