/*
 * Recycles Zombie instances through one intrusive free list per Costume: each head is stored at
 * the costume's ordinal, and the links are in Zombie.nextFree. obtain pops the head or builds a
 * new zombie, and spawns it in both cases. release pushes a zombie back and parks its body.
 * prewarm fills every list with two zombies.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

public final class ZombiePool {

    private static Zombie pool[] = new Zombie[Costume.values().length];

    public static Zombie obtain(final Costume type, final Vector2 position,
                                int reward) {
        // An empty list for this costume means a new Zombie is built, which creates a Box2D body
        // in GameScreen.world.
        Zombie result = pool[type.ordinal()];
        if (result == null) {
            result = new Zombie(type);
            result.nextFree = null;
        } else {
            pool[type.ordinal()] = pool[type.ordinal()].nextFree;
        }

        result.spawn(position, reward);

        Gdx.app.log("dbg", "Zombie: " + result);

        return result;
    }

    /**
     * Only the list heads are cleared; the zombies themselves are not touched.
     */
    public static void clearPool() {
        for (int i = 0; i < pool.length; i++) {
        	pool[i] = null;
        }
    }

    /**
     * Pushes the zombie and parks it. A zombie must not be released twice while free, or the list would
     * link it to itself.
     */
    public static void release(Zombie zombie) {
        Gdx.app.log("dbg", "releaseZombie: " + zombie.type);
        zombie.nextFree = pool[zombie.type.ordinal()];
        pool[zombie.type.ordinal()] = zombie;
        zombie.park();
    }

    /**
     * Both zombies are obtained before either is released, so two distinct ones are built per
     * costume. After the releases, the head is the second zombie, and it links to the first.
     */
    public static void prewarm() {
    	clearPool();
    	Vector2 parkPos = new Vector2(-10f, -10f);
    	for(int i = 0; i < pool.length; i++){
    		Zombie first = ZombiePool.obtain(Costume.values()[i], parkPos, 0);
    		Zombie second = ZombiePool.obtain(Costume.values()[i], parkPos, 0);
    		ZombiePool.release(first);
    		ZombiePool.release(second);
    	}
    }

}
