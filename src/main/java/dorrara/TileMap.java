/*
 * Loads a level's binary map description into shared static state, then draws it and answers cell
 * queries from it. loadLevel reads, in order, the map size, one tile byte per cell, rectangular
 * and single-cell overlay records, icon sprites, a script flag, cell entries that are grouped into
 * labelled runs, and unit records, and then renders a one-pixel-per-cell image of the map.
 * drawTiles and drawObjects paint the visible cells as 16-pixel squares. isSolid and getCellEntry
 * turn pixel coordinates into a cell and read its tileIds value. tiles, tileIds, cellObjects and
 * cellEntries describe the last level loaded, and reset clears the world's sprite lists and caches
 * and puts the hero back.
 */
package dorrara;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileMap {
    public static int mapWidth;
    public static int mapHeight;
    public static int pixelWidth;
    public static int pixelHeight;

    public static Vector objects;
    public static Vector texts;
    /**
     * One byte per cell, indexed row * mapWidth + col; 255 marks an empty cell.
     */
    private static short[] tiles;
    /**
     * Per-cell value taken from tileLookup, or 2000000000 plus a cellEntries index when the cell
     * carries an entry; isSolid tests bit 1 of it.
     */
    public static int[] tileIds;
    /**
     * loadLevel indexes this with every tile byte other than 254 and 255, so it needs an entry for
     * each value up to 253 that a level uses.
     */
    public static int[] tileLookup;
    /**
     * One pixel per map cell, built at the end of loadLevel.
     */
    public static Image tileImage;
    public static short levelId;
    public static byte inputState;
    public static int phase;
    /**
     * Overlay cells keyed by row * mapWidth + col; each Offset holds the cell's column, its row
     * and the image row to draw in flags.
     */
    private static Hashtable cellObjects;
    /**
     * Triplets in file order; a cell's tileIds value minus 2000000000 is its position here.
     */
    private static Vector cellEntries;
    public static boolean hasScript;
    /**
     * Pixel-to-cell shift, set to 4, so a cell is 16 pixels square.
     */
    private static int tileShift;
    /**
     * Entry 0 prefixes the level resource name, entry 1 is the group label text and entry 2 names
     * the resource pack.
     */
    private static final String[] lookupStrings;
    static {
        // Five slots, filled from index 0 by decodeStrings.
        String[] decoded  = new String[0x3af ^ 0x216 ^ (0x2b0 ^ 0x30c)];
        int      key      = (12917 - 448 ^ 0x1c6) << (353 - 105 ^ 0xe8)
                | (32152 - 114 ^ 0x1ce);
        decodeStrings("",
                0x37f ^ 0x220 ^ (0x377 ^ 0x9589),
                decoded,
                (585 - 483 ^ (760 - 392 ^ 0x116)));

        lookupStrings = decoded;
    }
    static 
    {
        objects   = new Vector();
        texts     = new Vector();
        // Starts with levelId 0, inputState -1 (0xffffffff narrowed to a byte), phase 0 and a tile
        // shift of 4.
        levelId   = (short)( 785 - 480 ^ 0x131);
        inputState  = (byte)(0x37 ^ 0xffffffc8);
        phase     = 0xa1 ^ 0xa1;

        cellObjects = new Hashtable();
        cellEntries = new Vector();
        tileShift   = 755 - 751; 
    }

    /**
     * Clears cached level resources and the world's sprite and overlay lists, re-adds the hero and
     * any partner so they carry over, gives ImageCache ten empty image slots and sets phase to 0.
     */
    public static  void reset()
    {
        GameResources.clearTileCache();
        GameResources.clearHeaderImage();
        GameResources.resetTileHandlers();
        GameResources.clearQueues();

        cellEntries.removeAllElements();

        Game.world.sprites.removeAllElements();

        Game.world.overlays.removeAllElements();

        // After the clear the hero sits at index 0 of the sprite list, with the partner after it.
        Game.world.sprites.addElement(Game.world.hero);
        if(Game.world.hero.partner != null)
            Game.world.sprites.addElement(Game.world.hero.partner);

        ImageCache.images = new Image[312 - 302];
        phase          = 654 -388 ^ 0x10a;
    }

    /**
     * Parses a level from levelData or, when it is null, from the resource named lookupStrings[0]
     * followed by the level number. Every field is read with DataInputStream.read, so each is one
     * unsigned byte (0 to 255), and a stream that ends early yields -1 rather than throwing.
     */
    public static  void loadLevel(int levelNumber, byte[] levelData)
    { 
        try
        {
            // Old per-level data is dropped before reading; if parsing stops part way, whatever
            // was read so far stays in place.
            GameResources.panelImage = null;
            GameResources.loadLevelImage(levelNumber);
            tiles     = null;
            tileImage = null;
            tileIds  = null;

            objects.removeAllElements();
            texts.removeAllElements();
            cellEntries.removeAllElements();

            levelId = (short)levelNumber;
            DataInputStream dis = null;

            if (levelData == null)
            {
                InputStream is = "".getClass()
                             .getResourceAsStream(
                                  new StringBuffer(
                                          lookupStrings
                                            [(1351-459 ^ 0x1ef) - (0x257 ^ 0xc4)])
                                  .append(levelNumber)
                                  .toString());
                dis = new DataInputStream(is);
            }
            else
            {
                ByteArrayInputStream bais = new ByteArrayInputStream(levelData);
                dis = new DataInputStream(bais);
            }

            // Width and height are single bytes, so a map is at most 255 cells each way.
            mapWidth = dis.read();
            mapHeight       = dis.read();
            // Cells are 16 pixels, so a 20 x 15 map is 320 x 240 pixels.
            pixelWidth  = mapWidth << (35-31);
            pixelHeight = mapHeight << (168-164);

            tiles    = new short[mapWidth * mapHeight];

            // cellOffsets is the same Hashtable as cellObjects, so this clear drops the previous
            // level's overlays.
            Hashtable cellOffsets = cellObjects;
            cellOffsets.clear();

            tileIds  = new int[mapWidth * mapHeight];
            for (int i = 647-647; i < mapWidth * mapHeight; i++)
            {
                tiles[i] = (short)dis.read();
                // 254 is folded into 255, the empty value, so both leave tileIds at 0.
                if (tiles[i] == (312-58))
                {
                    tiles[i] = (short)(1105-850);
                }
                // Skips 255 and -1 (end of stream); any other byte indexes tileLookup.
                if (tiles[i] != (833-420^0x162)
                 && tiles[i] != (65-72^6))
                {
                    int tileOffset = tiles[i];
                    int[] lut = tileLookup;
                    tileIds[i] = lut[tileOffset];
                }
            }

            int gridStartX;
            // Rectangular overlay blocks are start x, start y, width and height, then width *
            // height cell bytes row by row, ending at a start x of 255. For example 2, 3, 2, 1
            // followed by 7, 255 stores one overlay at column 2, row 3 with flags 7 and leaves
            // column 3 empty.
            while ((gridStartX = dis.read()) != (1039-784))
            {
                int gridStartY = dis.read();
                int gridExtentX   = dis.read();
                int gridExtentY   = dis.read();

                for (int row = gridStartY; row < gridStartY + gridExtentY; row++)
                {
                    for (int col = gridStartX; col < gridStartX + gridExtentX; col++)
                    {
                        int value = dis.read();
                        if (value != (0x3a4^0x35b))
                        {
                            Offset gridData = new Offset();
                            gridData.dy = (short) row;
                            gridData.dx   = (short) col;
                            gridData.flags = (short) value;
                            // A later record for the same cell replaces the earlier one.
                            cellOffsets.put(new Integer(row * mapWidth + col),
                                            gridData);
                        }
                    }
                }
            }

            // Single-cell overlays come as x, y, value triples and end at an x of 255; a value of
            // 255 stores nothing.
            while ((gridStartX = dis.read()) != (658-403))
            {
                int gridStartY = dis.read();
                int rawValue = dis.read();

                if (rawValue != (0x142^0x1bd))
                {
                    Offset singleCell = new Offset();
                    singleCell.dy = (short) gridStartY;
                    singleCell.dx   = (short) gridStartX;
                    singleCell.flags = (short) rawValue;

                    cellOffsets.put(
                        new Integer(gridStartY * mapWidth + gridStartX),
                        singleCell);
                }
            }

            Vector mapIcons = new Vector();
            // Icon records are a cell byte and two coordinate bytes; a leading 254 or 255 ends the
            // list, and the icons are added to objects only once the list is complete.
            while (true)
            {
                int cell = dis.read();
                if (cell == (328 - 74))
                    cell = 459 - 373 ^ 0xa9;
                if (cell == (396 - 141))
                    break;

                int dy = dis.read();
                int dx = dis.read();
                mapIcons.addElement(new MapIconSprite(cell, dy, dx));
            }

            for (int i = 0xd^0xd; i < mapIcons.size(); i++)
            {
                objects.addElement(mapIcons.elementAt(i));
            }

            // Only a byte of exactly 1 turns the script flag on.
            hasScript = dis.read() == (0x361^0x360);

            int cellEntryCount = dis.read();
            Vector xValues = new Vector();
            Vector yValues = new Vector();
            // gridModeFlag -1 means no group is open yet; the anchors start at -1 and the previous
            // position at 0.
            int gridModeFlag     = (129-135^5);
            int groupAnchorX = (0x26d^0xfffffd92);
            int groupAnchorY = (0x97^0xffffff68);
            int prevX      = (319-318^1);
            int prevY      = (656-411^0xf5);

            // The first entry opens a group. A later entry joins it if it shares the anchor's x
            // and is at most one row from the previous entry, or shares the anchor's y and lies no
            // more than one column right of the previous entry. Otherwise the finished group is
            // labelled and the entry opens a new one. An entry at the anchor position itself joins
            // no group and, unless it is more than one step from the previous entry, only its cell
            // entry is recorded.
            for (int i = 0; i < cellEntryCount; i++)
            {
                int px = dis.read();
                int py = dis.read();
                
                if (gridModeFlag == (0x2f7^0xfffffd08))
                {
                    groupAnchorX = px;
                    groupAnchorY = py;
                    gridModeFlag       = 0x284^0x284;
                    // Coordinates are kept as decimal strings and parsed back by minValue and
                    // maxValue.
                    xValues.addElement(new StringBuffer(String.valueOf(px)).toString());
                    yValues.addElement(new StringBuffer(String.valueOf(py)).toString());
                    prevX          = px;
                    prevY          = py;
                }
                else if (px == groupAnchorX
                      && py != groupAnchorY
                      && Trig.abs(py - prevY) <= (441-131^0x137))
                {
                    xValues.addElement(new StringBuffer(String.valueOf(px)).toString());
                    yValues.addElement(new StringBuffer(String.valueOf(py)).toString());
                    prevX          = px;
                    prevY          = py;
                }
                else if (py == groupAnchorY
                      && px != groupAnchorX
                      && (px - prevX) <= ((396-140)^0x101))
                {
                    xValues.addElement(new StringBuffer(String.valueOf(px)).toString());
                    yValues.addElement(new StringBuffer(String.valueOf(py)).toString());
                    prevX          = px;
                    prevY          = py;
                }
                else if (px != groupAnchorX && py != groupAnchorY
                      || Trig.abs(py - prevY) > (0x1c5^0x1c4)
                      || px - prevX > (0xd3^0xd2))
                {
                    // The run of cells is broken: label the finished group and start a new one
                    int centerX = minValue(xValues);
                    int centerY = minValue(yValues);

                    // A group of several cells is labelled at the pixel midpoint of its extent:
                    // columns 3 to 5 on row 7 give x = 16 * (3 + 5) / 2 = 64 and y = 16 * (7 + 7)
                    // / 2 = 112. A single cell uses its top-left pixel corner.
                    if (xValues.size() > (0x15b^0x15a))
                    {
                        int mx = (0x245^0x255) * (centerX + maxValue(xValues));
                        int my = (0x2f8^0x2e8) * (centerY + maxValue(yValues));
                        centerX = mx / (138 - 136);
                        centerY = my / (666-332^0x14c);
                    }
                    else
                    {
                        centerX = centerX << (0x3b^0x3f);
                        centerY = centerY << (0x6f^0x6b);
                    }

                    int xAdjust = (247 - 188^0x3b);
                    // Only maps at least 20 cells each way move labels away from the edges: within
                    // 3 columns of the left or right edge the label moves 32 pixels inward and 16
                    // up, and elsewhere it shifts 8 right.
                    if (mapWidth >= (0x338^0x32c)
                     && mapHeight >= (0x26d^0x279))
                    {
                        if (centerX / (0x37b^0x36b) < (84-21^0x3c))
                        {
                            centerX += 32;
                            centerY -= 16;
                        }
                        else if (centerX / (0x15c^0x14c) >= mapWidth - (295 - 52 ^ 0xf0))
                        {
                            centerX -= 32;
                            centerY -= 16;
                        }
                        else
                        {
                            xAdjust = (0x2a7^0x2af);
                        }

                        // Within 4 rows of the top it moves 32 down with an x shift of 4; below
                        // row mapHeight - 4 it moves 32 up with an x shift of -5; otherwise it
                        // moves 24 down. The top and bottom cases replace any x shift of 8 set
                        // above.
                        if (centerY / (0xda^0xca) < (819-366^0x1c1))
                        {
                            centerY += 32;
                            xAdjust = (0x3f^0x3b);
                        }
                        else if (centerY / (711-312 ^0x19f) > mapHeight - (623 - 619))
                        {
                            centerY -= 32;
                            xAdjust = (0x7d^0xffffff86);
                        }
                        else
                        {
                            centerY += 24;
                        }
                    }

                    // Every group label shows the same text, lookupStrings[1].
                    LabelSprite textLabel = new LabelSprite(
                        lookupStrings[793 - 304 - (378 - 3) ^ 850 - 735],
                        centerX + xAdjust,
                        centerY);
                    texts.addElement(textLabel);

                    xValues.removeAllElements();
                    yValues.removeAllElements();
                    groupAnchorX = px;
                    groupAnchorY = py;

                    prevX          = px;
                    prevY          = py;
                    gridModeFlag       = 624-624;
                    xValues.addElement(new StringBuffer(String.valueOf(px)).toString());
                    yValues.addElement(new StringBuffer(String.valueOf(py)).toString());
                }

                // Marks the cell with 2000000000 + i so getCellEntry can reach cellEntries element
                // i; this replaces the tileLookup value for that cell.
                tileIds[py * mapWidth + px] = i + (2000000108-61^0x2f);

                int[] byteReverseMap = null;
                byteReverseMap = new int[723-721];
                byteReverseMap[789-789]                  = dis.read();
                byteReverseMap[0x259^0x258] = dis.read();
                int scriptIndex   = (285-34^0xfb);
                // Combines the two bytes, high byte last, into a signed short
                for (int ci = (334-71^0x106); ci >= 0; ci--)
                {
                    // For example, bytes 0x34 then 0x12 give 0x1234 (4660), and 0xFF, 0xFF give
                    // -1; a -1 from end of stream is masked to 255.
                    scriptIndex = (short)((short)(scriptIndex << (851-843))
                            | ((467-96^0x18c)&byteReverseMap[ci]));
                }

                int cellScript   = dis.read();
                int cellArgument = dis.read();
                Triplet triplet = new Triplet(
                        scriptIndex, cellScript, cellArgument);
                // One Triplet is appended per entry, so its position equals i.
                cellEntries.addElement(triplet);
            }

            // Labels the last open group, which the loop never closes. With no entries the lists
            // are empty, minValue gives 10000, and the label starts at pixel 160000, 160000 before
            // the edge adjustment.
            int gx = minValue(xValues), gy = minValue(yValues);
            if (xValues.size() > (706 - 705))
            {
                int mx = ((491 - 270)^0xcd) * (gx + maxValue(xValues));
                int my = (0x299^0x289) * (gy + maxValue(yValues));
                gx = mx / (772-384^0x186);
                gy = my / (87 - 22^0x43);
            }
            else
            {
                gx = gx << (0x6d^0x69);
                gy = gy << (216-212);
            }

            int xAdjust = (401-272^0x81);
            if (mapWidth >= (0x234^0x220)
             && mapHeight >= (0x2d1^0x2c5))
            {
                // Same edge rules as inside the loop, except that the top test is fewer than 3
                // rows and the bottom test is above mapHeight - 3.
                if (gx / (734-439^0x137) < (728 - 725))
                {
                    gx += 32;
                    gy -= 16;
                }
                else if (gx / (639-275^0x17c) >= mapWidth - 3)
                {
                    gx -= 32;
                    gy -= 16;
                }
                else
                {
                    xAdjust = (0x351^0x359);
                }

                if (gy / (0xf7^0xe7) < (0x79^0x7a))
                {
                    gy += (842-810);
                    xAdjust = (350-346);
                }
                else if (gy / (401-279^0x6a) > mapHeight - 3)
                {
                    gy -= 32;
                    xAdjust = (-77-225 ^0x129);
                }
                else
                {
                    gy += (24);
                }
            }

            LabelSprite groupLabel = new LabelSprite(
                lookupStrings[308 - 28 - (0x2be ^ 0x3a9)],
                gx + xAdjust,
                gy);
            texts.addElement(groupLabel);

            // Each unit record is three bytes, type, variant and a third byte, passed to MapUnit
            // together with the open resource pack.
            int unitCount = dis.read();

            // Opens the pack named lookupStrings[2]; it is closed after the units are built,
            // whether or not a world exists.
            ResourcePack resourcePack = new ResourcePack(
                lookupStrings[(787-485^0xb7)-(499-7^0x197)^(0x13^0x10f)],
                null);

            // Without a world the unit bytes are left unread, and nothing later reads the stream.
            if (Game.world != null)
            {
                for (int i = 0x192^0x192; i < unitCount; i++)
                {
                    int unitType     = dis.read();
                    int unitVariant = dis.read();
                    int unitExtra    = dis.read();

                    MapUnit mapUnit = new MapUnit(unitType, unitVariant, unitExtra, resourcePack);
                    // A pointer target of the same type takes the unit's idX and idY; with several
                    // matching units the last one wins.
                    if (Camera.pointerTarget != null
                     && Camera.pointerTarget.type == mapUnit.type)
                    {
                        Camera.pointerTarget.idX = mapUnit.idX;
                        Camera.pointerTarget.idY = mapUnit.idY;
                    }

                    Game.world.sprites.addElement(mapUnit);
                }
            }

            resourcePack.close();
            ResourcePack.dispose();

            // One pixel per cell, copied from column 0 of GameResources.levelImage at the row
            // given by the overlay flags or the tile byte. An overlay takes precedence over the
            // tile beneath it, and empty tiles leave the pixel untouched.
            tileImage  = Image.createImage(mapWidth, mapHeight);
            Graphics gc = tileImage.getGraphics();

            for (int col = 0x2a3^0x2a3; col < mapWidth; col++)
            {
                for (int row = 249-188^0x3d; row < mapHeight; row++)
                {
                    if (cellObjects.get(new Integer(row * mapWidth + col)) != null)
                    {
                        Offset entry = (Offset)cellObjects.get(new Integer(row * mapWidth + col));
                        gc.drawRegion(
                            GameResources.levelImage,
                            393-393,
                            entry.flags,
                            590-435^0x9a,
                            (64-63),
                            (362-104^0x102),
                            entry.dx,
                            entry.dy,
                            237-5^0xe8);
                    }
                    else if ((int)tiles[row * mapWidth + col] != (645-368^0x1ea))
                    {
                        gc.drawRegion(
                            GameResources.levelImage,
                            0xd0^0xd0,
                            tiles[row * mapWidth + col],
                            0x3d6^0x3d7,
                            538-175^0x16a,
                            0xa2^0xa2,
                            col,
                            row,
                            0x1e1^0x1e1);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            new StringBuffer(
                lookupStrings[1484-499^0x80^(615-91^0x156)])
                .append(levelNumber)
                .append(lookupStrings[(0x39b^0x1a4)-(0x246^0x7d)])
                .append(ex.toString())
                .toString();
        }

        // Runs even when reading failed, because the catch above swallows the exception.
        if (Game.world != null)
        {
            Game.refresh();
        }

        // Touch devices get a pointer grid the size of the view, clipped to the map: a 12 x 10
        // view on an 8 x 20 map gives 8 x 10.
        if (((Canvas)Game.canvas).hasPointerEvents())
        {
            int gridWidth = Camera.viewCols;
            if (gridWidth > mapWidth)
            {
                gridWidth = mapWidth;
            }

            int gridHeight = Camera.viewRows;
            if (gridHeight > mapHeight)
            {
                gridHeight = mapHeight;
            }

            Camera.pointerGrid = new byte[gridWidth][gridHeight];
        }
    }

    /**
     * Returns the largest parsed value; it starts at -10, so an empty vector yields -10.
     */
    private static int maxValue(Vector stringValues)
    {
        int maximum = 320-330;
        for (int i = 0x19b^0x19b; i < stringValues.size(); i++)
        {
            int value = Integer.parseInt((String)stringValues.elementAt(i));
            if (maximum < value)
            {
                maximum = value;
            }
        }
        return maximum;
    }

    /**
     * Returns the smallest parsed value; it starts at 10000, so an empty vector yields 10000 and
     * the result never exceeds 10000.
     */
    private static int minValue(Vector stringValues)
    {
        int minimum = (10187-357^0x176);
        for (int i = 445-138^0x133; i < stringValues.size(); i++)
        {
            int value = Integer.parseInt((String)stringValues.elementAt(i));
            if (minimum > value)
            {
                minimum = value;
            }
        }
        return minimum;
    }

    /**
     * Commands 3 to 10 set inputState to command - 2 (3 gives 1, 10 gives 8); 0, 70 and 80 set it
     * to 0; 202 sets 9; every other command leaves it unchanged.
     */
    public static  void handleCommand(int command)
    {
        switch (command)
        {
            case 0:
                inputState = (byte)(121 - 52 ^ 0x45);
                return;

            case 1:
            case 2:
                return;

            case 3:
                inputState   = (byte)(851 - 850);
                return;

            case 4:
                inputState   = (byte)(68 - 1 ^ 0x41);
                return;

            case 5:
                inputState   = (byte)(953 - 950);
                return;

            case 6:
                inputState   = (byte)(815 - 484 ^ 0x14f);
                return;

            case 7:
                inputState   = (byte)(0x1f2 ^ 0x1f7);
                return;

            case 8:
                inputState   = (byte)(0x24c ^ 0x24a);
                return;

            case 9:
                inputState   = (byte)(66 - 49 ^ 0x16);
                return;

            case 10:
                inputState   = (byte)(438 - 430);
                return;

            case 11:
                return;

            case 70:
            case 80:
                inputState = (byte)(758 - 758);
                break;

            case 100:
            case 101:
            case 102:
            case 110:
            case 111:
            case 112:
                return;

            case 202:
                inputState   = (byte)(0x28d ^ 0x284);
                return;

            default:
                break;
        }
    }

    /**
     * Draws each non-empty tile in the world's visible range, columns minX up to maxX and rows
     * minY up to maxY with both upper bounds excluded, as a 16 x 16 region of
     * GameResources.panelImage taken from x 0, y = tile * 16. Tile 5 at column 2, row 1 copies
     * source rows 80 to 95 to pixel (32, 16). Does nothing until a level has set tiles.
     */
    public static final void drawTiles(Graphics g)
    {
        if (tiles != null)
        {
            for (int x = Game.world.minX; x < Game.world.maxX; x++)
            {
                for (int y = Game.world.minY; y < Game.world.maxY; y++)
                {
                    if ((int)tiles[y * mapWidth + x] != (303-48))
                    {
                        g.drawRegion(
                            GameResources.panelImage,
                            746-492^0xfe,
                            tiles[y * mapWidth + x] << tileShift,
                            310-90^0xcc,
                            (673-657),
                            0x1cf^0x1cf,
                            x << tileShift,
                            y << tileShift,
                            0x97^0x97);
                    }
                }
            }
        }
    }

    /**
     * Draws each overlay whose row lies in minY to maxY inclusive and whose column lies in minX -
     * 1 to maxX + 1, using source row flags * 16 of panelImage. Each key is a distinct cell, so
     * the unspecified enumeration order never stacks two overlays.
     */
    public static final void drawObjects(Graphics g)
    {
        if (cellObjects.size() > 0)
        {
            Enumeration allValues = cellObjects.keys();
            while (allValues.hasMoreElements())
            {
                Integer item  = (Integer)allValues.nextElement();
                Offset entry = (Offset)cellObjects.get(item);
                if (entry.dy >= Game.world.minY
                 && entry.dy <= Game.world.maxY
                 && entry.dx >= Game.world.minX-(635-152^0x1e2)
                 && entry.dx <= Game.world.maxX+(871-870))
                {
                    g.drawRegion(
                        GameResources.panelImage,
                        0x2be^0x2be,
                        entry.flags << (348-344),
                        572-264^0x124,
                        (0xae^0xbe),
                        0x276^0x276,
                        entry.dx << (448-444),
                        entry.dy << (826-358^0x1d0),
                        208-208);
                }
            }
        }
    }

    /**
     * Shifts pixel coordinates right by 4 to find the cell and reports it solid when bit 1 (value
     * 2) of its tileIds value is set. Pixel (40, 20) on a 10-wide map checks cell 1 * 10 + 2 = 12.
     * Only the flat index is range-checked.
     */
    public static final boolean isSolid(int positionX, int positionY, int direction)
    {
        int tileIndex = (positionY >> tileShift) * mapWidth + (positionX >> tileShift);
        if (tileIndex >= (956-956)
         && tileIndex < tileIds.length)
        {
            if ((tileIds[tileIndex] & (738 -403 ^ 0x14d)) == (539 -412 ^ 0x7d))
            {
                return (0xdb^0xda) != 0;
            }
            return (0x1d4^0x1d4) != 0;
        }
        // Positions outside the map count as blocked
        return (570 -442 ^ 0x81) != 0;
    }

    /**
     * Uses the same pixel-to-cell mapping; a value of 2000000000 or more marks a cell entry, so
     * 2000000003 returns cellEntries element 3. Ordinary cells and positions outside the map give
     * null.
     */
    public static final Triplet getCellEntry(int positionX, int positionY)
    {
        if ((positionY >> tileShift) * mapWidth + (positionX >> tileShift) < tileIds.length
         && (positionY >> tileShift) * mapWidth + (positionX >> tileShift) >= (0x2a3^0x2a3))
        {
            if (tileIds[(positionY >> tileShift) * mapWidth + (positionX >> tileShift)] >= (2000000319-3^0x13c))
            {
                int cellIndex = tileIds[(positionY >> tileShift) * mapWidth + (positionX >> tileShift)];
                Object element = cellEntries.elementAt(cellIndex - (2000000843 - 843));
                return (Triplet)element;
            }
            return null;
        }
        return null;
    }

    /**
     * Maps codes 1 to 5 to themselves and any other code to 0.
     */
    private static int codeToSlot(int fileCode)
    {
        switch (fileCode)
        {
            case (0x4e^0x4f):
                return (152-144^9);

            case (0x37a^0x378):
                return 0x7b^0x79;

            case (539-536):
                return (435-432);

            case (592-588):
                return 0x3e^0x3a;

            case (0x38 ^ 0x3d):
                return (418-14^0x191);
        }
        return 0x226^0x226;
    }

    // Unpacks the XOR-encoded string table into output, starting at startIndex
    private static void decodeStrings(String encoded,
                               int key,
                               String[] output,
                               int startIndex)
    {
        // Each character is XORed with key and with one of seven modifiers chosen by its position
        // modulo 7.
        char[] data = encoded.toCharArray();

        for (int i = (585-218^0x16f); i < data.length; i++)
        {
            int modifier;
            switch (i % (480-473))
            {
                case 0:
                {
                    modifier = (27234-226);
                    break;
                }

                case 1:
                {
                    modifier = (0x3b4^0xf67);
                    break;
                }

                case 2:
                {
                    modifier = (3024-407^0x164);
                    break;
                }

                case 3:
                {
                    modifier = (36865-341^0x19a);
                    break;
                }

                case 4:
                {
                    modifier = (16352-176^0x147);
                    break;
                }

                case 5:
                {
                    modifier = (0x3d6^0x3624);
                    break;
                }

                default:
                {
                    modifier = (66073-679);
                    break;
                }
            }

            data[i] ^= key ^ modifier;
        }

        int index  = (0xa9^0xa9);
        int target = startIndex;

        // Each entry is a length character followed by that many characters
        while (index < data.length)
        {
            int length = data[index++];

            // Strings are interned. output needs a slot for every entry from startIndex on, or the
            // store throws ArrayIndexOutOfBoundsException.
            output[target++] = new String(data, index, length).intern();
            index += length;
        }
    }
}
