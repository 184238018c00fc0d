/*
 * Runs one map monster each tick. update advances the animation frame, loads this type's frames or
 * asks the server for its data, then acts on aiState: 0 picks patrol steps, 2 wanders, 6 chases, 7
 * walks home, 3 attacks, 4 plays out a cycle, 5 removes the monster and 8 waits to respawn.
 * setPath gives it a target list and starts state 3. setDestination, setDelay, setPriority and
 * setLocked adjust it from outside. turnToward and updateFrame share animIndex, flip and
 * direction, which paint uses to pick and draw the current frame.
 */
package dorrara;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Monster controller that handles animation and effects
public final class FrameSetMonster extends MapMonster {

    /**
     * Animations come from the handler at monsterIndex if it is already loaded. Otherwise the list
     * stays empty until update fetches it by typeIndex.
     */
    public FrameSetMonster(int monsterIndex) {
        // Empty vectors rather than null let paint and update test size() before any data exists.
        animations = new Vector();
        targets = new Vector();
        animIndex = 0;
        flip = 0;
        // Base offsets per facing direction, 0 to 3. The spread tables are read
        // only at indices 0 to 7.
        offsetX8 = new byte[] {-2, 2, -8, 8};
        offsetY5 = new byte[] {-10, -30, -10, -10};
        spreadX = new byte[] {0, 20, 20, 0, 0, 20, 20, 20, 20};
        spreadY = new byte[] {0, 0, 0, 20, 20, 20, 20, 20, 20};
        // Defaults that a locked attack passes to spawnTimed until setDelay and setPriority
        // replace them.
        delay = -1;
        priority = 0;
        locked = false;
        pathing = false;
        // The facing direction (0 to 3). It indexes the offset tables and
        // drives updateFrame.
        direction = (byte)Fighter.random.nextInt(4);
        // Number of idle ticks before a patrol step may start, from GameResources.randomRange(10,
        // 20); it is drawn again on respawn and when a chase loses its target.
        attackInterval = GameResources.randomRange(10, 20);
        aiState = 0;
        thinkCounter = 0;
        timer2 = 0;
        velocityY = 0;
        velocityX = 0;
        // id keeps the constructor's handler index and is tested against 95 to 112 in the attack
        // state, while every other lookup in this class uses the inherited typeIndex.
        id = (short)monsterIndex;
        if(GameResources.handlers[monsterIndex] != null)
        {
            animations = GameResources.handlers[monsterIndex].loadFrames();
        }
    }

    /**
     * The animation is chosen by facing (animIndex), the frame by the frame counter within the current
     * action. Pending tasks draw beneath the body and tasks draw above it.
     */
    public final void paint(Graphics g) {
        // Nothing to draw until the monster data has loaded.
        if(animations.size() == 0)
            return;
        FrameSet characterAnim;
        // A null entry skips drawing entirely, including both overlay lists.
        if((characterAnim = (FrameSet)animations.elementAt(animIndex)) != null)
        {
            if(pendingTasks != null)
            {
                for(int i = 0; i < pendingTasks.size(); i++)
                    ((CachedSprite)pendingTasks.elementAt(i)).paintCached(g, idX, idY);

            }
            // The frame index comes from this set's getValue for the current frame and aiState, so
            // one counter picks different frames per action; the image comes from the handler at
            // typeIndex for the same animIndex, and flip is passed as turnToward or updateFrame
            // left it.
            characterAnim.drawFrame(g, characterAnim.getValue(frame, aiState), idX, idY, flip, GameResources.handlers[typeIndex].getImage(animIndex));
            if(tasks != null)
            {
                for(int i = 0; i < tasks.size(); i++)
                    ((CachedSprite)tasks.elementAt(i)).paintCached(g, idX, idY);
            }
        }
    }

    public final void paintFrame(Graphics g, int i, int j) {
       
    }

    public final void renderExtra(Graphics g) {
       super.renderExtra(g);
    }

    /**
     * Faces the actor: animation 1 when the actor is above, flip 2 when the actor is right of or
     * level with this monster. Kind 4 monsters never turn.
     */
    private void turnToward(Fighter actor)
    {
        if (GameResources.handlers[typeIndex] != null && GameResources.handlers[typeIndex].type != 4)
        {
            animIndex = (byte)(idY > actor.idY ? 1 : 0);
            flip = (byte)(idX - actor.idX > 0 ? 0 : 2);
            // direction comes from Trig.direction between the two positions, and updateFrame and
            // the direction-based spawn offsets in the attack state read it.
            direction = Trig.direction(this, actor);
            // With more than two animations, updateFrame replaces the facing chosen above, based
            // on direction.
            updateFrame();
        }
    }

    public final void update() {
        // updateTasks runs on every tick, even before any monster data exists.
        updateTasks();
        FrameSet characterAnim = null;
        // When the list is empty, the else branch loads frames by typeIndex; once it holds frames,
        // this method only reads it.
        if(animations.size() > 0)
        {
            // Frame timing always uses the first animation set, whatever animIndex is showing.
            characterAnim = (FrameSet)animations.elementAt(0);
            // Advance one frame per tick, wrapping at the frame count of the current action's part
            // in the first animation set; with 10 frames, frame 9 goes back to 0. Every "length
            // - 7" and "length - 1" check below depends on this counter.
            frame = (byte)((frame + 1) % characterAnim.getPart(aiState).data.length);
            // A monster with a respawn delay that has reached its end or has no shake left enters state 8
            // and waits for respawn.
            if((reached || shake <= 0) && respawnDelay != -1 && aiState != 8)
                aiState = 8;
        } else
        if(GameResources.handlers[typeIndex] != null)
            animations = GameResources.handlers[typeIndex].loadFrames();
        // While not initialized, the monster sound plays at most once every 15 seconds.
        if(!initialized && System.currentTimeMillis() - lastSyncTime > 15000L)
        {
            lastSyncTime = System.currentTimeMillis();
            SoundCue.playSound(idleSound, idX, idY);
        }
        // The outer check guards against the array not existing yet, the inner one against this
        // type's slot still being empty.
        if(GameResources.handlers != null)
            if(GameResources.handlers[typeIndex] == null)
            {
            	// Monster data missing: ask the server for it, retrying every 10 seconds
                if(!requested && System.currentTimeMillis() > nextRetryTime)
                {
                    requested = false;
                    // The request goes out with typeIndex, and nextRetryTime then holds further
                    // requests back, so a slow reply causes one request every 10 seconds rather
                    // than one per tick.
                    ServerSender.getInstance().sendShortValue(0, typeIndex);
                    nextRetryTime = System.currentTimeMillis() + 10000L;
                }
            } else
            if(!requested)
            {
                // One-time setup after the monster data arrives. The requested flag keeps it from
                // running again.
                setIndex(typeIndex);
                requested = true;
                // The handler's priority becomes defense, which the idle state also uses as the
                // per-tick patrol step size.
                defense = GameResources.handlers[typeIndex].priority;
                frameXBase = GameResources.handlers[typeIndex].frameX;
                if(GameResources.handlers[typeIndex].animation == null)
                    GameResources.handlers[typeIndex].save();
            }
        // invulnUntil is a millisecond time, and invulnerability ends on the first tick after it.
        if(invulnerable && System.currentTimeMillis() > invulnUntil)
        {
            invulnerable = false;
        }
        updateEffects2();
        // When the countdown reaches zero, depth is clamped to at least 0 and shake is capped at
        // depth. Zero shake switches to state 4.
        if(timer > 0)
        {
            timer--;
            if(timer == 0)
            {
                // Example: depth -3 becomes 0, so shake becomes 0 and the monster enters state 4;
                // depth 5 with shake 8 leaves shake at 5 and the state unchanged.
                if(depth < 0)
                    depth = 0;
                if(shake > depth || depth == 0)
                    shake = depth;
                if(shake == 0)
                    aiState = 4;
            }
        }
        updateShake();
        switch(aiState)
        {
        // States with no case here, such as 1, do nothing each tick.
        default:
            break;

        // Dead or waiting state. Focus is dropped only while the player is idle. When attackTime
        // passes, everything resets to the spawn point and attackTime is pushed on by
        // respawnDelay.
        case 8: // '\b'
            if(Game.world.focus != null && Game.world.focus == this && Game.world.hero.aiState == 0)
                Game.world.focus = null;
            // Written as a difference, this becomes true once the current time passes attackTime.
            if(attackTime - System.currentTimeMillis() < 0L)
            {
            	// Respawn at the spawn point once the timer runs out
                reached = false;
                
                pathing = false;
                direction = (byte)Fighter.random.nextInt(4);
                attackInterval = GameResources.randomRange(10, 20);
                aiState = 0;
                thinkCounter = 0;
                timer2 = 0;
                velocityY = 0;
                velocityX = 0;
                // Both position and walking target go back to the spawn point, so no leftover
                // movement carries over.
                idX = targetX = homeX;
                idY = targetY = homeY;
                // Refilling shake from state keeps the shake check at the top of update from
                // sending the monster straight back to state 8, as long as state is positive.
                shake = state;
                // The effect appears at the spawn point, since idX and idY were just reset.
                Game.world.showEffectAt(idX, idY);
                // This sets the time of the next respawn check, so respawnDelay must be in
                // milliseconds.
                attackTime = System.currentTimeMillis() + respawnDelay;
            }
            break;

        // Idle state. A patrol step starts only after attackInterval ticks, and only when state2
        // is -1.
        case 0: // '\0'
            thinkCounter += 1;
            if(thinkCounter > attackInterval)
                if(state2 == -1)
                {
                    // The patrol area is a square reaching spread units each way from the spawn
                    // point, computed as short.
                    short minX = (short)(homeX - spread);
                    short maxX = (short)(homeX + spread);
                    short minY = (short)(homeY - spread);
                    short maxY = (short)(homeY + spread);
                    // This local shadows the direction field until it is stored back below.
                    int direction = (byte)Fighter.random.nextInt(4);
                    // -100 means no previous direction. Repeating the last direction is turned
                    // into its opposite.
                    if(lastDir != -100 && lastDir == direction)
                    {
                        // Directions form opposite pairs: 2 and 3 step along x, 0 and 1 along y.
                        switch(direction)
                        {
                        case 2: // '\002'
                            direction = 3;
                            break;

                        case 3: // '\003'
                            direction = 2;
                            break;

                        case 1: // '\001'
                            direction = 0;
                            break;

                        case 0: // '\0'
                            direction = 1;
                            break;
                        }
                    }
                    // Random patrol movement, turning back near the edge of the patrol area
                    if(direction == 2)
                    {
                        stepX = (byte)-defense;
                        stepY = 0;
                        // Example: homeX 200 and spread 100 give minX 100; a monster at x 120 that
                        // picks direction 2 is within 32 of that edge, so it switches to direction
                        // 3 and steps +defense.
                        if(Math.abs(idX - minX) < 32)
                        {
                            direction = 3;
                            stepX = (byte)defense;
                        }
                    } else
                    if(direction == 3)
                    {
                        stepX = (byte)defense;
                        stepY = 0;
                        if(Math.abs(idX - maxX) < 32)
                        {
                            direction = 2;
                            stepX = (byte)-defense;
                        }
                    } else
                    if(direction == 1)
                    {
                        stepX = 0;
                        stepY = (byte)-defense;
                        if(Math.abs(idY - minY) < 32)
                        {
                            direction = 0;
                            stepY = (byte)defense;
                        }
                    } else
                    if(direction == 0)
                    {
                        stepX = 0;
                        stepY = (byte)defense;
                        if(Math.abs(idY - maxY) < 32)
                        {
                            direction = 1;
                            stepY = (byte)-defense;
                        }
                    }
                    // Store the chosen direction so updateFrame and the next idle pick can use it.
                    this.direction = (short)direction;
                    // In state 2, the following ticks call wander, and thinkCounter restarts so
                    // the next patrol pick waits another attackInterval ticks.
                    aiState = 2;
                    thinkCounter = 0;
                }
            break;

        case 2: // '\002'
        case 6: // '\006'
        case 7: // '\007'
            // A dead monster stays in its moving state without moving.
            if(dead)
                break;
            // When state2 is set, wandering takes priority over states 6 and 7.
            if(state2 > -1)
            {
                wander();
                break;
            }
            if(aiState == 7)
            {
                // State 7 walks back to the spawn point.
                moveTo(homeX, homeY);
                break;
            }
            if(aiState == 2)
            {
                wander();
                break;
            }
            // Only state 6 gets this far, since states 2 and 7 broke out above. With no target the
            // monster stops and idles; otherwise it chases while the target is more than
            // chaseRange away on either axis, aiming at the target plus offsetX5 and offsetY2.
            // With chaseRange 40, a gap of 50 on x makes it move and gaps of 30 and 20 make it
            // stand still.
            if(target == null)
            {
                timer2 = 0;
                velocityY = 0;
                velocityX = 0;
                aiState = 0;
                attackInterval = GameResources.randomRange(10, 20);
                stepY = 0;
                stepX = 0;
                // Remember the last walking direction so the next patrol step avoids repeating it.
                lastDir = direction;
            } else
            if(target == null || Math.abs(idX - target.idX) > chaseRange || Math.abs(idY - target.idY) > chaseRange)
                moveTo(target.idX + offsetX5, target.idY + offsetY2);
            else
                stepX = (byte)(stepY = 0);
            break;

        case 3: // '\003'
            // Attack state. Most branches fire their effect on the frame seven before the last and
            // return to idle on the last frame. With 12 frames, the effect fires at frame 6 and
            // the attack ends at 11.
            if(targets.size() == 0)
            {
                // The return skips the pathing-timeout and focus checks at the end of update for
                // this tick.
                aiState = 0;
                return;
            }
            // characterAnim is null only while no animations have loaded; the attack then waits
            // without advancing.
            if(characterAnim != null)
            {
                if(!locked)
                {
                    // Types 117 and 116 are chosen by typeIndex; the remaining branches are chosen
                    // by id range and mode.
                    if(typeIndex == 117)
                    {
                        if(targets.size() > 0)
                        {
                            Fighter actor = (Fighter)targets.elementAt(0);
                            // Turning happens every tick, so the facing follows a moving target
                            // before the trigger frame.
                            turnToward(actor);
                            if(frame == characterAnim.getPart(aiState).data.length - 7)
                            {
                                // Mode 1 sends one effect from this monster to the first target;
                                // any other mode passes the whole list to spawnAll at the
                                // monster's position.
                                if(mode == 1)
                                    Camera.spawnEffect(7, this, actor, idX, idY, actor.layer, (byte)0, 18);
                                else
                                    Camera.spawnAll(idX, idY, targets);
                                // Only one target is handled per trigger frame. The attack ends
                                // once the list is empty and the last frame is reached.
                                targets.removeElementAt(0);
                            }
                        }
                        if(targets.size() == 0 && frame == characterAnim.getPart(aiState).data.length - 1)
                            aiState = 0;
                    } else
                    if(typeIndex == 116)
                    {
                        if(targets.size() > 0)
                        {
                            Fighter actor1 = (Fighter)targets.elementAt(0);
                            turnToward(actor1);
                            if(frame == characterAnim.getPart(aiState).data.length - 7)
                            {
                                // takeHit is called at the trigger frame before any effect is
                                // spawned, whatever the mode.
                                actor1.takeHit();
                                if(mode == 1)
                                    Camera.spawnEffect(9, this, actor1, idX, idY, actor1.layer, (byte)0);
                                else
                                if(mode == 0)
                                {
                                    // Eight effects are placed using direction-indexed base
                                    // offsets plus spread pairs 0 to 7. For direction 1 and spread
                                    // 1, the position is (idX + 2 + 20, idY - 30 + 0).
                                    for(int j3 = 0; j3 < 8; j3++)
                                        Camera.spawnEffect(10, this, actor1, idX + offsetX8[direction] + spreadX[j3], idY + offsetY5[direction] + spreadY[j3], actor1.layer, (byte)0, MultiHitBehavior.frameTable[direction][j3]);

                                } else
                                {
                                    // Any mode other than 0 and 1, such as the 2 that setPath
                                    // keeps for this type, drops a projectile at the target's
                                    // position into the back effect list.
                                    EffectList.backEffects.addElement(new Projectile(actor1.idX, actor1.idY, actor1.layer));
                                }
                                targets.removeElementAt(0);
                            }
                        }
                        if(targets.size() == 0 && frame == characterAnim.getPart(aiState).data.length - 1)
                            aiState = 0;
                    } else
                    if((id < 95 || id > 112) && (mode == 0 || mode == 2))
                    {
                        // This branch covers ids outside 95 to 112 in modes 0 and 2; ids inside
                        // that range with those modes match no branch here. No size check is
                        // needed because the list was non-empty at the start of this state.
                        turnToward((Fighter)targets.elementAt(0));
                        // Direction 2 spawns nothing. Directions 3, 1 and 0 place the spawn 50
                        // units right, above or below the monster.
                        if(frame == characterAnim.getPart(aiState).data.length - 7 && direction != 2)
                            if(direction == 3)
                                Camera.spawnAll(idX + 50, idY, targets);
                            else
                            if(direction == 1)
                                Camera.spawnAll(idX, idY - 50, targets);
                            else
                            if(direction == 0)
                                Camera.spawnAll(idX, idY + 50, targets);
                        // This branch never removes targets and ends the attack on the last frame
                        // whatever the list holds.
                        if(frame == characterAnim.getPart(aiState).data.length - 1)
                            aiState = 0;
                    } else
                    if(mode == 1)
                    {
                        if(targets.size() > 0)
                        {
                            Fighter actor2 = (Fighter)targets.elementAt(0);
                            turnToward(actor2);
                            if(frame == characterAnim.getPart(aiState).data.length - 7)
                            {
                                actor2.takeHit();
                                // Type 115 uses effect 14 and every other type effect 13, both
                                // starting 15 units above the monster; the target is not removed
                                // here.
                                if(typeIndex == 115)
                                    Camera.spawnEffect(14, this, actor2, idX, idY - 15, actor2.layer, (byte)0, 14);
                                else
                                    Camera.spawnEffect(13, this, actor2, idX, idY - 15, actor2.layer, (byte)0, 13);
                            }
                        }
                        if(targets.size() == 0 && frame == characterAnim.getPart(aiState).data.length - 1)
                            aiState = 0;
                    }
                    // Modes above 2 run on every tick while targets remain, not only on the
                    // trigger frame. Only case 3 and the default check frame before spawning.
                    if(targets.size() > 0 && mode > 2)
                    {
                        Fighter actor3 = (Fighter)targets.elementAt(0);
                        turnToward(actor3);
                        switch(mode)
                        {
                        case 3: // '\003'
                            // Mode 3 works like the id-range branch above: it spawns by direction
                            // on the trigger frame and ends on the last frame.
                            if(frame == characterAnim.getPart(aiState).data.length - 7 && direction != 2)
                                if(direction == 3)
                                    Camera.spawnAll(idX + 50, idY, targets);
                                else
                                if(direction == 1)
                                    Camera.spawnAll(idX, idY - 50, targets);
                                else
                                if(direction == 0)
                                    Camera.spawnAll(idX, idY + 50, targets);
                            if(frame == characterAnim.getPart(aiState).data.length - 1)
                                aiState = 0;
                            break;

                        case 4: // '\004'
                            // With a 12-frame cycle and a target that is never removed, this
                            // spawns twelve effects per cycle.
                            Camera.spawnEffect(9, this, actor3, idX, idY, actor3.layer, (byte)0);
                            break;

                        case 5: // '\005'
                            EffectList.backEffects.addElement(new Projectile(actor3.idX, actor3.idY, actor3.layer));
                            break;

                        case 6: // '\006'
                            // The same eight-way spread as type 116 in mode 0, but repeated on
                            // every tick instead of once.
                            for(int k2 = 0; k2 < 8; k2++)
                                Camera.spawnEffect(10, this, actor3, idX + offsetX8[direction] + spreadX[k2], idY + offsetY5[direction] + spreadY[k2], actor3.layer, (byte)0, MultiHitBehavior.frameTable[direction][k2]);

                            break;

                        case 7: // '\007'
                            Camera.spawnEffect(7, this, actor3, idX, idY, actor3.layer, (byte)0, 18);
                            break;

                        case 8: // '\b'
                            Camera.spawnAll(idX, idY, targets);
                            break;

                        case 9: // '\t'
                        {
                            // Each target gets its own homing projectile, starting at that
                            // target's position.
                            for(int i3 = 0; i3 < targets.size(); i3++)
                            {
                                Fighter actor4 = (Fighter)targets.elementAt(i3);
                                EffectList.backEffects.addElement(new HomingProjectile(actor4.idX, actor4.idY, actor4.layer));
                            }

                            break;
                        }

                        case 10: // '\n'
                            for(int j2 = 0; j2 < targets.size(); j2++)
                            {
                                Fighter actor5 = (Fighter)targets.elementAt(j2);
                                // For every target, three effects start at (-20, -50), (0, -30)
                                // and (-20, -10) from the monster, and then the target takes a
                                // hit.
                                Camera.spawnEffect(7, this, actor5, idX - 20, idY - 50, actor5.layer, (byte)2, 8);
                                Camera.spawnEffect(7, this, actor5, idX, idY - 30, actor5.layer, (byte)2, 8);
                                Camera.spawnEffect(7, this, actor5, idX - 20, idY - 10, actor5.layer, (byte)2, 8);
                                actor5.takeHit();
                            }

                            break;

                        case 11: // '\013'
                            for(int k3 = 0; k3 < targets.size(); k3++)
                                Camera.spawnMulti(this, (Fighter)targets.elementAt(k3), 30);

                            break;

                        case 12: // '\f'
                            for(int l3 = 0; l3 < targets.size(); l3++)
                            {
                                Fighter actor6 = (Fighter)targets.elementAt(l3);
                                // Each path effect gets a start value of its index times four, so
                                // the third target (index 2) gets 8.
                                EffectList.addBack(new PathEffect(idX, idY, actor6.idX, actor6.idY, actor6, l3 << 2));
                            }

                            break;

                        default:
                            if(frame == characterAnim.getPart(aiState).data.length - 7 && direction != 2)
                                if(direction == 3)
                                    Camera.spawnAll(idX + 50, idY, targets);
                                else
                                if(direction == 1)
                                    Camera.spawnAll(idX, idY - 50, targets);
                                else
                                if(direction == 0)
                                    Camera.spawnAll(idX, idY + 50, targets);
                            if(frame == characterAnim.getPart(aiState).data.length - 1)
                                aiState = 0;
                            break;
                        }
                        // Cases 4 to 12 never remove targets, so this check can only end the
                        // attack after something else empties the list.
                        if(targets.size() == 0 && frame == characterAnim.getPart(aiState).data.length - 1)
                            aiState = 0;
                    }
                } else
                {
                    // Locked attacks hit every target at once on the trigger frame, using the
                    // delay and priority set from outside, then clear the whole list.
                    if(targets.size() > 0)
                    {
                        // The trigger frame is the same length - 7 frame the unlocked branches
                        // use.
                        if(frame == characterAnim.getPart(aiState).data.length - 7)
                        {
                            for(int i1 = 0; i1 < targets.size(); i1++)
                            {
                                Fighter actor7 = (Fighter)targets.elementAt(i1);
                                // Each target gets spawnTimed with the delay and priority fields
                                // and its own layer.
                                Camera.spawnTimed(actor7, delay, 5000L, 1, actor7.layer, priority);
                            }

                            // Clearing the whole list makes the trigger run once per attack, and
                            // the last-frame check below then ends it.
                            targets.removeAllElements();
                        }
                        if(targets.size() == 0 && frame == characterAnim.getPart(aiState).data.length - 1)
                            aiState = 0;
                    }
                    break;
                }
            }
            break;

        case 4: // '\004'
            // State 4 waits for the last frame of the current cycle and then idles; while no
            // animations are loaded it keeps waiting.
            if(characterAnim != null && frame == characterAnim.getPart(aiState).data.length - 1)
                aiState = 0;
            break;

        // State 5 hides the monster and takes it out of the game's monster list.
        case 5: // '\005'
            // Setting reached also stops the pathing timeout below from firing for this monster.
            reached = true;
            frame = 0;
            Game.world.monsters.removeElement(this);
            break;
        }
        // deadline is compared in whole seconds, not milliseconds.
        if(pathing && deadline - System.currentTimeMillis() / 1000L <= 0L && !reached)
        {
            // The effect appears once, because reached blocks the check on later ticks.
            Game.world.showEffectAt(idX, idY);
            reached = true;
            needsSync = false;
        }
        // A monster with no shake left cannot stay focused.
        if(shake <= 0 && Game.world.focus != null && Game.world.focus == this)
            Game.world.focus = null;
    }

    /**
     * Mode 2 is kept only for type 116. Type 113 gets mode 1 and every other type gets mode 0.
     */
    public final void setPath(Vector vec, byte mode) {
        // Modes other than 2 pass through unchanged; for example, mode 2 becomes 1 for type 113
        // and 0 for type 50.
        byte effectiveMode = mode;
        if(typeIndex != 116 && effectiveMode == 2)
            if(typeIndex == 113)
                effectiveMode = 1;
            else
                effectiveMode = 0;
        // The list is kept by reference, so removals during the attack change the caller's vector.
        targets = vec;
        aiState = 3;
        timer2 = 0;
        velocityY = 0;
        velocityX = 0;
        // Restart the animation so the trigger frame at length - 7 is reached during this attack.
        frame = 0;
        this.mode = effectiveMode;
    }

    /**
     * Only takes effect when state2 is set. A running attack (state 3) is never switched to
     * walking.
     */
    public final void setDestination(short srcX, short srcY) {
        if(state2 > -1)
        {
            if(aiState != 3 && idX == srcX && idY == srcY)
            {
                aiState = 0;
                return;
            }
            targetX = srcX;
            // Kind 4 monsters, and those whose data has not arrived, take the new position without
            // turning, the same as in turnToward.
            if(GameResources.handlers[typeIndex] == null || GameResources.handlers[typeIndex].type == 4)
            {
                targetY = srcY;
            } else
            {
                targetY = srcY;
                // Facing follows the same rule as turnToward, but direction is not updated here,
                // so updateFrame works from the last stored direction.
                animIndex = (byte)(idY > srcY ? 1 : 0);
                flip = (byte)(idX - srcX > 0 ? 0 : 2);
                updateFrame();
            }
            if(aiState != 3)
                aiState = 2;
            // Already at the destination, so go idle instead of walking.
            if(aiState != 3 && idX == targetX && idY == targetY)
                aiState = 0;
        }
    }

    public final void setDelay(int value) {
        // Narrowed to short; locked attacks pass it to spawnTimed.
        delay = (short)value;
    }

    public final void setPriority(int value) {
        // Narrowed to byte; locked attacks pass it to spawnTimed.
        priority = (byte)value;
    }

    public final void setLocked(int value) {
        // Only the value 1 locks; any other value unlocks.
        locked = value != 1 ? false : true;
    }

    /**
     * Direction 3 uses animation 0 flipped, 2 uses animation 0, 0 uses 1 and 1 uses 2. With two or
     * fewer animations, the caller's facing stays.
     */
    private void updateFrame()
    {
        if(animations.size() > 2)
        {
            // flip is cleared first, so only direction 3 leaves it set.
            flip = 0;
            if(direction == 3)
            {
                flip = 2;
                animIndex = 0;
            } else
            if(direction == 2)
                animIndex = 0;
            else
            if(direction == 0)
                animIndex = 1;
            else
            if(direction == 1)
                animIndex = 2;
        }
    }

    /**
     * Values 1 to 5 map to themselves; anything else, including negatives, gives 0.
     */
    private static int indexToValue(int index) {
        switch(index) {
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 5;
            default: return 0;
        }
    }

    /**
     * Index into animations for the drawn set, set by turnToward, setDestination and updateFrame.
     */
    private byte animIndex;
    /**
     * Passed to drawFrame; the code here sets only 0 or 2.
     */
    private byte flip;
    /**
     * Selects the locked path in the attack state, set by setLocked.
     */
    private boolean locked;
    private short delay;
    private byte priority;
    /**
     * Attack variant from setPath, read only in state 3.
     */
    private byte mode;
    /**
     * Remaining attack targets; branches take and remove them from the front.
     */
    private Vector targets;
    private short id;
    /**
     * FrameSet entries; the first one sets the frame count used for timing.
     */
    private Vector animations;
    /**
     * Base offsets per direction for the eight-way effect spread, paired with offsetY5.
     */
    private byte offsetX8[];
    private byte offsetY5[];
    /**
     * Read at indices 0 to 7 together with MultiHitBehavior.frameTable[direction].
     */
    private byte spreadX[];
    private byte spreadY[];
    
}
