/*
 * Holds the boom, gas and speed ItemButtons in static fields so that any code can clear or query a
 * slot by ItemType. The constructor must run first, because each static method dereferences these
 * fields. Building another ItemSlots replaces all three buttons for every caller.
 */
package com.zenvotor.game.racing.core;

public final class ItemSlots {
    public static ItemButton boomSlot;
    public static ItemButton gasSlot;
    public static ItemButton speedSlot;

    private static boolean isLocked() {
        return false;
    }

    public ItemSlots(ItemButton boomSlot, ItemButton gasSlot, ItemButton speedSlot) {
        ItemSlots.boomSlot = boomSlot;
        ItemSlots.gasSlot = gasSlot;
        ItemSlots.speedSlot = speedSlot;
    }

    /**
     * Calls activate(false) on the button matching the type; any other ItemType value reaches
     * default and changes nothing.
     */
    public static void consume(ItemType type) {
        switch (type) {
            case Boom:
                boomSlot.activate(false);
                break;

            case Gas:
                gasSlot.activate(false);
                break;

            case Speed:
                speedSlot.activate(false);
                break;

            default:
                break;
        }
    }

    /**
     * Each ready check reads the button's active flag directly and does no other test.
     */
    public static boolean isBoomReady() {
        return boomSlot.active;
    }

    public static boolean isGasReady() {
        return gasSlot.active;
    }

    public static boolean isSpeedReady() {
        return speedSlot.active;
    }

    public static void resetAll() {
        boomSlot.reset();
        gasSlot.reset();
        speedSlot.reset();
    }
}
