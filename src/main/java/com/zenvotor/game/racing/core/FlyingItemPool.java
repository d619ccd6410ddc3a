/*
 * Keeps spare FlyingItems in a static stack linked through their next fields and reuses them
 * instead of allocating one per pickup.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.math.Vector2;

/**
 * Item pool
 *
 */
public final class FlyingItemPool {

    public static FlyingItem head;

    public static void initPool() {
        head = new FlyingItem();
    }

    public static void clearPool() {
        head = null;
    }

    // obtain
    public static FlyingItem obtain(ItemType type,
                                     Vector2 initial) {
        FlyingItem item = null;
        if (type == null) {
            return null;
        } else {
            if (head == null) {
                head = new FlyingItem();
            }

            item = head;
            item.launch(type, initial);
            head = head.next;
        }
        return item;
    }

    // release
    public static void release(FlyingItem item) {
        // Pushes onto the front, so the most recently released item is handed out first.
        item.next = head;
        head = item;
        item.reset();
    }
}
