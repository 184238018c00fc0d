/*
 * Full-screen card pick built on BaseScreen, kept as a single instance. readItems fills the item
 * list from a message and onLeave lays the items out. update moves each item halfway to its target
 * every frame. toggleGathered switches every target between the screen centre and each item's home
 * spot. When a deadline passes, update spreads the cards and swaps the soft keys. Picking with the
 * keys or pointer, and running the left soft key, happens in onEnter. revealItem then flips one
 * card and floats a message up from it.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class CardDrawScreen extends BaseScreen
{
    /**
     * Position of the highlighted card in items; onEnter keeps it between 0 and items.size() - 1.
     */
    private int selectedIndex;
    /**
     * Left soft key from construction and after reset; once the cards spread, update replaces it
     * with actionItem.
     */
    public MenuItem timerItem;
    public int messageX;
    public int messageY;
    /**
     * Row where the floating message stops; while messageY differs from it, update moves the text
     * up one pixel per frame and paint draws it.
     */
    public int messageTargetY;
    /**
     * Wrapped lines of the message shown over a revealed card; update sets them to empty strings
     * once the message reaches messageTargetY.
     */
    public String[] messageLines;
    public String[] itemNames;
    /**
     * HeaderFields cards whose id matches their position when built by readItems; paint, update
     * and onEnter all walk this list.
     */
    public Vector items = new Vector();
    private static CardDrawScreen instance;
    /**
     * True while the cards are pulled to the centre; keys cannot move the highlight and the frame
     * does not blink.
     */
    private boolean gathered;
    private MenuItem actionItem;
    private MenuItem exitItem;
    /**
     * Set through setSpreadPending; together with gathered and spreadTime it triggers the one-time
     * spread in update.
     */
    private boolean spreadPending;
    /**
     * Only when true does a pointer hit pick a card and run the left soft key.
     */
    private boolean selectable;
    /**
     * Compared against System.currentTimeMillis() / 1000, so it holds a time in seconds.
     */
    public long spreadTime;
    /**
     * Right soft key until the cards spread; its action is a NoopAction.
     */
    public MenuItem blankItem = new MenuItem(
            "",
            new NoopAction( this ) );
    private static final String[] strings = new String[4];

    static
    {
        // Fills the four strings used as the soft key labels and the screen title; it must run
        // before the constructor reads strings[0] to strings[2].
        decodeStrings( "", 33592, strings, 0 );
        int mask = 0x687C2D24;
    }

    /**
     * Creates the screen lazily on first call and returns the same object afterwards.
     */
    public static CardDrawScreen getInstance()
    {
        if ( instance == null )
        {
            return instance = new CardDrawScreen();
        }
        return instance;
    }

    /**
     * Lays the cards out again after the base behaviour, so every card restarts from the centre.
     */
    public final void execute()
    {
        super.execute();
        onLeave();
    }

    /**
     * Returns the screen to its pre-draw state. The highlight, gathered, selectable and pending
     * flags are cleared, the soft keys go back to timerItem and the blank item, and the message,
     * cards and names are emptied.
     */
    public final void reset()
    {
        selectedIndex = 0;
        gathered = false;
        selectable = false;
        spreadPending = false;
        leftKey = timerItem;
        rightKey = blankItem;
        messageX = 0;
        messageY = messageTargetY = 0;
        if ( messageLines != null )
        {
            for ( int i = 0; i < messageLines.length; i = (byte) ( i + 1 ) )
            {
                messageLines[i] = "";
            }
        }
        items.removeAllElements();
        if ( itemNames != null )
        {
            for ( int i = 0; i < itemNames.length; i = (byte) ( i + 1 ) )
            {
                itemNames[i] = "";
            }
        }
    }

    /**
     * Finds the card whose id equals id, shows image 1 on it and starts the message at its centre.
     * If no card matches, only itemNames changes.
     */
    public final void revealItem( final byte id, final String message, final String[] names )
    {
        itemNames = names;
        // Breaks the message into lines at most 100 pixels wide in the symbols font; paint draws
        // them 14 pixels apart.
        final String[] lines = BitmapFont.fontSymbols.wrapText( message, 100 );
        for ( int i = 0; i < items.size(); i++ )
        {
            final HeaderFields item;
            if ( ( item = (HeaderFields) items.elementAt( i ) ).id == id )
            {
                item.imageIndex = 1;
                // the message starts at the item and scrolls up by 20 pixels
                messageLines = lines;
                messageX = item.x;
                messageY = item.y;
                messageTargetY = item.y - 20;
                return;
            }
        }
    }

    /**
     * Reads a message in this order: a card count byte, a name count byte, then that many UTF
     * strings. It rebuilds the cards with ids 0 to count - 1. Any read error is swallowed, which
     * can leave the names replaced but the cards unchanged.
     */
    public final void readItems( final ByteStreamBuffer message )
    {
        try
        {
            final byte count = message.getInStream().readByte();
            itemNames = new String[message.getInStream().readByte()];
            for ( int i = 0; i < itemNames.length; i = (byte) ( i + 1 ) )
            {
                itemNames[i] = message.getInStream().readUTF();
            }
            items.removeAllElements();
            // A negative count byte skips this loop and leaves the list empty.
            for ( int i = 0; i < count; i++ )
            {
                final HeaderFields item;
                ( item = new HeaderFields() ).id = i;
                items.addElement( item );
            }
            // Places the new cards at once, so they animate out from the centre.
            onLeave();
        }
        catch ( Exception ex )
        {}
    }

    /**
     * Puts every card at the screen centre and gives it a target and a home spot from the layout
     * tables. For example, with 5 cards on a 240 by 320 screen, the spots are (72,96), (168,96),
     * (120,160), (72,224) and (168,224).
     */
    public final void onLeave()
    {
        if ( items != null && items.size() > 0 )
        {
            final int centerX = Game.screenWidth / 2;
            final int centerY = Game.screenHeight / 2;
            int row = 0;
            // target positions for 5, 7 and 9 items
            final int[][] targetXs = {
                    {
                            Game.screenWidth / 2 - Game.screenWidth / 5,
                            Game.screenWidth / 2 + Game.screenWidth / 5,
                            Game.screenWidth / 2,
                            Game.screenWidth / 2 - Game.screenWidth / 5,
                            Game.screenWidth / 2 + Game.screenWidth / 5,
                    },
                    {
                            Game.screenWidth / 2 - Game.screenWidth / 5,
                            Game.screenWidth / 2,
                            Game.screenWidth / 2 + Game.screenWidth / 5,
                            Game.screenWidth / 2,
                            Game.screenWidth / 2 - Game.screenWidth / 5,
                            Game.screenWidth / 2,
                            Game.screenWidth / 2 + Game.screenWidth / 5,
                    },
                    {
                            Game.screenWidth / 2 - Game.screenWidth / 5,
                            Game.screenWidth / 2,
                            Game.screenWidth / 2 + Game.screenWidth / 5,
                            Game.screenWidth / 2 - Game.screenWidth / 5,
                            Game.screenWidth / 2,
                            Game.screenWidth / 2 + Game.screenWidth / 5,
                            Game.screenWidth / 2 - Game.screenWidth / 5,
                            Game.screenWidth / 2,
                            Game.screenWidth / 2 + Game.screenWidth / 5,
                    } };
            final int[][] targetYs = {
                    {
                            Game.screenHeight / 2 - Game.screenHeight / 5,
                            Game.screenHeight / 2 - Game.screenHeight / 5,
                            Game.screenHeight / 2,
                            Game.screenHeight / 2 + Game.screenHeight / 5,
                            Game.screenHeight / 2 + Game.screenHeight / 5,
                    },
                    {
                            Game.screenHeight / 2 - Game.screenHeight / 5,
                            Game.screenHeight / 2 - Game.screenHeight / 5,
                            Game.screenHeight / 2 - Game.screenHeight / 5,
                            Game.screenHeight / 2,
                            Game.screenHeight / 2 + Game.screenHeight / 5,
                            Game.screenHeight / 2 + Game.screenHeight / 5,
                            Game.screenHeight / 2 + Game.screenHeight / 5,
                    },
                    {
                            Game.screenHeight / 2 - Game.screenHeight / 5,
                            Game.screenHeight / 2 - Game.screenHeight / 5,
                            Game.screenHeight / 2 - Game.screenHeight / 5,
                            Game.screenHeight / 2,
                            Game.screenHeight / 2,
                            Game.screenHeight / 2,
                            Game.screenHeight / 2 + Game.screenHeight / 5,
                            Game.screenHeight / 2 + Game.screenHeight / 5,
                            Game.screenHeight / 2 + Game.screenHeight / 5,
                    } };
            // The list length picks the table row: 7 uses row 1 and 9 uses row 2; any other size
            // uses row 0, the 5-card layout.
            if ( items.size() == 7 )
            {
                row = 1;
            }
            if ( items.size() == 9 )
            {
                row = 2;
            }
            // Each card is indexed by its list position i, so the count must not exceed the length
            // of the chosen row.
            for ( int i = 0; i < items.size(); i++ )
            {
                final HeaderFields item;
                ( item = (HeaderFields) items.elementAt( i ) ).x = centerX;
                item.y = centerY;
                item.targetX = targetXs[row][i];
                item.targetY = targetYs[row][i];
                // The home spot is kept so toggleGathered can send the card back after pulling it
                // to the centre.
                item.homeX = item.targetX;
                item.homeY = item.targetY;
            }
        }
        super.onLeave();
    }

    /**
     * The labels come from the decoded strings. actionItem and exitItem are only shown once the
     * cards spread out.
     */
    public CardDrawScreen()
    {
        timerItem = new MenuItem(
                strings[0],
                new TimerCallback( this ) );
        actionItem = new MenuItem(
                strings[1],
                new MenuAction( this ) );
        leftKey = timerItem;
        exitItem = new MenuItem(
                strings[2],
                new ExitPrompt( this ) );
    }

    /**
     * Draws the world, a panel inset 10 pixels from each side, the title and the cards. The
     * floating message and the base screen are drawn on top.
     */
    public final void paint( final Graphics graphics )
    {
        Game.world.paint( graphics );
        GameResources.drawTitleBar( graphics, 10, 20,
                Game.screenWidth - 20, Game.screenHeight - 60 );
        BitmapFont.fontMedium.drawString( graphics,
                strings[3], Game.centerX,
                25, 2 );
        for ( int i = 0; i < items.size(); i++ )
        {
            final HeaderFields item;
            if ( ( item = (HeaderFields) items.elementAt( i ) ) != null )
            {
                graphics.setColor( 0xF1E50A );
                // Yellow 32-pixel square with a 28-pixel inner fill, centred on the card; onEnter
                // uses the same 16-pixel half size for pointer hits.
                graphics.fillRect( item.x - 16, item.y - 16, 32, 32 );
                graphics.setColor( 0x8885 );
                graphics.fillRect( item.x - 14, item.y - 14, 28, 28 );
                graphics.drawImage( GameResources.effectImages[item.imageIndex],
                        item.x, item.y, Graphics.HCENTER | Graphics.VCENTER );
                // blinking frame around the selected item
                if ( Game.tick % 4 == 0 && selectedIndex == i
                        && !gathered )
                {
                    graphics.setColor( 0xFFFFFF );
                    graphics.drawRect( item.x - 17, item.y - 17, 34, 34 );
                }
            }
        }
        // The message is drawn only while it is still rising, so it disappears once it reaches its
        // stop row.
        if ( messageY != messageTargetY )
        {
            for ( int i = 0; i < messageLines.length; i = (byte) ( i + 1 ) )
            {
                BitmapFont.fontArray[0].drawString( graphics,
                        messageLines[i], messageX, messageY + i * 14, 2 );
            }
        }
        super.paint( graphics );
    }

    /**
     * Eases each card halfway to its target each frame. Then it runs the timed spread and scrolls
     * the message.
     */
    public final void update()
    {
        for ( int i = 0; i < items.size(); i++ )
        {
            final HeaderFields item;
            if ( ( item = (HeaderFields) items.elementAt( i ) ) != null )
            {
                // move half of the remaining distance towards the target each frame
                if ( item.x != item.targetX )
                {
                    // The shift halves the gap, rounding down, and the card snaps once the half is
                    // zero. For example, going from 100 to 160 the steps are 130, 145, 152, 155,
                    // 157, 158, 159 and then 160.
                    if ( item.targetX - item.x >> 1 == 0 )
                    {
                        item.x = item.targetX;
                    }
                    else
                    {
                        item.x += item.targetX - item.x >> 1;
                    }
                }
                if ( item.y != item.targetY )
                {
                    if ( item.targetY - item.y >> 1 == 0 )
                    {
                        item.y = item.targetY;
                    }
                    else
                    {
                        item.y += item.targetY - item.y >> 1;
                    }
                }
            }
        }
        // once the deadline has passed, spread the items out and allow picking one
        if ( gathered && spreadTime - System.currentTimeMillis() / 1000L <= 0L && spreadPending )
        {
            // Cleared first so the spread happens once; toggleGathered then sends the cards home,
            // and the soft keys change to pick and exit.
            spreadPending = false;
            toggleGathered();
            leftKey = actionItem;
            rightKey = exitItem;
            selectable = true;
        }
        if ( messageY != messageTargetY )
        {
            messageY -= 1;
        }
        else
        {
            // The message has arrived, so its lines are blanked and paint stops drawing them.
            messageY = messageTargetY;
            if ( messageLines != null )
            {
                for ( int i = 0; i < messageLines.length; i = (byte) ( i + 1 ) )
                {
                    messageLines[i] = "";
                }
            }
        }
        super.update();
    }

    public final void onEnter()
    {
        // Key 4 moves the highlight back and key 6 moves it forward, each clamped to the list. The
        // key flag is cleared so one press moves one step, and neither key works while the cards
        // are gathered.
        if ( Game.keys[4] )
        {
            Game.keys[4] = false;
            if ( !gathered )
            {
                selectedIndex -= 1;
                if ( selectedIndex < 0 )
                {
                    selectedIndex = 0;
                }
            }
        }
        else if ( Game.keys[6] )
        {
            Game.keys[6] = false;
            if ( !gathered )
            {
                selectedIndex += 1;
                if ( selectedIndex > items.size() - 1 )
                {
                    selectedIndex = items.size() - 1;
                }
            }
        }
        // Hit test against the 32 by 32 box around each card.
        if ( Game.pointerPressed && items.size() > 0 )
        {
            for ( int i = 0; i < items.size(); i++ )
            {
                final HeaderFields item;
                if ( ( item = (HeaderFields) items.elementAt( i ) ) != null
                        && Game.pointerX >= item.x - 16
                        && Game.pointerX <= item.x + 16
                        && Game.pointerY >= item.y - 16
                        && Game.pointerY <= item.y + 16 )
                {
                    // The press is used up on a hit even when picking is not allowed yet.
                    Game.pointerPressed = false;
                    if ( selectable )
                    {
                        // The card id equals its list position, so this also moves the highlight
                        // before the left soft key action runs.
                        selectedIndex = item.id;
                        leftKey.action.execute();
                        break;
                    }
                }
            }
        }
        super.onEnter();
    }

    /**
     * Flips gathered and retargets every card. update then animates the move toward the centre or
     * back home.
     */
    public final void toggleGathered()
    {
        gathered = !gathered;
        for ( int i = 0; i < items.size(); i++ )
        {
            final HeaderFields item = (HeaderFields) items.elementAt( i );
            if ( gathered )
            {
                item.targetX = Game.screenWidth / 2;
                item.targetY = Game.screenHeight / 2;
            }
            else
            {
                item.targetX = item.homeX;
                item.targetY = item.homeY;
            }
        }
    }

    /**
     * Static accessors that let other code read or write this screen's private state.
     */
    public static void setSpreadPending( final CardDrawScreen screen, final boolean value )
    {
        screen.spreadPending = value;
    }

    public static int getSelectedIndex( final CardDrawScreen screen )
    {
        return screen.selectedIndex;
    }

    public static void resetSelectedIndex( final CardDrawScreen screen, final int index )
    {
        screen.selectedIndex = 0;
    }

    public static void clearGathered( final CardDrawScreen screen, final boolean value )
    {
        screen.gathered = false;
    }

    public static void clearSelectable( final CardDrawScreen screen, final boolean value )
    {
        screen.selectable = false;
    }

    /**
     * Returns 1 to 5 unchanged and 0 for any other value, negatives included.
     */
    private static int indexOrZero( final int value )
    {
        switch ( value )
        {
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

    // decodes length-prefixed strings into out, starting at offset
    private static void decodeStrings( final String data, final int key,
            final String[] out, final int offset )
    {
        // Each char is XORed with key and with one of seven constants chosen by index % 7. The
        // result is a run of records, each a length char followed by that many chars.
        final char[] chars = data.toCharArray();
        for ( int index = 0; index < chars.length; index++ )
        {
            int mix;
            switch ( index % 7 )
            {
                case 0:
                    mix = 64039;
                    break;
                case 1:
                    mix = 44370;
                    break;
                case 2:
                    mix = 16046;
                    break;
                case 3:
                    mix = 24140;
                    break;
                case 4:
                    mix = 23499;
                    break;
                case 5:
                    mix = 56027;
                    break;
                default:
                    mix = 65354;
                    break;
            }
            // XOR with the same key and constant undoes itself, so the same routine both encodes
            // and decodes.
            chars[index] ^= key ^ mix;
        }
        int position = 0;
        int slot = offset;
        // Each record fills the next slot from offset onward; out must have room for every record
        // in data.
        while ( position < chars.length )
        {
            final char length = chars[position];
            position++;
            out[slot] = new String( chars, position, length ).intern();
            position += length;
            slot++;
        }
    }
}
