/*
 * Lists four upgradable car parts, each tied to a lowercase asset name, and holds a six-entry
 * multiplier table indexed by upgrade level.
 */
package com.zenvotor.game.racing.core;

public enum CarPart {
    Engine("engine"), Fuel("fuel"), Suspension("suspension"), Tire(
            "tire");

    private static float[] levelMultipliers;

    static {
        CarPart.levelMultipliers = new float[] { 1.0f, 1.1f, 1.2f,
                1.3f, 1.6f, 2.0f };
    }

    private String assetName;

    private CarPart(String assetName) {
        this.assetName = assetName;
    }

    /**
     * Clamps level into 0..5 before indexing, so -2 gives 1.0, 3 gives 1.3 and 9 gives 2.0.
     */
    private static float multiplierFor(int level) {
        int min = 0;
        int max = 5;
        if (level < min)
            level = min;
        final int index = (level > max) ? max : level;
        return levelMultipliers[index];
    }

    public String getAssetName() {
        return this.assetName;
    }
}
