/*
 * Runs the in-game world screen. Each frame, update turns held keys or a tap into a path for the
 * hero. tick then eases the view toward the hero and advances sprites, effects, overlays,
 * emitters, toasts and texts, and paint draws them in layers shifted by the view's corner. Map
 * objects live in this instance's sprites list, which reset refills with the hero; most other
 * world state sits in static fields. Packet handlers change the world through enterMap,
 * updateActor, spawnMonster, showAttack and the like, finding objects by id with findSprite.
 * enterMap clears the old map, loads the level and snaps the view to the hero.
 */
package dorrara;

import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game world: the in-game screen with the map, the objects on it, the hero and the view onto them.
 * Its one instance is held by Game.world.
 */
public final class Camera extends BaseScreen {

    /** Top-left corner of the view in world pixels, and where it is heading. */
    public static int x;
    public static int y;
    /**
     * Where follow aims the view: the hero (or a tile) minus half the screen, so that point sits
     * in the middle. updateView eases x and y toward it.
     */
    public static int targetX;
    public static int targetY;
    /** Size of the view in pixels and in tiles. */
    public static int viewWidth;
    public static int viewHeight;
    public static int viewCols;
    public static int viewRows;
    public static int viewTop;
    /**
     * While true, updateView stops easing toward the target but still clamps the view to the map.
     */
    public static boolean cameraLocked;
    public static byte cameraMode;
    /** No map for the loading screen (OrbitEffect) to ask for again: the server sends the next map itself. */
    public static int focusX = -1;
    public static boolean locked;
    public static boolean needsRepaint;

    /** Tile the hero's packed path is relative to. */
    public static byte originTileX;
    public static byte originTileY;
    /** 2: the hero does not walk. */
    public static int viewMode;
    public static long nextCheckTime;
    public static long checkInterval = 10000L;
    public static byte savedSetting;
    /** Hotkey row shown (WalkingSprite.cells[row]). */
    public static int row;

    /**
     * Scratch grid for walkTo, indexed [column][row] over the view's tiles and overwritten with
     * step counts on every walk. update only starts a touch walk once it is non-null.
     */
    public static byte[][] pointerGrid;
    /** The NPC the hero was sent to; kept up to date when its map is loaded. */
    public static MapUnit pointerTarget;
    public static byte[][] tileGrid;
    public static byte loadState;

    /** Live world objects. */
    public static Vector effects = new Vector();
    /**
     * tick calls fire on every entry each frame; nothing in this class adds to it.
     */
    public static Vector monsters = new Vector();
    public static Vector toasts = new Vector();
    public static Vector pending = new Vector();
    /** Cleared when a spark ends (SparkEffect2); nothing in the code sets it. */
    public static Object lastDir;

    public static Image[] pointerImages;
    public static Image[] badgeImages;
    public static Image leftMarker;
    public static Image rightMarker;
    public static Image canvasImage;
    public static Image targetImage;
    public static Image focusImage;

    public static String[] names = new String[0];
    public static String lastMessage = "";
    /** Server notices (38), shown one at a time as toasts (the rest wait in toasts, listed by PageListCanvas). */
    public static Vector notices = new Vector();
    public static Random random = new Random();
    /** The mode menu's state. */
    public static boolean flagA;
    public static boolean flagB;
    public static boolean lastFlagA;
    public static int selectedIndex;
    public static int startSeconds;
    public static int currentView;
    public static int defaultView;

    /** The hero. */
    public WalkingSprite hero;
    public Fighter target;
    public BaseSprite focus;
    public MapUnit selectedUnit;
    /** The map objects (players, monsters, NPCs, gates...). */
    public Vector sprites = new Vector();
    public Vector overlays = new Vector();
    /** Visible tile range, from the view. */
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;
    public int displayMode;
    public boolean optionEnabled;
    public boolean inMenu;
    public int itemScroll;
    /** True once the hero stands on a map. */
    public boolean inWorld;
    /** The map marker (packet -33) and the id it is shown for; the NPC marker; the NPC talked to. */
    public CellData marker;
    public short markerId = -1;
    public static CellData npcMarker;
    public short npcIndex = -1;
    public boolean linkShown;
    /** Whether the hero carries the lasting effect of kind 0 (EffectSprite sets and clears it). */
    public boolean localEffectActive;
    /** Packet-fed tables under their packet names. */
    public static boolean memberListFlag;
    public static int[] ag;
    public static String[] ak;
    public static int[] memberTimes;
    public static short[] memberIds;
    public static String[] al;
    public static byte O;
    public static short aU;
    public static Vector linkLists = new Vector();
    public static short Z;
    public static byte ac;
    public static byte ad;
    public static byte ae;
    public static byte af;
    public static byte[][] bd = new byte[2][];
    public static int[][] be = new int[2][];
    public static short[][] aO;
    public static short[] aN;
    /** The outer edges of the map's gates (findBound). */
    public short boundMinX;
    public short boundMinY;
    public short boundMaxX;
    public short boundMaxY;
    public Actor selected;
    public short activeSprite = -1;
    public SparkEffect pendingTarget;
    public short[] values;
    /** Hotkey cooldowns by slot: start time and length; by item (hero.itemCounts holds the counts): the time of the last use. */
    public long[] startTimes = new long[128];
    public long[] durations = new long[128];
    public long[] lastCounts = new long[128];

    /** The panel over the world opened from the main menu (its group 5). */
    public SidePanelScreen sidePanel;

    /** Floating texts: text, colour, x, y, dy, ticks left. */
    private static final Vector texts = new Vector();
    /** Screen-wide particle emitters (weather), drawn under the map. */
    public static Vector emitters = new Vector();
    /** The name of the level the hero travels to (travel menus). */
    public static String title;
    /** The quest talk running (MenuState.advance on the fire key) and the one the NPC talked to offers. */
    public static MenuState activeMenu;
    public static MenuState defaultMenu;
    /** The skill used again on each tick while it repeats, or -1. */
    public int quickSkill = -1;

    /**
     * The hero is made once and put into sprites first; reset adds the same object back, so it
     * outlives every map change.
     */
    public Camera() {
        hero = new WalkingSprite();
        sprites.addElement(hero);
        sidePanel = new SidePanelScreen();
        leftKey = new MenuItem("", new ModelCheckTask(this));
    }

    /** The marker drawn over an NPC of the given type; hudLeftImage for none. */
    public static Image getIcon(int type) {
        // Always returns hudLeftImage whatever the type, so every NPC gets the same marker.
        return GameResources.hudLeftImage;
    }

    /** The label drawn over a ground item of the given name; hudLeftImage for none. */
    public static Image getLabelImage(String name) {
        // Likewise returns hudLeftImage for every name.
        return GameResources.hudLeftImage;
    }

    public static void resetCamera() {
        // Both the position and the target are set, so the next updateView has no distance left to
        // ease.
        x = targetX = 0;
        y = targetY = 0;
    }

    /** Clears the world: its objects, effects and selection; the hero stays. */
    public void reset() {
        // The shared static effects and texts lists are emptied too, and clearSelection drops
        // target, focus and selected, so none of them keeps a sprite that is gone.
        sprites.removeAllElements();
        overlays.removeAllElements();
        effects.removeAllElements();
        texts.removeAllElements();
        clearSelection();
        // The hero is added back last, so after a reset it is the only object in sprites.
        sprites.addElement(hero);
    }

    public void reload() {
        TileMap.reset();
    }

    public void clearSelection() {
        target = null;
        focus = null;
        selected = null;
    }

    /** Holds the automation (BaseScreen.paused). */
    public void setPaused(boolean on) {
        paused = on;
    }

    public void setValues(short[] values) {
        this.values = values;
    }

    /** The connection is gone: leave the world for the title screen; the auto-relogin starts if it is on. */
    public void onDisconnected() {
        // reset runs first, so the world is already empty when the title screen and any reconnect
        // start.
        reset();
        GameScene.getInstance().execute();
        ReconnectTask.startIfEnabled();
    }

    public void handleTimeout() {
        onDisconnected();
    }

    /** Shows a short message (the profile's text; callers leave its name empty) as a notice over the world. */
    public void showDialog(PlayerProfile message) {
        // Only the profile's title is queued; tick moves it into toasts on the next frame.
        notices.addElement(message.title);
    }

    public void paintHud(Graphics g) {
        StatusHud.drawHud(g);
    }

    /** Uses one of the hero's items by id (out 22, as the return item 19 goes), if there is one left; its cooldown starts. */
    public void useItem(int id) {
        // Nothing happens at zero. Otherwise the local count drops before the server hears of it,
        // and lastCounts[id] gets the time in milliseconds. id must be a valid index into
        // itemCounts and must be below 128.
        if (hero.itemCounts[id] > 0) {
            hero.itemCounts[id]--;
            lastCounts[id] = System.currentTimeMillis();
            ServerSender.getInstance().sendLoadByte(id);
        }
    }

    /** Buys the entry at index for cost gold. */
    public void buy(int cost, int index) {
        // Only the local gold goes down; this method sends nothing and does not compare cost with
        // the gold held.
        hero.gold -= cost;
    }

    /** Enters a map: loads it (from the server's bytes or the resource) and puts the hero at (px, py). */
    public void enterMap(short mapId, short px, short py, short turnTime, String trigger, byte[] data) {
        // The old objects are cleared before the new level loads, so nothing from the last map is
        // drawn on the new tiles.
        reset();
        TileMap.loadLevel(mapId, data);
        hero.idX = px;
        hero.idY = py;
        // Any walk in progress is dropped, so the hero does not keep stepping along a path meant
        // for the last map.
        hero.path = null;
        hero.moveTo(px, py);
        // onPlayerStep aims the view at the hero, and resetView then puts it there at once instead
        // of easing across the map.
        onPlayerStep(px, py);
        resetView();
        inWorld = true;
        execute();
    }

    /** The hero's own data is complete. */
    public void heroReady() {
        hero.loadCells();
    }

    /** Adds, moves or removes a gate (type 10). */
    public void placeGate(byte id, byte dir, int px, int py, String name, String text, byte flag, int seconds, boolean remove, byte offsetY, byte level) {
        CountdownSprite gate = null;
        // The scan runs to the end, so if two gates share the id, the last one is used.
        for (int i = 0; i < sprites.size(); i++) {
            BaseSprite s = (BaseSprite) sprites.elementAt(i);
            if (s.objectType == 10 && s.objectId == id) {
                gate = (CountdownSprite) s;
            }
        }
        // Removing an unknown gate does nothing; removing a known one also takes its indicator
        // sprite out of sprites.
        if (remove) {
            if (gate != null) {
                sprites.removeElement(gate);
                if (gate.indicator != null) {
                    sprites.removeElement(gate.indicator);
                }
            }
        } else if (gate != null) {
            // The same object is reset in place, so a focus set on it by interactAt still points
            // at the live gate.
            gate.reset(id, dir, px, py, text, flag, seconds, true, offsetY, level);
        } else {
            sprites.addElement(new CountdownSprite(id, dir, px, py, text, flag, seconds, true, offsetY, level));
        }
    }

    /** A monster appears (or respawns). */
    public void spawnMonster(SpawnInfo spawn) {
        // The spawn's typeCode serves as the object id. A MapMonster already under that id is
        // reloaded, so a respawn does not add a second sprite.
        BaseSprite s = findSprite(spawn.typeCode);
        MapMonster monster;
        if (s instanceof MapMonster) {
            monster = (MapMonster) s;
        } else {
            monster = new MapMonster();
            monster.objectId = spawn.typeCode;
            // A new monster gets object type 1 and joins sprites before loadFromSpawn fills it in.
            monster.objectType = 1;
            sprites.addElement(monster);
        }
        monster.loadFromSpawn(spawn);
    }

    public void removeSprite(short id) {
        BaseSprite s = findSprite(id);
        // The hero is never removed, even if its id is given. target and focus are cleared so
        // neither keeps a sprite that is no longer updated or drawn.
        if (s != null && s != hero) {
            sprites.removeElement(s);
            if (target == s) {
                target = null;
            }
            if (focus == s) {
                focus = null;
            }
        }
    }

    /** Another player appears on, walks on or leaves this map. */
    public void updateActor(byte state, short id, short mapId, short px, short py, byte dir, int avatar, byte suit, byte wing, boolean attackable) {
        // Updates carrying the hero's own id are ignored.
        if (id == hero.objectId) {
            return;
        }
        // If the id is now on another map, whatever sprite holds that id here is removed.
        if (mapId != TileMap.levelId) {
            removeSprite(id);
            return;
        }
        // A known Actor walks to the new spot through moveTo; a new one is placed there at once by
        // setting idX and idY.
        BaseSprite s = findSprite(id);
        if (s instanceof Actor) {
            ((Actor) s).moveTo(px, py);
            ((Actor) s).direction = dir;
        } else {
            Actor actor = new Actor();
            actor.objectId = id;
            actor.idX = px;
            actor.idY = py;
            actor.direction = dir;
            sprites.addElement(actor);
        }
    }

    public void addActor(Actor actor) {
        // contains compares with equals, so adding the same Actor twice leaves a single entry.
        if (!sprites.contains(actor)) {
            sprites.addElement(actor);
        }
    }

    /**
     * An attack on the hero: the attacker's and the hero's hit points; a player attacker plays the skill (at its
     * level) on the hero, a monster its attack, and the shot shows the damage where it lands.
     */
    public void showAttack(short attackerId, short skillId, byte level, int attackerHp, int targetHp, byte damage, byte hits, byte critical, byte dodge) {
        // The attacker's hit points are set only when it is a Fighter. The hero's are set whatever
        // the attacker is, even when findSprite returns null.
        BaseSprite s = findSprite(attackerId);
        if (s instanceof Fighter) {
            ((Fighter) s).hp = (short) attackerHp;
        }
        hero.hp = (short) targetHp;
        hero.hitValue = damage;
        // An Actor plays the skill at the hero with a SoundCue carrying damage and dodge. A
        // MapMonster is attached to the hero with damage, critical and dodge. An unknown attacker
        // shows no animation.
        if (s instanceof Actor) {
            ((Actor) s).reset(hero, new SoundCue(damage, dodge), (byte) skillId, level);
        } else if (s instanceof MapMonster) {
            ((MapMonster) s).attachTo(hero, damage, critical, dodge);
        }
    }

    /** A skill was used: the user's hit points. */
    public void showSkill(short actorId, short skillId, byte level, int hp, int maxHp, byte anim1, byte anim2, byte anim3, byte anim4) {
        // Only hp and maxHp change here, both cut to short, and only when the user is a Fighter in
        // sprites.
        BaseSprite s = findSprite(actorId);
        if (s instanceof Fighter) {
            ((Fighter) s).hp = (short) hp;
            ((Fighter) s).maxHp = (short) maxHp;
        }
    }

    /** The map object with the given id, or null. */
    public BaseSprite findSprite(short id) {
        // A linear scan in list order that includes the hero; the first match wins.
        for (int i = 0; i < sprites.size(); i++) {
            BaseSprite s = (BaseSprite) sprites.elementAt(i);
            if (s.objectId == id) {
                return s;
            }
        }
        return null;
    }

    /** A text that rises from (px, py) and fades after a while. */
    public static void showText(String text, int color, int px, int py, int dy, int speed) {
        // A null text adds nothing. The entry lives 20 ticks, and tick adds dy to its y on each
        // one, so dy = -2 lifts it 40 pixels in all.
        if (text == null) {
            return;
        }
        // Entry layout is [text, {colour, x, y, dy, speed, ticks left}]; tick and paint read the
        // values by these positions.
        texts.addElement(new Object[] {text, new int[] {color, px, py, dy, speed, 20}});
    }

    /** A speech bubble over a sprite for the given ticks. */
    public static void showText(BaseSprite to, String text, int ticks) {
        // Placed 30 pixels above the sprite's position with dy 0, so it stays put and does not
        // follow the sprite if the sprite moves.
        texts.addElement(new Object[] {text, new int[] {0, to.idX, to.idY - 30, 0, 0, ticks}});
    }

    public void showEffectAt(short px, short py) {
        // The effect is placed 10 pixels above the given point.
        EffectList.addFrontAt(px, py - 10, 11);
    }

    /** A skill or attack effect flying from (px, py) to a target; value 2000000 shows no number. */
    public static void spawnEffect(int kind, Fighter from, Fighter to, int px, int py, int value, byte fx, int variant) {
        AnimatedEffect effect = new AnimatedEffect(variant);
        effect.spawnEffect(kind, px, py, value, fx, from, to);
        effects.addElement(effect);
    }

    /** A framed shot from (px, py) to a target. */
    public static void spawnEffect(int kind, Fighter from, Fighter to, int px, int py, int frames, byte fx) {
        FrameSprite effect = new FrameSprite();
        effect.spawnEffect(kind, px, py, frames, fx, from, to);
        effects.addElement(effect);
    }

    /** Area hit from (px, py): a ripple to each target. */
    public static void spawnAll(int px, int py, Vector targets) {
        for (int i = 0; i < targets.size(); i++) {
            Fighter t = (Fighter) targets.elementAt(i);
            // Each ripple aims 28 pixels above its target's position, and the Vector must hold
            // only Fighters.
            effects.addElement(new Ripple(px, py, t.idX, t.idY - 28, 0, 0));
        }
    }

    /** A shot that homes in on its target. */
    public static void attack(Fighter from, Fighter to, int type) {
        effects.addElement(new HomingShot(from, to, type));
    }

    /** Sparks that circle around the hit target. */
    public static void spawnMulti(Fighter from, Fighter to, int speed) {
        effects.addElement(new FloatingText(from, to, speed));
    }

    /** A hit ripple from src (offset by offX, offY) to dst with the damage over it. */
    public static void spawnRipple(Fighter src, Fighter dst, int offX, int offY, int kind, int damage, int color) {
        effects.addElement(new Ripple(src, dst, offX, offY, damage, color));
    }

    /** A light orbiting a target (or a point). */
    public static void addEffect(int angle, int radius, Fighter target, Fighter actor, int type, boolean flag, int offsetX, int offsetY, int centerX, int centerY, boolean showHit) {
        effects.addElement(new Sprite(angle, radius, target, actor, type, offsetX, offsetY, centerX, centerY, showHit));
    }

    /** True if something stands at the pixel (a gate, an NPC) and the hero used it. */
    public boolean interactAt(int px, int py, short dir) {
        for (int i = 0; i < sprites.size(); i++) {
            BaseSprite s = (BaseSprite) sprites.elementAt(i);
            // Only CountdownSprites count, and only within 16 pixels on both axes: a gate at (100,
            // 100) matches px 115 but not 116. The first match becomes focus and a UnitAction runs
            // on it.
            if (s != hero && s instanceof CountdownSprite && Trig.abs(s.idX - px) < 16 && Trig.abs(s.idY - py) < 16) {
                focus = s;
                new UnitAction(this).execute();
                return true;
            }
        }
        return false;
    }

    public boolean isOccupied(int px, int py) {
        // Passes 2 as the third argument, the value walkTo uses for a step left.
        return TileMap.isSolid(px, py, 2);
    }

    /** The hero steps to (px, py): the view follows, and the position check goes out again after its interval. */
    public void onPlayerStep(short px, short py) {
        // hero.ready is cleared on every step; the view is only aimed here and eases toward the
        // hero over later ticks.
        hero.ready = false;
        follow(px, py);
    }

    /** Aims the view at (px, py); the frame step keeps it on the hero, centerOn on a tile. */
    private void follow(int px, int py) {
        // Subtracting half the screen puts (px, py) at the screen's centre. On a 240 by 320
        // screen, the hero at (400, 300) gives a target of (280, 140).
        targetX = px - Game.screenWidth / 2;
        targetY = py - Game.screenHeight / 2;
    }

    /** Puts the view over the given tile at once. */
    public void centerOn(int tileX, int tileY) {
        // tileX << 4 is the tile's left edge in pixels, so tile (10, 5) aims at pixel (160, 80)
        // before the jump.
        follow(tileX << 4, tileY << 4);
        resetView();
    }

    /** Puts the view on its target at once. */
    public void resetView() {
        // The jump still goes through updateView, whose easing step is then 0; it clamps the view
        // to the map and recomputes the visible tiles.
        x = targetX;
        y = targetY;
        updateView();
    }

    /** Moves the view toward its target, inside the map, and works out the visible tiles. */
    public void updateView() {
        // The view size is read from Game on every call, so a changed screen size takes effect on
        // the next frame.
        viewWidth = Game.screenWidth;
        viewHeight = Game.screenHeight;
        if (!cameraLocked) {
            // The step is half the gap plus its remainder. Going from 0 toward 10, the view moves
            // to 5, 8, 9 and then 10, so it lands exactly without overshooting; a gap of -5 gives
            // a step of -3.
            x += (targetX - x) / 2 + (targetX - x) % 2;
            y += (targetY - y) / 2 + (targetY - y) % 2;
        }
        // The far edges are clamped before the near ones, so on a map smaller than the screen, x
        // and y end at 0 and the map sits at the top left.
        if (x > TileMap.pixelWidth - viewWidth) {
            x = TileMap.pixelWidth - viewWidth;
        }
        if (y > TileMap.pixelHeight - viewHeight) {
            y = TileMap.pixelHeight - viewHeight;
        }
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        refresh();
    }

    /** Works out the visible tiles from where the view is now. */
    public void refresh() {
        // Tiles are 16 pixels, and the two extra columns and rows cover tiles cut off at both
        // edges. A 240-pixel view gives 17 columns.
        viewCols = (viewWidth >> 4) + 2;
        viewRows = (viewHeight >> 4) + 2;
        minX = x >> 4;
        minY = y >> 4;
        // maxX and maxY are capped at the map size, so drawing asks for no tiles past its edge.
        // minX and minY come from x and y, which updateView has clamped to be non-negative.
        maxX = Math.min(TileMap.mapWidth, minX + viewCols);
        maxY = Math.min(TileMap.mapHeight, minY + viewRows);
    }

    public void update() {
        // A busy quest talk is advanced every frame, before any input is read, with the hero and
        // the current focus.
        if (activeMenu != null && activeMenu.busy) {
            activeMenu.advance(hero, focus);
        }
        // Movement input is read only when this screen is on top, no popup is open, and the hero
        // has no path and is not mid-step. A held key therefore gives one step at a time.
        if (Game.currentScreen == this && Game.popup == null && hero.path == null && !hero.walking) {
            // Keys 2, 8, 4 and 6 give up, down, left and right with directions 1, 0, 2 and 3; the
            // first held key in that order wins.
            if (Game.keyHold[2]) {
                step(0, -1, (short) 1);
            } else if (Game.keyHold[8]) {
                step(0, 1, (short) 0);
            } else if (Game.keyHold[4]) {
                step(-1, 0, (short) 2);
            } else if (Game.keyHold[6]) {
                step(1, 0, (short) 3);
            } else if (Game.pointerPressed && pointerGrid != null) {
                // The press is consumed before walking, so one tap starts one walk. The screen
                // point becomes map pixels by adding the view's corner.
                Game.pointerPressed = false;
                walkTo(Game.pointerX + x, Game.pointerY + y);
            }
        }
        // tick runs every frame even when no input is read, followed by BaseScreen's own update.
        tick();
        super.update();
    }

    /** One tile's step of the hero (arrow keys), as a path of one step that WalkingSprite walks and checks. */
    private void step(int dx, int dy, short dir) {
        // The origin is one tile up and left of the hero, so the hero's own tile is (1, 1) and the
        // packed step is never 0. A step right packs as 2 << 8 | 1 = 513.
        originTileX = (byte) ((hero.idX >> 4) - 1);
        originTileY = (byte) ((hero.idY >> 4) - 1);
        hero.direction = dir;
        hero.path = new short[] {(short) ((1 + dx) << 8 | (1 + dy))};
    }

    /** Tile step of each direction (0 down, 1 up, 2 left, 3 right), as the arrow keys' steps go. */
    private static final int[] STEP_X = {0, 0, -1, 1};
    private static final int[] STEP_Y = {1, -1, 0, 0};

    /**
     * Touch walking: a shortest path around solid tiles, inside the view (pointerGrid), from the hero's tile to
     * the tile under the map pixel (px, py). Steps are packed (dx << 8 | dy) from the tile before the view's first
     * one (so that none is 0, which WalkingSprite takes for a step done), the first step last, as it walks them.
     */
    public void walkTo(int px, int py) {
        // pointerGrid is indexed [column][row], so its first length is the width.
        int w = pointerGrid.length;
        int h = pointerGrid[0].length;
        // Goal and start are made relative to the view's first tile. If either lies outside the
        // grid, or the tap is on the hero's own tile, the method returns before anything changes.
        int gx = (px >> 4) - minX;
        int gy = (py >> 4) - minY;
        int sx = (hero.idX >> 4) - minX;
        int sy = (hero.idY >> 4) - minY;
        if (gx < 0 || gy < 0 || gx >= w || gy >= h || sx < 0 || sy < 0 || sx >= w || sy >= h || (gx == sx && gy == sy)) {
            return;
        }
        // The grid serves as both the visited set and the step counts, so values left over from
        // the last walk are wiped first.
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                pointerGrid[i][j] = 0;
            }
        }
        // This is a breadth-first search. Each cell enters the queue at most once, so w * h slots
        // suffice; cells are packed as x << 8 | y, which needs both below 256.
        int[] queue = new int[w * h];
        int head = 0;
        int tail = 0;
        queue[tail++] = sx << 8 | sy;
        // The start is marked 1 so that 0 can mean unvisited; each cell's value is its step count
        // from the start plus 1.
        pointerGrid[sx][sy] = 1;
        // The search stops as soon as the goal gets a value, because breadth-first order has then
        // given it its shortest count.
        while (head < tail && pointerGrid[gx][gy] == 0) {
            int cx = queue[head] >> 8;
            int cy = queue[head++] & 0xFF;
            for (int d = 0; d < 4; d++) {
                int nx = cx + STEP_X[d];
                int ny = cy + STEP_Y[d];
                // A neighbour is taken if it is inside the grid and unvisited, and it is either
                // the goal or not solid. The goal itself is never tested, so a tapped solid tile
                // still gets a path.
                if (nx >= 0 && ny >= 0 && nx < w && ny < h && pointerGrid[nx][ny] == 0
                        && (nx == gx && ny == gy || !TileMap.isSolid((minX + nx) << 4, (minY + ny) << 4, d))) {
                    pointerGrid[nx][ny] = (byte) (pointerGrid[cx][cy] + 1);
                    queue[tail++] = nx << 8 | ny;
                }
            }
        }
        // An unreachable goal leaves the hero's current path as it was.
        if (pointerGrid[gx][gy] == 0) {
            return;
        }
        // The goal's value minus 1 is the number of steps: a tile two steps away has value 3 and
        // gets a path of length 2.
        short[] path = new short[pointerGrid[gx][gy] - 1];
        int cx = gx;
        int cy = gy;
        for (int k = 0; k < path.length; k++) {
            // Walking back from the goal, each cell is stored with 1 added on both axes, then the
            // walk moves to any neighbour holding one less. From start (2, 3) to goal (4, 3),
            // path[0] is 5 << 8 | 4 for the goal and path[1] is 4 << 8 | 4, the first step.
            path[k] = (short) ((cx + 1) << 8 | (cy + 1));
            for (int d = 0; d < 4; d++) {
                int nx = cx + STEP_X[d];
                int ny = cy + STEP_Y[d];
                if (nx >= 0 && ny >= 0 && nx < w && ny < h && pointerGrid[nx][ny] == pointerGrid[cx][cy] - 1) {
                    cx = nx;
                    cy = ny;
                    break;
                }
            }
        }
        // The origin is the tile before the view's first one, so origin plus the stored value
        // gives minX + cx again: stored 5 with minX 10 means origin 9 and map column 14.
        originTileX = (byte) (minX - 1);
        originTileY = (byte) (minY - 1);
        hero.path = path;
        // stepIndex restarts at 0 so the new path is read from its start.
        hero.stepIndex = 0;
    }

    /** One step of the world: view, objects, effects, floating texts. */
    public void tick() {
        // The view is aimed at the hero and eased one step on every tick, so it trails a moving
        // hero by a few frames.
        follow(hero.idX, hero.idY);
        updateView();
        EffectList.backEffects.updateAll();
        EffectList.frontEffects.updateAll();
        // A finished sprite is removed with i-- so the element that slides into its slot is not
        // skipped.
        for (int i = 0; i < sprites.size(); i++) {
            BaseSprite s = (BaseSprite) sprites.elementAt(i);
            s.update();
            if (s.finished) {
                sprites.removeElementAt(i--);
            }
        }
        for (int i = 0; i < monsters.size(); i++) {
            ((Monster) monsters.elementAt(i)).fire();
        }
        for (int i = overlays.size() - 1; i >= 0; i--) {
            ((AbstractRenderer) overlays.elementAt(i)).update();
        }
        for (int i = emitters.size() - 1; i >= 0; i--) {
            ((MapEffect) emitters.elementAt(i)).update();
        }
        // All queued notices move into toasts at once, oldest first.
        while (notices.size() > 0) {
            toasts.addElement(new Toast((String) notices.elementAt(0)));
            notices.removeElementAt(0);
        }
        // Only the first toast is updated and painted, so toasts show one at a time in arrival
        // order.
        if (toasts.size() > 0) {
            ((Toast) toasts.elementAt(0)).update();
        }
        // effects holds two kinds of entry. BaseSprites are removed once finished;
        // AbstractRenderers are removed when their active flag is set after update. Here too, i--
        // keeps the loop from skipping an entry.
        for (int i = 0; i < effects.size(); i++) {
            Object e = effects.elementAt(i);
            if (e instanceof BaseSprite) {
                ((BaseSprite) e).update();
                if (((BaseSprite) e).finished) {
                    effects.removeElementAt(i--);
                }
            } else {
                ((AbstractRenderer) e).update();
                if (((AbstractRenderer) e).active) {
                    effects.removeElementAt(i--);
                }
            }
        }
        for (int i = 0; i < texts.size(); i++) {
            int[] t = (int[]) ((Object[]) texts.elementAt(i))[1];
            // y moves by dy and the tick count falls; the entry is dropped on the tick that brings
            // the count to 0.
            t[2] += t[3];
            if (--t[5] <= 0) {
                texts.removeElementAt(i--);
            }
        }
    }

    public void paint(Graphics g) {
        // Emitters are drawn before the translate, so they use screen coordinates.
        Game.resetClip(g);
        for (int i = 0; i < emitters.size(); i++) {
            ((MapEffect) emitters.elementAt(i)).paint(g);
        }
        // Shifting by the view's corner lets everything up to the matching translate back draw at
        // world pixel positions.
        g.translate(-x, -y);
        TileMap.drawTiles(g);
        TileMap.drawObjects(g);
        EffectList.backEffects.drawAll(g);
        // The sprites Vector goes through Trig.sort every frame, before both drawing passes.
        Trig.sort(sprites);
        for (int i = 0; i < sprites.size(); i++) {
            ((BaseSprite) sprites.elementAt(i)).paint(g);
        }
        // A second pass draws each sprite's extras after all the bodies, so no later sprite covers
        // them.
        for (int i = 0; i < sprites.size(); i++) {
            ((BaseSprite) sprites.elementAt(i)).renderExtra(g);
        }
        for (int i = 0; i < overlays.size(); i++) {
            ((AbstractRenderer) overlays.elementAt(i)).render(g);
        }
        for (int i = 0; i < effects.size(); i++) {
            Object e = effects.elementAt(i);
            if (e instanceof BaseSprite) {
                ((BaseSprite) e).paint(g);
            } else {
                ((AbstractRenderer) e).render(g);
            }
        }
        EffectList.frontEffects.drawAll(g);
        for (int i = 0; i < texts.size(); i++) {
            Object[] t = (Object[]) texts.elementAt(i);
            int[] v = (int[]) t[1];
            // Texts are drawn last in world coordinates, at their stored x and y.
            BitmapFont.fontMedium.drawString(g, (String) t[0], v[1], v[2], 2);
        }
        // The shift is undone so the toast draws in screen coordinates, over the whole world.
        g.translate(x, y);
        Game.resetClip(g);
        if (toasts.size() > 0) {
            ((Toast) toasts.elementAt(0)).paint(g);
        }
    }

    /*
     * Handlers of the packets whose body this client does not show, named after what the packet
     * carries or, where nothing shows that, after the packet; packet 66's, whose actions are
     * hidden, keep the short names PacketDispatcher calls them by.
     */

    public static void readClanInfo(ByteStreamBuffer p0) {
    }

    public void readPacketMinus75(ByteStreamBuffer p0) {
    }

    public void readPacketMinus74(ByteStreamBuffer p0) {
    }

    public static void readPacketMinus73(ByteStreamBuffer p0) {
    }

    public void readPacketMinus71(ByteStreamBuffer p0) {
    }

    public void readPacketMinus70(ByteStreamBuffer p0) {
    }

    public void readForgeOptionReply(ByteStreamBuffer p0) {
    }

    public void readForgeReply(ByteStreamBuffer p0) {
    }

    public static void readStackReply(ByteStreamBuffer p0) {
    }

    public static void readItemMenuSlots(ByteStreamBuffer p0) {
    }

    public void onPacketMinus65(short p0, short p1, byte p2) {
    }

    public void readQuestStep(ByteStreamBuffer p0) {
    }

    /** -62 sub 2: the card draw (CardDrawScreen, drawn over the world) is over: back to the world. */
    public void endCardDraw() {
        execute();
    }

    public void onPacketMinus61(short p0, byte p1, byte p2, short p3, byte p4, byte p5, byte p6) {
    }

    public void setMailLists(Message2[] p0, Message2[] p1) {
    }

    public void readPacketMinus55(ByteStreamBuffer p0) {
    }

    public static void readListPage(ByteStreamBuffer p0, int p1, String p2) {
    }

    public void onPacketMinus52(String p0, short p1, Vector p2, byte p3, int p4) {
    }

    public void onPacketMinus50(String p0, short p1, short p2, short p3, short p4, short p5, short p6, byte p7, byte p8) {
    }

    /** -48 with -1: the image of panel frame (set p1, index p2) that GameResources.getOrCreatePanel asked for (out -48 (-1, set, index)). */
    public static void loadPanelFrame(byte[] p0, byte p1, byte p2) {
        ((SpriteFrame) ((Hashtable) GameResources.tables.elementAt(p1)).get(String.valueOf(p2))).load(p0, p1);
    }

    /** -43: an animated decoration of the map (its frames and its tile), put on the map with its objects. */
    public void addDecoration(DecorationSprite p0) {
        // The decoration joins sprites, so tick updates it and paint sorts and draws it along with
        // the other objects.
        sprites.addElement(p0);
    }

    public void setBuffs(short p0, byte[] p1, byte[] p2) {
    }

    public void onPacketMinus41(short p0, short p1, byte p2) {
    }

    public static void onPacketMinus39(byte p0, int p1, int p2) {
    }

    public void onPacketMinus36(short p0) {
    }

    public void onPacketMinus34(short p0, byte p1) {
    }

    /** -31: the server asks for a text (ask id, kind, prompt, input mode); the panel's OK sends it back in -31. */
    public void askText(short p0, byte p1, String p2, byte p3) {
        // The reply action keeps the ask id and kind. The panel is set up before it becomes the
        // popup, and while it is up, update reads no walking input.
        Game.textPanel.setup(p2, new TextRequestReplyAction(this, p0, p1), p3, 100, false);
        Game.popup = Game.textPanel;
    }

    /** -30: an NPC's menu (npc, menu, option lines); an option sends -30 back with the npc, the menu and its index. */
    public void showNpcMenu(short p0, byte p1, String[] p2) {
        Vector items = new Vector();
        for (int i = 0; i < p2.length; i++) {
            // Each item's task gets the npc, the menu and its own index i, so the answer goes back
            // by position in the list.
            items.addElement(new MenuItem(p2[i], new ParamActionTask(this, p0, p1, i)));
        }
        Game.menu.setItems(items, 3);
    }

    public void onPacketMinus28(byte[] p0) {
    }

    public static void readListPage(ByteStreamBuffer p0, byte p1, String p2) {
    }

    /** -12: a player record's details (the centre key of the list panel asked for them, out -12), shown in TextPanel2. */
    public static void showPlayerDetails(PlayerRecord p0) {
        // The record is set before the panel runs, and the open dialog is closed afterwards.
        TextPanel2.getInstance().setInfo(p0);
        TextPanel2.getInstance().execute();
        Game.closeDialog();
    }

    /** -9 with no question: the id list is taken at once, as IdListAcceptAction takes it after the question's OK. */
    public void takeIdList(short[] p0) {
        setValues(p0);
    }

    /** 2 with a server list: the message; its key saves the list (names, ports, hosts) and goes back to the server choice. */
    public void offerServerList(String p0, String[] p1, short[] p2, String[] p3) {
        // Nothing is saved until the message's key runs SaveDataAction with the three lists.
        Game.showMessage(p0, new SaveDataAction(this, p1, p2, p3));
    }

    public void onPacket10(short p0, short p1, int p2, int p3) {
    }

    public void onPacket11() {
    }

    public void openNpcShop(short p0, Vector p1, byte p2, byte p3, String p4, Enemy p5, short[] p6, byte p7) {
        // A new NpcRecord replaces Board.current each time, keeping only the notice and the active
        // event from this call.
        Board.current = new NpcRecord();
        Board.current.notice = p4;
        Board.current.activeEvent = p5;
    }

    public void showNpcItems(short p0, Vector p1, Image p2, byte p3, int p4, int p5, byte p6) {
    }

    public void setInventory(long p0, int[] p1, Vector p2, Vector p3, byte p4) {
        // Kind 0 sets gold and takes the counts array itself, which useItem then changes in place.
        // Kind 1 replaces Actor.entries, and any other kind changes nothing.
        if (p4 == 0) {
            hero.gold = p0;
            hero.itemCounts = p1;
        } else if (p4 == 1) {
            Actor.entries = p2;
        }
    }

    public void addAnimation(FrameData3 p0) {
    }

    public void putItem(short p0, Item p1) {
    }

    public void askItemChange(short p0, short p1, short p2, short p3) {
    }

    public void setItemAmount(short p0, byte p1) {
    }

    public void updateItem(Item p0) {
    }

    public void askAmount(short p0, byte p1, short p2, int p3, int p4) {
    }

    public void setItemBytes(byte[] p0) {
    }

    public void showItemCatalog(Vector p0) {
    }

    public void showForgeList(Vector p0) {
    }

    public void onPacket23() {
    }

    public void setItemBytesExt(byte[] p0) {
    }

    public void showSpeech(short p0, String p1) {
        BaseSprite s = findSprite(p0);
        // Unknown speakers and null texts are skipped; a bubble lasts 20 ticks.
        if (s != null && p1 != null) {
            showText(s, p1, 20);
        }
    }

    public void onPacket28(short p0) {
    }

    public void runScript(short p0, short p1, int p2) {
    }

    public void onPacket32(short p0, NamedValue[] p1) {
    }

    public void setSkillValues(short p0, byte p1, int p2, int p3) {
    }

    public void onPacket48(short p0) {
    }

    public void readPacket49(ByteStreamBuffer p0) {
    }

    public void readStackEquipReply(ByteStreamBuffer p0) {
    }

    public void readSkillUseReply(ByteStreamBuffer p0) {
    }

    public static void onPacket52() {
    }

    public void readPacket60(ByteStreamBuffer p0) {
    }

    public void setFrame(short p0, short p1, FrameData2 p2) {
    }

    public static void readMarket(ByteStreamBuffer p0) {
        // The market packet is read by MenuScreen; this screen only passes it on.
        MenuScreen.readPacket(p0);
    }

    /** 65: the enhance result (the icon, kind and count it shows) for the enhance screen that asked for it. */
    public void showEnhanceResult(short p0, int p1, int p2) {
        ((ItemSlotScreen) Game.currentScreen).onPointer(p0, p1, p2);
    }

    public void j(short p0) {
    }

    public void k(short p0) {
    }

    public void l(short p0) {
    }

    public void a(short p0, ByteStreamBuffer p1, byte p2) {
    }

    public void t() {
    }

    public void s() {
    }

    public void r() {
    }

    public void onPacket67(int p0, int p1, short p2) {
    }

    public void onPacket68(short p0) {
    }

    public void onPacket69(short p0) {
    }

    public void onPacket71(short p0, byte p1) {
    }

    public static void readPacket73(ByteStreamBuffer p0) {
    }

    public static void readPacket76(ByteStreamBuffer p0) {
    }

    public void onPacket78(short p0) {
    }

    public void readPacket83(ByteStreamBuffer p0) {
    }

    public void readPrizeBoard(ByteStreamBuffer p0) {
        // The prize board packet likewise goes straight to MenuBoardScreen, unread here.
        MenuBoardScreen.readPacket(p0);
    }

    public void readPacket89(ByteStreamBuffer p0) {
    }

    public void readPacket90(ByteStreamBuffer p0) {
    }

    public void readPacket92(ByteStreamBuffer p0) {
    }

    public void readMapCommandReply(ByteStreamBuffer p0) {
    }

    public void showActorResult(short p0, short p1, byte p2) {
    }

    public static void readMonsterType(ByteStreamBuffer p0) {
    }

    public void readRecordReply(ByteStreamBuffer p0) {
    }

    public void readPacket103(ByteStreamBuffer p0) {
    }

    public static void onPacket104(int p0) {
    }

    public void readPacket106(ByteStreamBuffer p0) {
    }
}
