/*
 * Drives one map monster per instance. update runs every tick: it advances particles, tasks and
 * animators, keeps the per-type MonsterSheet in GameResources.handlers requested and applied,
 * counts down the depth timer, and then steps the aiState machine. Movement goes through moveTo
 * toward a point, or through wander along stepX and stepY or toward targetX and targetY, one step
 * of defense pixels per tick. loadFromSpawn sets home, health (shake) and the respawn delay, the
 * other public setters switch states from outside, and paint and paintFrame draw from the same
 * sheet.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Monster driven by aiState in update: 0 idle, 2 wander, 3 behavior-driven pause, 4 recovering, 5
 * knockback, 6 chase target, 7 return home, 8 dead until respawn.
 */
public class MapMonster extends Fighter
{

    /**
     * Tick counter for the current state: position in the walk cycle, knockback and recovery
     * ticks, or the length of the state 3 pause.
     */
    public short       timer2;
    public Fighter      parent;
    /**
     * Run once per tick during the state 3 pause; set by attachTo and, for type 90, by setPath.
     */
    public SpriteTables behavior;
    public int         spawnId;
    /**
     * With targetX, the point wander walks to when state2 is above -1; set by setDestination,
     * loadFromSpawn and respawn.
     */
    public short       targetY;
    public short       typeIndex;
    /**
     * Millisecond time before which update does not repeat the sheet request; pushed 10 seconds
     * ahead by setIndex and by each request.
     */
    public long        nextRetryTime;
    /**
     * True while the three-second deadline checked at the end of update is armed.
     */
    public boolean     pathing;
    /**
     * Set once update has seen the sheet and copied its values, after which the sheet is not
     * applied again.
     */
    public boolean     requested;
    /**
     * Indexed by kindIndex; each value times 16 gives the source x of a 16-pixel cell in
     * arrowImage.
     */
    public byte[]      animFrames             = new byte[]
                                              {
            1, 4, 0, 2, 3
                                              };
    public short       velocityY;
    public short       velocityX;
    /**
     * Indexed [sheet type 0..4][facing 0..3][animIndex 0..3]; type 4 uses frame 0 everywhere.
     */
    public static final byte[][][] frameTable = new byte[][][]
                                              {
            {
                    {
                            0, 1, 2, 3 }, { 4, 5, 6, 7 }, { 8, 9, 10, 11 }, { 12, 13, 14, 15 } },
            {
                    {
                        0, 1, 2, 3
                    },
                    { 4, 5, 6, 7 },
                    { 0, 1, 2, 3 },
                    { 4, 5, 6, 7 }
            },
            {
                    {
                        0, 1, 2, 3
                    },
                    { 0, 1, 2, 3 },
                    { 0, 1, 2, 3 },
                    { 0, 1, 2, 3 }
            },
            {
                    { 0, 1, 2, 3 }, { 4, 5, 6, 7 }, { 0, 1, 2, 3 }, { 4, 5, 6, 7 }
            }, { { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 } } };
    /**
     * Offset from the target's position that chasing aims for, picked in loadFromSpawn.
     */
    public int         offsetX5;
    public int         offsetY2;
    public short       targetX;
    public long        deadline;
    public long        attackTime;
    /**
     * Idle ticks to wait before the next wander pick; drawn again from randomRange(10, 20) after
     * each stop.
     */
    public int         attackInterval;
    /**
     * Per-tick displacement for free wandering: plus or minus defense on one axis and 0 on the
     * other.
     */
    public byte        stepX;
    public byte        stepY;
    /**
     * Direction of the last walk that stopped, so the next pick can avoid repeating it.
     */
    public short       lastDir;
    /**
     * Half-size of the square wander area around home, in pixels.
     */
    public short       spread;
    /**
     * Set by loadFromSpawn; while it is false, update plays idleSound every 15 seconds.
     */
    public boolean     initialized            = false;
    /**
     * -1 selects free wandering on stepX and stepY; above -1, the targetX and targetY stored by
     * setDestination drive movement.
     */
    public int         state2                 = -1;
    /**
     * A client-side monster is placed at its spawn point directly and is not moved by knockback
     * velocity.
     */
    public boolean     clientSide             = false;
    public Fighter      target;
    public int         wanderRange;
    /**
     * Idle ticks counted in state 0 toward attackInterval.
     */
    public int         thinkCounter;
    public int         chaseRange             = 12;
    /**
     * Time of the last idle sound, spacing the sounds 15 seconds apart.
     */
    public long        lastSyncTime;
    /**
     * Column of frameTable: 0 and 1 alternate while walking, 2 in state 3, 3 in knockback, in
     * recovery or while airborne.
     */
    public byte        animIndex;
    /**
     * Once true, the next update sends the monster to state 8 unless respawnDelay is -1; cleared
     * on respawn.
     */
    public boolean     reached;
    /**
     * Spawn point: the centre of the wander area, the target of state 7 and the respawn position.
     */
    public short       homeX;
    public short       homeY;
    /**
     * TimedAnimator objects painted over the body; updateEffects2 updates them and prunes each
     * once it is finished.
     */
    public Vector      animators             = new Vector();
    /**
     * Milliseconds between the knockback and the respawn, from packet.timestamp; -1 keeps the
     * monster out of state 8.
     */
    public int         respawnDelay;
    /**
     * Index into animFrames for the icon paintFrame draws; an out-of-range value throws inside
     * paintFrame's try and skips only that icon.
     */
    public int         kindIndex;
    public byte        frameXBase;
    /**
     * Cleared by update once the clock passes invulnUntil.
     */
    public boolean     invulnerable;
    public long        invulnUntil;
    /**
     * Added to the body's draw y in paint.
     */
    public int         jumpOffset;
    public byte        idleSound;
    /**
     * Cleared when the pathing deadline expires.
     */
    public boolean     needsSync;
    public byte        spawnKind;
    /** The frame drawn by the subclasses that animate their own sheets. */
    public byte        frame;
    /** Set once the subclass's own particle list has run empty. */
    public boolean     effectsDone;

    public MapMonster()
    {
        // Starts the 15-second idle-sound spacing from construction.
        lastSyncTime = System.currentTimeMillis();
        spread = 60;
        // -100 means no previous direction, so the first wander step may go any way.
        lastDir = -100;
        pathing = false;
        // The facing: 0 down, 1 up, 2 left, 3 right.
        direction = (byte) Fighter.random.nextInt( 4 );
        // The first idle pause lasts attackInterval ticks before a wander pick.
        attackInterval = GameResources.randomRange( 10, 20 );
        aiState = 0;
        thinkCounter = 0;
        velocityY = velocityX = timer2 = (short) 0;
    }

    /**
     * Values 1 to 5 pass through; anything else becomes 0.
     */
    private static int remapIndex(int i)
    {
        switch( i )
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

    public final String getName()
    {
        // No sheets loaded yet, or none for this type, yields an empty name.
        if ( GameResources.handlers == null )
        {
            return "";
        }
        if ( GameResources.handlers[typeIndex] == null )
        {
            return "";
        }
        return GameResources.handlers[typeIndex].name;
    }

    public final void setIndex(short type)
    {
        typeIndex = type;
        // Storing an empty sheet makes the handler non-null, so later calls skip this branch and
        // the request for this type is sent once from here.
        if ( GameResources.handlers != null && GameResources.handlers[type] == null )
        {
            GameResources.handlers[type] = new MonsterSheet();
            ServerSender.getInstance().sendShortValue( 0, typeIndex );
        }
        // The retry time moves 10 seconds ahead whether or not this call sent a request.
        nextRetryTime = System.currentTimeMillis() + 10000L;
    }

    public final void clearTarget()
    {
        target = null;
        // Knockback keeps state 5 so it can finish; any other state switches to state 7 and walks
        // home.
        if ( aiState != 5 )
        {
            aiState = 7;
        }
    }

    public final void setTarget(Fighter actor)
    {
        target = actor;
        // State 6 makes update walk toward target plus the spawn offsets until the monster is
        // within chaseRange.
        aiState = 6;
    }

    public final void onIdle()
    {
    }

    public void paint(Graphics graphics)
    {
        // skip monsters outside the visible screen area
        if ( idX < Camera.x || idX > Camera.x + Game.screenWidth || idY < Camera.y
                || idY > Camera.y + Game.screenHeight + 30 || aiState == 8 )
        {
            return;
        }
        // A monster with health at or below zero draws nothing, not even its particles or the
        // superclass part.
        if ( shake <= 0 )
        {
            return;
        }
        // drawParticles runs before the body and drawParticlesBelow after it, both at the
        // monster's position.
        drawParticles( graphics, idX, idY, false );
        if ( !dead )
        {
            // Any vertical motion forces frame column 3, whatever the state.
            if ( verticalSpeed != 0 )
            {
                animIndex = 3;
            }
            if ( GameResources.handlers[typeIndex] != null )
            {
                // Rows are sheet type, then the facing direction (0..3), then animIndex (0..3).
                byte frame = frameTable[GameResources.handlers[typeIndex].type][(int) direction][animIndex];
                // Without a sheet image the background offset stays 0, 0.
                int localX2 = 0;
                int localY2 = 0;
                if ( GameResources.handlers[typeIndex].image != null )
                {
                    localX2 = GameResources.handlers[typeIndex].anchor;
                    localY2 = GameResources.handlers[typeIndex].alpha;
                }
                // pendingTasks paint before the body and tasks after it, so the first list lies
                // beneath the sheet and the second over it.
                if ( pendingTasks != null )
                {
                    for ( int i = 0; i < pendingTasks.size(); i++ )
                    {
                        CachedSprite task = (CachedSprite) pendingTasks.elementAt( i );
                        task.paintCached( graphics, idX, idY );
                    }
                }
                // The image is centred on the offset point.
                graphics.drawImage( GameResources.bgImage, idX + localX2, idY + localY2, Graphics.HCENTER | Graphics.VCENTER );
                // A negative verticalSpeed lifts the body: -3 draws it 3 pixels higher.
                GameResources.handlers[typeIndex].drawFrame( graphics, idX + drawOffsetX,
                        idY + drawOffsetY + jumpOffset + verticalSpeed, 0, 0, frame );
            }
            // Animators paint over the body.
            for ( int i = 0; i < animators.size(); i++ )
            {
                TimedAnimator task = (TimedAnimator) animators.elementAt( i );
                task.paint( graphics );
            }
            if ( tasks != null )
            {
                for ( int i = 0; i < tasks.size(); i++ )
                {
                    CachedSprite task = (CachedSprite) tasks.elementAt( i );
                    task.paintCached( graphics, idX, idY );
                }
            }
        }
        drawParticlesBelow( graphics, idX, idY, false );
        super.paint( graphics );
    }

    public void paintFrame(Graphics graphics, int x, int y)
    {
        if ( verticalSpeed != 0 )
        {
            animIndex = 3;
        }
        // Any exception while drawing, such as a missing sheet, only skips the rest of the
        // drawing.
        try
        {
            // Uses facing row 0 of frameTable whatever the monster's direction.
            byte frame = frameTable[GameResources.handlers[typeIndex].type][0][animIndex];
            // The cell is taken frameWidth * frame pixels down the image, so frame 2 with
            // frameWidth 24 starts at y 48; anchor 0 places it top-left at x - offsetX, y 0.
            graphics.drawRegion( GameResources.handlers[typeIndex].image, 0,
                    GameResources.handlers[typeIndex].frameWidth * frame,
                    GameResources.handlers[typeIndex].frameY, GameResources.handlers[typeIndex].frameWidth,
                    Sprite.TRANS_NONE, x - GameResources.handlers[typeIndex].offsetX, 0, 0 );
            // animFrames[kindIndex] << 4 selects a 16-pixel column, e.g. kindIndex 1 gives 4 << 4
            // = 64.
            graphics.drawRegion( GameResources.arrowImage, animFrames[kindIndex] << 4, 0, 16, 16, Sprite.TRANS_NONE, x - 15,
                    23, Graphics.LEFT | Graphics.TOP );
        }
        catch ( Exception e )
        {
        }
    }

    public final void updateEffects2()
    {
        for ( int i = 0; i < animators.size(); i++ )
        {
            TimedAnimator task = (TimedAnimator) animators.elementAt( i );
            task.update();
            if ( task.finished )
            {
                // Removing at i shifts the following animator into slot i, so that animator is
                // updated on the next call rather than this one.
                animators.removeElementAt( i );
            }
            else
            {
                if ( task.isIdleState() )
                {
                    // Idle animators sit 12 pixels above the monster's position.
                    task.setOffset( idX, idY - 12 );
                }
                else
                {
                    // Other animators follow the monster's exact position.
                    task.setOffset( idX, (int) idY );
                }
            }
        }
    }

    public void setVelocity(int vx, int vy)
    {
        // Knockback; if a move was already pending it is ended at once.
        aiState = 5;
        timer2 = 0;
        velocityX = (short) vx;
        velocityY = (short) vy;
        // Ending a pending move sets reached, which on the next update moves the monster to state
        // 8 unless respawnDelay is -1.
        if ( pathing )
        {
            Game.world.showEffectAt( idX, idY );
            reached = true;
        }
    }

    public void update()
    {
        // Particles advance every tick, even in state 8.
        updateParticles();

        // The step size follows the sheet's priority on every tick once the sheet is loaded.
        if ( GameResources.handlers != null && GameResources.handlers[typeIndex] != null )
        {
            defense = GameResources.handlers[typeIndex].priority;
        }
        // A respawnDelay of -1 keeps the monster out of state 8, so it never enters the respawn
        // wait below.
        if ( reached || shake <= 0 )
        {
            if ( respawnDelay != -1 )
            {
                if ( aiState != 8 )
                {
                    aiState = 8;
                }
            }
        }
        // The idle sound plays only before loadFromSpawn has run, at most once every 15 seconds.
        if ( !initialized && System.currentTimeMillis() - lastSyncTime > 15000L )
        {
            lastSyncTime = System.currentTimeMillis();
            SoundCue.playSound( idleSound, idX, idY );
        }
        if ( GameResources.handlers != null )
        {
            if ( GameResources.handlers[typeIndex] == null )
            {
                // While the sheet is still missing, the request is repeated at most once every 10
                // seconds.
                if ( !requested && System.currentTimeMillis() > nextRetryTime )
                {
                    requested = false;
                    ServerSender.getInstance().sendShortValue( 0, typeIndex );
                    nextRetryTime = System.currentTimeMillis() + 10000L;
                }
            }
            else if ( !requested )
            {
                // setIndex runs here with the handler present, so it sends nothing and only pushes
                // nextRetryTime forward.
                setIndex( typeIndex );
                requested = true;
                defense = GameResources.handlers[typeIndex].priority;
                frameXBase = GameResources.handlers[typeIndex].frameX;
                // A sheet that still has no image gets save called, as in loadFromSpawn.
                if ( GameResources.handlers[typeIndex].image == null )
                {
                    GameResources.handlers[typeIndex].save();
                }
            }
        }
        if ( invulnerable )
        {
            if ( System.currentTimeMillis() > invulnUntil )
            {
                invulnerable = false;
            }
        }
        // Order matters: own tasks, animators, the superclass update and the depth timer all
        // settle health before the state switch reads it.
        updateTasks();
        updateEffects2();
        super.update();
        // Counts down from the 20 set by setDepth; depth is applied only on the tick the timer
        // reaches 0.
        if ( timer > 0 )
        {
            timer -= 1;
            if ( timer == 0 )
            {
                // A negative depth is treated as 0.
                if ( depth < 0 )
                {
                    depth = 0;
                }
                // Health only drops to depth, except that a depth of 0 always applies; reaching
                // zero starts state 4.
                if ( shake > depth || depth == 0 )
                {
                    shake = depth;
                }
                if ( shake == 0 )
                {
                    aiState = 4;
                }
            }
        }
        updateShake();
        switch ( (int) aiState )
        {
            case 0:
                // Idle shows column 0 and counts ticks toward the next wander pick.
                animIndex = 0;
                thinkCounter++;
                // Idle wandering starts only when no destination is set; state2 above -1 hands
                // movement to setDestination.
                if ( thinkCounter > attackInterval && state2 == -1 )
                {
                    // With homeX 200 and spread 60 the X edges are 140 and 260.
                    short minX = (short) (homeX - spread);
                    short maxX = (short) (homeX + spread);
                    short minY = (short) (homeY - spread);
                    short maxY = (short) (homeY + spread);
                    // dir is 0 down, 1 up, 2 left or 3 right, matching the facing that moveTo
                    // writes into direction.
                    int dir = (byte) Fighter.random.nextInt( 4 );
                    // avoid walking off in the same direction twice in a row
                    if ( lastDir != -100 && lastDir == dir )
                    {
                        // Repeating the last stop's direction flips it to the opposite one: 2 and
                        // 3 swap, as do 0 and 1.
                        if ( dir == 2 )
                        {
                            dir = 3;
                        }
                        else if ( dir == 3 )
                        {
                            dir = 2;
                        }
                        else if ( dir == 1 )
                        {
                            dir = 0;
                        }
                        else if ( dir == 0 )
                        {
                            dir = 1;
                        }
                    }
                    // Each pick moves one axis by defense per tick; with defense 4 and dir 2,
                    // stepX is -4 and stepY is 0.
                    if ( dir == 2 )
                    {
                        stepX = (byte) -defense;
                        stepY = 0;
                        // Within 32 pixels of the edge of home ± spread the chosen direction is
                        // reversed so the walk heads back inward.
                        if ( Math.abs( idX - minX ) < 32 )
                        {
                            // With minX 140, a left pick at idX 160 is 20 pixels from the edge and
                            // turns right.
                            dir = 3;
                            stepX = (byte) defense;
                        }
                    }
                    else if ( dir == 3 )
                    {
                        stepX = (byte) defense;
                        stepY = 0;
                        if ( Math.abs( idX - maxX ) < 32 )
                        {
                            dir = 2;
                            stepX = (byte) -defense;
                        }
                    }
                    else if ( dir == 1 )
                    {
                        stepX = 0;
                        stepY = (byte) -defense;
                        if ( Math.abs( idY - minY ) < 32 )
                        {
                            dir = 0;
                            stepY = (byte) defense;
                        }
                    }
                    else if ( dir == 0 )
                    {
                        stepX = 0;
                        stepY = (byte) defense;
                        if ( Math.abs( idY - maxY ) < 32 )
                        {
                            dir = 1;
                            stepY = (byte) -defense;
                        }
                    }
                    // direction takes the final pick now; wander applies the steps on the
                    // following state 2 ticks.
                    direction = (short) dir;
                    aiState = 2;
                    thinkCounter = 0;
                }
                break;
            case 2:
            case 6:
            case 7:
                // timer2 cycles 1..6 then 0, so animIndex is 0 for three ticks and 1 for four, a
                // seven-tick walk cycle.
                timer2 = (short) (timer2 + 1);
                if ( timer2 > 6 )
                {
                    timer2 = 0;
                }
                if ( timer2 > 2 )
                {
                    animIndex = 1;
                }
                else
                {
                    animIndex = 0;
                }
                // Stepping happens only on ticks where isIdle returns true; the walk frame
                // advances either way.
                if ( isIdle() )
                {
                    // A set destination takes priority over chasing and returning home.
                    if ( state2 > -1 )
                    {
                        wander();
                    }
                    else if ( aiState == 7 )
                    {
                        // moveTo drops to state 0 once home is reached on both axes.
                        moveTo( homeX, homeY );
                    }
                    else if ( aiState == 2 )
                    {
                        wander();
                    }
                    else if ( target == null )
                    {
                        // Chasing with no target ends like a wander stop: idle, a new pause and
                        // zero steps.
                        velocityY = velocityX = timer2 = (short) 0;
                        aiState = 0;
                        attackInterval = GameResources.randomRange( 10, 20 );
                        stepY = stepX = (byte) 0;
                        lastDir = direction;
                    }
                    else if ( target == null || Math.abs( idX - target.idX ) > chaseRange
                            || Math.abs( idY - target.idY ) > chaseRange )
                    {
                        // The monster follows the target at the offset picked in loadFromSpawn and
                        // stops once both axes are within chaseRange.
                        moveTo( target.idX + offsetX5, target.idY + offsetY2 );
                    }
                    else
                    {
                        // Within chaseRange the monster stands still but stays in state 6.
                        stepY = stepX = (byte) 0;
                    }
                }
                break;
            case 5:
                // Knockback: position moves by the halving velocity, the effect shows when timer2
                // reaches 5, and reached is set once it passes 7.
                animIndex = 3;
                timer2 = (short) (timer2 + 1);
                if ( !this.clientSide )
                {
                    // Client-side monsters keep their position; only the velocity decays.
                    idX = (short) (idX + velocityX);
                    idY = (short) (idY + velocityY);
                }
                // The velocity halves each tick by arithmetic shift: 12 becomes 6, 3, 1, 0, while
                // a negative value such as -12 becomes -6, -3, -2, -1 and then stays at -1.
                velocityX = (short) (velocityX >> 1);
                velocityY = (short) (velocityY >> 1);
                if ( timer2 == 5 )
                {
                    Game.world.showEffectAt( idX, idY );
                    // The respawn moment is fixed on tick 5, respawnDelay milliseconds ahead.
                    attackTime = System.currentTimeMillis() + (long) respawnDelay;
                }
                
                // Set again on every knockback tick, so the deadline keeps moving three seconds
                // ahead for as long as knockback lasts.
                pathing = true;
                // deadline is kept in whole seconds, so the check after the switch must also
                // divide the current time by 1000; mixing in milliseconds would make the
                // three-second limit never or always expire.
                deadline = System.currentTimeMillis() / 1000L + 3L;
                // After eight ticks in this state reached is set, and on the next update the check
                // near the top moves the monster to state 8 unless respawnDelay is -1.
                if ( timer2 > 7 )
                {
                    pathing = false;
                    reached = true;
                }
                break;
            case 3:
                animIndex = 2;
                timer2 = (short) (timer2 + 1);
                // State 3 runs the behavior for six ticks, then falls back to wandering.
                if ( timer2 > 6 )
                {
                    timer2 = 0;
                    aiState = 2;
                }
                else
                {
                    if ( behavior != null )
                    {
                        // The behavior acts on this monster on each of the six pause ticks.
                        behavior.onUpdate( this );
                    }
                }
                break;
            case 4:
                // Recovery after the depth timer took health to zero: column 3, the effect when
                // timer2 reaches 5, then idle once timer2 passes 7.
                animIndex = 3;
                timer2 = (short) (timer2 + 1);
                if ( timer2 == 5 )
                {
                    Game.world.showEffectAt( idX, idY );
                }
                if ( timer2 > 7 )
                {
                    timer2 = 0;
                    aiState = 0;
                }
                break;
            case 8:
                // dead: wait until the respawn time, then reset at home position
                if ( Game.world.focus != null && Game.world.focus == this && Game.world.hero.aiState == 0 )
                {
                    // The focus is dropped here only while the hero's aiState is 0.
                    Game.world.focus = null;
                }
                // attackTime holds the respawn moment here, set by the knockback state and reset
                // after each respawn, so the monster reappears respawnDelay milliseconds later.
                if ( attackTime - System.currentTimeMillis() < 0L )
                {
                    // Respawn clears the end flags, picks a new facing and idle pause, and puts
                    // both position and walk target back at home.
                    reached = false;
                    pathing = false;
                    direction = (byte) Fighter.random.nextInt( 4 );
                    attackInterval = GameResources.randomRange( 10, 20 );
                    aiState = 0;
                    thinkCounter = 0;
                    velocityY = velocityX = timer2 = (short) 0;
                    idX = targetX = homeX;
                    idY = targetY = homeY;
                    // Health returns to the value stored from the spawn packet.
                    shake = state;
                    Game.world.showEffectAt( idX, idY );
                    attackTime = System.currentTimeMillis() + (long) respawnDelay;
                }
                break;
            default:
                break;
        }
        // deadline is armed three seconds ahead in whole seconds, so a deadline set at 100 s fires
        // once the clock reads 103 s; reached stops it from firing twice.
        if ( pathing && deadline - System.currentTimeMillis() / 1000L <= 0L && !reached )
        {
            Game.world.showEffectAt( idX, idY );
            reached = true;
            needsSync = false;
        }
        // Any monster without health loses the world focus, whatever its state.
        if ( shake <= 0 )
        {
            if ( Game.world.focus != null && Game.world.focus == this )
            {
                Game.world.focus = null;
            }
        }
    }

    public final void moveTo(int _canMoveX, int _canMoveY)
    {
        // Type 4 never moves, its row in frameTable being all zero frames; nor does a monster whose
        // sheet has not arrived.
        if ( GameResources.handlers[typeIndex] == null || GameResources.handlers[typeIndex].type == 4 )
        {
            velocityY = velocityX = timer2 = (short) 0;
            aiState = 0;
            return;
        }
        boolean canMoveX = false;
        boolean canMoveY = false;
        // Snapping differs by axis: X snaps at a distance up to defense, Y only below it, so with
        // defense 4 a 4-pixel Y gap is closed by a normal step instead.
        int valueX = Math.abs( idX - _canMoveX );
        int valueY = Math.abs( idY - _canMoveY );
        // A coordinate within one step of the target snaps onto it so movement never overshoots.
        if ( valueX <= defense )
        {
            idX = (short) _canMoveX;
            canMoveX = true;
        }
        if ( valueY < defense )
        {
            idY = (short) _canMoveY;
            canMoveY = true;
        }
        // Arriving on both axes ends the walk like a wander stop, with a new idle pause.
        if ( canMoveX && canMoveY )
        {
            velocityY = velocityX = timer2 = (short) 0;
            aiState = 0;
            attackInterval = GameResources.randomRange( 10, 20 );
            stepY = stepX = (byte) 0;
            lastDir = direction;
            return;
        }
        // Only one axis moves per call, X before Y. From (0, 0) toward (10, 20) with defense 4, X
        // goes 4, 8, then snaps to 10 and Y moves to 4 in the same call.
        if ( idX < _canMoveX )
        {
            idX = (short) (idX + defense);
            direction = 3;
        }
        else if ( idX > _canMoveX )
        {
            idX = (short) (idX - defense);
            direction = 2;
        }
        else if ( idY > _canMoveY )
        {
            idY = (short) (idY - defense);
            direction = 1;
        }
        else if ( idY < _canMoveY )
        {
            direction = 0;
            idY = (short) (idY + defense);
        }
    }

    public void wander()
    {
        // As in moveTo, a missing or type 4 sheet drops the monster to idle without moving it.
        if ( GameResources.handlers[typeIndex] == null || GameResources.handlers[typeIndex].type == 4 )
        {
            velocityY = velocityX = timer2 = (short) 0;
            aiState = 0;
            return;
        }
        // With a destination set, this walks to targetX, targetY like moveTo, but arrival only
        // zeroes velocity and state, leaving attackInterval, the steps and lastDir as they were.
        if ( state2 != -1 )
        {
            boolean canMoveX = false;
            boolean canMoveY = false;
            int valueX = Math.abs( idX - targetX );
            int valueY = Math.abs( idY - targetY );
            if ( valueX <= defense )
            {
                idX = targetX;
                canMoveX = true;
            }
            if ( valueY < defense )
            {
                idY = targetY;
                canMoveY = true;
            }
            if ( canMoveX && canMoveY )
            {
                velocityY = velocityX = timer2 = (short) 0;
                aiState = 0;
                return;
            }
            if ( idX < targetX )
            {
                idX = (short) (idX + defense);
                direction = 3;
            }
            else if ( idX > targetX )
            {
                idX = (short) (idX - defense);
                direction = 2;
            }
            else if ( idY > targetY )
            {
                idY = (short) (idY - defense);
                direction = 1;
            }
            else if ( idY < targetY )
            {
                direction = 0;
                idY = (short) (idY + defense);
            }
            return;
        }
        // The wander box is home ± spread shrunk by one step; with homeX 200, spread 60 and
        // defense 4 that is 144..256.
        short sendX = (short) (homeX - spread + defense);
        short recvX = (short) (homeX + spread - defense);
        short sendY = (short) (homeY - spread + defense);
        short recvY = (short) (homeY + spread - defense);
        // Probe points one step ahead on each side, used by the TileMap.isSolid checks.
        int futureX = idX - defense;
        int futureX2 = idX + defense;
        int futureY = idY - defense;
        int futureY2 = idY + defense;
        // A roll of 5 out of 50 gives a one-in-50 chance per tick of stopping early.
        int thK = Fighter.random.nextInt( 50 );
        // stop at the edge of the wander area, at solid tiles, or at random
        if ( (idX >= recvX && direction == 3) || (idX <= sendX && direction == 2)
                || (idY <= sendY && direction == 1) || (idY >= recvY && direction == 0)
                || (TileMap.isSolid( futureX, idY, 2 ) && direction == 2)
                || (TileMap.isSolid( futureX2, idY, 2 ) && direction == 3)
                || (TileMap.isSolid( idX, futureY, 2 ) && direction == 1)
                || (TileMap.isSolid( idX, futureY2, 2 ) && direction == 0) || thK == 5 )
        {
            velocityY = velocityX = timer2 = (short) 0;
            aiState = 0;
            attackInterval = GameResources.randomRange( 10, 20 );
            stepY = stepX = (byte) 0;
            lastDir = direction;
        }
        // After a stop both steps are zero, so this moves nothing on that tick.
        idX = (short) (idX + stepX);
        idY = (short) (idY + stepY);
    }

    public void setDestination(short x, short y)
    {
        // Ignored while state2 is -1. In state 3 the target is stored without changing state, so
        // the pause runs to its end first.
        if ( state2 > -1 )
        {
            if ( aiState != 3 )
            {
                if ( idX == x && idY == y )
                {
                    aiState = 0;
                    return;
                }
            }
            targetX = x;
            // A missing or type 4 sheet takes y exactly, without jitter.
            if ( GameResources.handlers[typeIndex] == null || GameResources.handlers[typeIndex].type == 4 )
            {
                targetY = y;
            }
            else
            {
                // Java's % keeps the sign of the dividend, so the remainder lies in -7..7 and
                // targetY ends up between y - 11 and y + 3.
                targetY = (short) (y - 4 + Game.random.nextInt() % 8);
            }
            if ( aiState != 3 )
            {
                aiState = 2;
            }
            // Checked again after the jitter, because the jittered point may equal the current
            // position even when (x, y) did not.
            if ( aiState != 3 )
            {
                if ( idX == targetX && idY == targetY )
                {
                    aiState = 0;
                    return;
                }
            }
        }
    }

    public void loadFromSpawn(SpawnInfo packet)
    {
        this.respawnDelay = packet.timestamp;
        int[] values = new int[]
                             { 16, 32, 48, -16, -32, -48 };
        // The offset is taken from the table, so each axis is 16 to 48 pixels either side of the
        // target.
        offsetX5 = values[Fighter.random.nextInt( values.length - 1 )];
        offsetY2 = values[Fighter.random.nextInt( values.length - 1 )];
        // A client-side monster is placed directly; otherwise only the walk target is set and the
        // monster moves there.
        if ( clientSide )
        {
            idX = packet.sequence;
            idY = packet.count;
        }
        else
        {
            targetX = packet.sequence;
            targetY = packet.count;
        }
        // Home is the spawn point in both cases.
        homeX = packet.sequence;
        homeY = packet.count;
        // chaseRange is 6..15 pixels.
        chaseRange = Fighter.random.nextInt( 10 ) + 6;
        // Health and depth both start at packet.offsetX.
        depth = shake = packet.offsetX;
        kindIndex = packet.kind;
        aiState = 0;
        timer2 = 0;
        velocityX = 0;
        velocityY = 0;
        // typeIndex is set directly rather than through setIndex, so no request goes out here;
        // update sends it if the sheet is missing.
        typeIndex = packet.level;
        if ( GameResources.handlers != null && GameResources.handlers[typeIndex] != null )
        {
            defense = GameResources.handlers[typeIndex].priority;
            frameXBase = GameResources.handlers[typeIndex].frameX;
            if ( GameResources.handlers[typeIndex].image == null )
            {
                GameResources.handlers[typeIndex].save();
            }
        }
        spawnKind = (byte) packet.flags;
        // state keeps packet.offsetY as the health restored on respawn.
        state = packet.offsetY;
        initialized = true;
    }

    public final void stop()
    {
        // Pauses in state 3 with the current behavior; update returns the monster to state 2 after
        // six ticks.
        aiState = 3;
        velocityY = velocityX = timer2 = (short) 0;
    }

    public final void attachTo(Fighter parent, int id, byte kind, byte param)
    {
        aiState = 3;
        velocityY = velocityX = timer2 = (short) 0;
        spawnId = id;
        this.parent = parent;
        // update runs this new behavior for the six ticks of the state 3 pause.
        behavior = BehaviorFactory.create( 8, 4 );
    }

    public void setPath(Vector path, byte param)
    {
        aiState = 3;
        velocityY = velocityX = timer2 = (short) 0;
        // Only type 90 gets a path behavior here; other types just enter state 3.
        if ( typeIndex == 90 )
        {
            behavior = BehaviorFactory.create();
            // The path goes to the new behavior, which update drives during state 3.
            behavior.onListUpdate( path );
        }
    }

    public void updateOffset()
    {
        // Starts a hop through the superclass's verticalSpeed and gravity; while verticalSpeed is
        // non-zero, paint shows column 3.
        if ( !clientSide )
        {
            // Only monsters that are not client-side get this hop.
            verticalSpeed = -3;
            gravity = -5;
        }
    }

    public final void takeDamage(int dmg)
    {
        // May go negative; update and paint treat any value at or below zero alike.
        shake -= dmg;
    }

    public void setDepth(int value)
    {
        // Health takes the new value at once, even when it is higher than before.
        depth = value;
        shake = depth;
        // update re-applies depth to shake once these 20 ticks run out.
        timer = 20;
    }

    public final boolean isActive()
    {
        return true;
    }

    public final boolean isLocal()
    {
        return clientSide;
    }
}
