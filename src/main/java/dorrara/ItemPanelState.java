package dorrara;

import java.util.Vector;

// The item panel its helper actions and menu cells belong to (RemoveItemAction3, StatusMessageCommand,
// ClearListAction, the icon cells CounterMenuItem, IconMenuItem, LabelMenuItem and OverlayPainter).
public final class ItemPanelState {
    // the Item entries listed; RemoveItemAction3 drops one by its index
    public Vector items = new Vector();
    // the ids ClearListAction sends (out -36 sub 1) and then clears
    public Vector entries = new Vector();
    // StatusMessageCommand offers the clearing only from three lines on
    public Vector log = new Vector();
    // the time left that StatusMessageCommand shows, for Game.formatTime
    public long remaining;
}
