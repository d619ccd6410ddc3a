package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class UpgradePrefs {
    /**
     * Opened when the class loads, so Gdx.app must exist before UpgradePrefs is first touched.
     */
    private static Preferences prefs = Gdx.app
            .getPreferences(".dngame.update");

    public UpgradePrefs() {
    }

    /**
     * Keys are keyPrefix followed by the part's asset name. A missing key reads as 0.
     */
    private static Quad loadUpgrades(String keyPrefix) {
        Quad upgrades = new Quad();
        // stored levels are read but not applied to the result
        prefs.getInteger(keyPrefix
                + CarPart.Engine.getAssetName(), 0);
        prefs.getInteger(keyPrefix
                + CarPart.Fuel.getAssetName(), 0);
        prefs.getInteger(keyPrefix
                + CarPart.Suspension.getAssetName(), 0);
        prefs.getInteger(keyPrefix
                + CarPart.Tire.getAssetName(), 0);
        return upgrades;
    }

    /**
     * Adds amount to the value stored under keyPrefix + partName, starting from 0 if absent. It flushes
     * on every call, and negative amounts lower the value with no clamp.
     */
    private static void addUpgradeValue(String keyPrefix,
                                        String partName, int amount) {
        prefs.putInteger(keyPrefix + partName,
                prefs.getInteger(keyPrefix + partName, 0) + amount).flush();
    }

}
