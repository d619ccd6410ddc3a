/*
 * A static free list of OilSlick objects chained through their next field. obtain pops the head,
 * or makes a new slick when the list is empty, then spawns it. recycle destroys a slick's body and
 * pushes the slick back onto the list.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.math.Vector2;

public final class OilSlickPool {
    // Free list, linked through OilSlick.next
    private static OilSlick pool = null;

    public static OilSlick obtain(Vector2 position) {
        if (pool == null) {
            pool = new OilSlick();
        }

        OilSlick slick = pool;
        pool = slick.next;
        slick.spawn(position);

        return slick;
    }

    public static void clearPool() {
        pool = null;
    }

    /**
     * Both branches set next to the old head (null when the list is empty) and make this slick the
     * head, so each slick should be recycled once per obtain.
     */
    public static void recycle(OilSlick slick) {
        slick.destroyBody();

        if (pool != null) {
            slick.next = pool;
            pool = slick;
        }
        else {
            pool = slick;
            slick.next = null;
        }
    }

    /**
     * Replaces any existing list with a single fresh slick; clearPool instead drops every pooled
     * slick.
     */
    public static void initPool() {
        pool = new OilSlick();
    }
}
