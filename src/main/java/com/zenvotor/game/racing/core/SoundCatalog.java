/*
 * Lists sound file names in a fixed order, with private index constants for the slots. The
 * constants run 0 to 19 in the same order as soundFiles, so FIRE is 12 and soundFiles[12] is
 * fire.ogg. Adding or reordering a sound means changing both lists together.
 */
package com.zenvotor.game.racing.core;

public final class SoundCatalog {
    private static int BUTTON_ZERO;
    private static int BUTTON_ONE;
    private static int BUTTON_TWO;
    private static int BUTTON_THREE;
    private static int CAR_START;
    private static int COIN_COLLECT;
    private static int COIN_REWARD;
    private static int FAIL;
    private static int BOOM;
    private static int GAS_NORMAL;
    private static int GAS_POWER;
    private static int OIL;
    private static int FIRE;
    private static int DRIVER_BOY;
    private static int DRIVER_GIRL;
    private static int DRIVER_DIE;
    private static int ZOMBIE_ZERO;
    private static int ZOMBIE_ONE;
    private static int ZOMBIE_TWO;
    private static int ZOMBIE_DIE;
    /**
     * Bare file names with no folder prefix.
     */
    public static String[] soundFiles;
    static {
        BUTTON_ZERO = 0;
        BUTTON_ONE = 1;
        BUTTON_TWO = 2;
        BUTTON_THREE = 3;
        CAR_START = 4;
        COIN_COLLECT = 5;
        COIN_REWARD = 6;
        FAIL = 7;
        BOOM = 8;
        GAS_NORMAL = 9;
        GAS_POWER = 10;
        OIL = 11;
        FIRE = 12;
        DRIVER_BOY = 13;
        DRIVER_GIRL = 14;
        DRIVER_DIE = 15;
        ZOMBIE_ZERO = 16;
        ZOMBIE_ONE = 17;
        ZOMBIE_TWO = 18;
        ZOMBIE_DIE = 19;
        // Exactly 20 entries, one for each index constant above.
        SoundCatalog.soundFiles = new String[] {"button1.ogg", "button2.ogg", "button3.ogg", "button5.ogg", "carstart.ogg", "coin2.ogg", "reward.ogg", "fail.ogg", "boom.ogg", "gas-normal.ogg", "gas-power.ogg", "oil.ogg", "fire.ogg", "driver-boy.ogg", "driver-girl.ogg", "driver-die.ogg", "z0.ogg", "z1.ogg", "z2.ogg", "zombie-die.ogg"};
    }

    public SoundCatalog() {
        super();
    }
}
