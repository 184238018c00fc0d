/*
 * Adds per-actor steps on top of SpriteTables. resetCharacterState runs the base step, rewinds its
 * counters at state 8 and applies hurt handling. At state 3, while phase is 0, it spawns effects
 * from a per-direction table and loops the actor back until step reaches scale. getZOrder copies
 * scale from stepTable, so setLevel and then getZOrder must run before those spawns divide damage
 * by it.
 */
package dorrara;

public final class TileWalker extends SpriteTables {
   
    private int frame;
    private int phase;
    private byte step;
    private byte timer;
    /**
     * Starts at 1, so dividing damage by scale before getZOrder first runs leaves it unchanged.
     */
    private byte scale = (byte)(380-379);
    
    public TileWalker(int type) {
        // 527-40 ^ 487 is 0, so phase starts at 0, and type is not stored.
        this.phase = 527-40^487;
    }
    
    public final void setLevel(int level) {
        this.frame = level;
    }

    public final int getZOrder() {
        // Besides returning stepTable[frame], this stores it in scale, which the damage division
        // below uses. frame must be a valid stepTable index.
        this.scale = (byte)SpriteTables.stepTable[this.frame];
        return SpriteTables.stepTable[this.frame];
    }

    public final void resetCharacterState(Actor actor) {
        super.resetCharacterState(actor);
        // Actors with cycle 0 leave here, skipping even the state increment at the end.
        if (actor.cycle == 0) return;
        // 463-455 is 8. Reaching state 8 rewinds step and timer to 0, so the next spawn run starts
        // at column 0.
        if (actor.state == 463-455) {
            this.step = (byte)(380-90^290);
            this.timer = (byte)(42-42);
        }
        SpriteTables.updateHurt(actor);
        // 680-351 ^ 330 is 3. The table is rebuilt on each such call as four rows of 11 indexed by
        // direction, and entries that are never assigned keep the default 0.
        if (actor.state == (680-351^330) && this.phase == 0) {
            // one row of values per direction, indexed by step
            short[][] table = new short[249-48^205][];
            int first = 308-243^65;
            short[] row = new short[490-463^16];
            row[0x19c ^ 0x19c] = (short)(0x398 ^ 0x3c2);
            row[0x193 ^ 0x192] = (short)(0x3b2 ^ 0x289);
            row[0x35f ^ 0x35d] = (short)(0x1d2 ^ 0x133);
            row[321-318] = (short)(0x3dc ^ 0x2d2);
            row[0x3b8 ^ 0x3bc] = (short)(0xf1 ^ 0x1ca);
            row[448-286^167] = (short)(772-547);
            row[0x14d ^ 0x14b] = (short)(0x8f ^ 0xd5);
            row[646-340^309] = (short)(0x1dd ^ 0xe6);
            row[329-321] = (short)(0x15e ^ 0x1bf);
            row[987-978] = (short)(1204-889);
            row[631-121^500] = (short)(481-242^14);
            table[first] = row;
            int second = 181-180;
            row = new short[0x1d9 ^ 0x1d2];
            row[210-210] = (short)(470-451^285);
            row[369-368] = (short)(144-9);
            row[146-144] = (short)(0x8b ^ 0xa6);
            row[174-171] = (short)(614-461 ^ 0xc3);
            row[0x330 ^ 0x334] = (short)(0x2a5 ^ 0x222);
            row[0x377 ^ 0x372] = (short)(389-344);
            row[185-99 ^ 0x50] = (short)(613-343);
            row[0xb5 ^ 0xb2] = (short)(0x1d ^ 0x9a);
            row[310-302] = (short)(0x185 ^ 0x1a8);
            row[590-236 ^ 0x16b] = (short)(1086-951);
            row[411-401] = (short)(765-497 ^ 0x121);
            table[second] = row;
            int third = 276-231^47;
            row = new short[438-341^106];
            row[893-893] = (short)(454-111^483);
            row[911-910] = (short)(652-411 ^ 0xdc);
            row[346-344] = (short)(121-62^256);
            row[0x1c7 ^ 0x1c4] = (short)(311-131);
            row[306-302] = (short)(193-148);
            row[594-496 ^ 0x67] = (short)(655-468^384);
            row[692-372 ^ 0x146] = (short)(394-179 ^ 0x63);
            row[706-345 ^ 0x16e] = (short)(256-16^221);
            row[443-28 ^ 0x197] = (short)(421-262 ^ 0x1a4);
            row[587-468 ^ 0x7e] = (short)(0x16d ^ 0x140);
            row[0x379 ^ 0x373] = (short)(759-253^193);
            table[third] = row;
            row = new short[865-854];
            row[0x223 ^ 0x222] = (short)(0x36e ^ 0x3e9);
            row[958-956] = (short)(0x2a1 ^ 0x240);
            row[604-404 ^ 0xcc] = (short)(361-262^228);
            row[401-370^26] = (short)(0x2a3 ^ 0x242);
            row[720-357 ^ 0x16c] = (short)(540-405);
            row[835-827] = (short)(229-4);
            row[0x2c4 ^ 0x2cd] = (short)(836-701);
            row[752-445 ^ 0x139] = (short)(425-200);
            table[3] = row;
            // Each subtracted term is 1, so direction must be at most the last index of offsetX6,
            // offsetX7 and table, and step at most the last index of its row.
            if (actor.direction <= SpriteTables.offsetX6.length-(864-422^443) && actor.direction <= SpriteTables.offsetX7.length-(400-234^167) && actor.direction <= table.length-(9^8) && this.step <= table[actor.direction].length-(0x3d1 ^ 0x3d0)) {
                // Damage is divided by scale unless it equals 2000000 (0x3e6 ^ 0x1e8766), which
                // passes unchanged; damage 90 with scale 3 spawns with 30. scale must not be 0
                // here.
                Camera.spawnEffect(0x2da ^ 0x2d9, actor, actor.parent, actor.idX + SpriteTables.offsetX6[actor.direction], actor.idY + SpriteTables.offsetX7[actor.direction], actor.damage != (0x3e6 ^ 0x1e8766) ? actor.damage / this.scale : actor.damage, actor.soundIndex, table[actor.direction][this.step]);
            }

            this.step = (byte)(this.step + (306-244 ^ 0x3f));
            // While step stays below scale, state is set to 0, which the increment below makes 1,
            // so the actor runs its states up to 3 again. With scale 3 this spawns columns 0, 1
            // and 2, then state moves on to 4.
            if (this.step < this.scale) actor.state = (short)(0x1ec ^ 0x1ec);
        }

        if (this.timer % (0x19c ^ 0x19e) == 0 && this.phase == 999-998) {
            int count = 591-297 ^ 0x127;
            if (this.frame < (786-388 ^ 0x189) && this.frame > (451-87 ^ 0x16f)) count = 0x115 ^ 0x117;
            else if (this.frame >= (0x24d ^ 0x24a)) count = 581-577;

            for(int n = 578-457^121; n < count; ++n) {
                FloatingNumber number = new FloatingNumber(this, actor.parent.idX, actor.parent.idY - (473-446 ^ 0xd3), actor.parent);
                if (actor.damage != (0x248 ^ 0x1e86c8)) number.amount = actor.damage / this.scale;
                else number.amount = actor.damage;
                EffectList.backEffects.addElement(number);
                EffectList.addBackAt(actor.idX, actor.idY - (285-29 ^ 0x10f), 370-62 ^ 0x123);
            }
        }

        // Runs on every call that passed the cycle check, after any reset to 0 above.
        actor.state += 0x390 ^ 0x391;
        if (this.phase == (968-482^487)) this.timer = (byte)(this.timer + (558-557));
    }

    public final void onUpdate(MapMonster monster) {
    }

    private static int lookupDelay(int value) {
        switch(value) {
            case 1:
                return 592-253^338;
            case 2:
                return 363-83 ^ 0x11a;
            case 3:
                return 685-254^428;
            case 4:
                return 459-194^269;
            case 5:
                return 897-430^470;
            default:
                return 86-86;
        }
    }
}
