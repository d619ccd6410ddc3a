/*
 * Click handler for the girl-driver lock button: if saved gold reaches GameConfig.bonusGold, it
 * unlocks the girl, deducts that price, refreshes the level panel and lets the driver panel switch
 * to the girl.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BuyDriverClickListener extends ClickListener {
    private DriverSelectGroup owner;

    BuyDriverClickListener(DriverSelectGroup panel) { owner = panel; }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundManager.getInstance().playSound(0);
        // This flag is set before the gold check, so it is set even when the purchase is refused.
        owner.game.setWaitingForPurchase(true);
        // For example, with a price of 500 and 500 gold the purchase goes through and leaves 0
        // gold, while 499 gold leaves everything as it was.
        if (SaveData.getGold() >= GameConfig.bonusGold) {
            SaveData.unlockGirl();
            SaveData.addGold(-GameConfig.bonusGold, true);
            owner.game.refreshLevelPanel();
            owner.unlockGirl();
        }
    }
}
