/*
 * An Action holding one URL; executing it passes that URL to GameMidlet.openUrl.
 */
package dorrara;

import game.GameMidlet;

public final class LinkAction implements Action {
    private final String url;

    public LinkAction(OpenLinkPromptAction owner, String url) {
        this.url = url;
    }

    @Override
    public final void execute() {
        GameMidlet.openUrl(url);
    }

    private static int mapIndex(int obf) {
        switch (obf) {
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
}
