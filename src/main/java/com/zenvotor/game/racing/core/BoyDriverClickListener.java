/*
 * Click handler for the boy-driver button: plays sound 13, marks the boy button checked, updates
 * the girl button and saves true with SaveData.setDriver, the value DriverSelectGroup reads as boy
 * selected.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class BoyDriverClickListener extends ClickListener {
    private DriverSelectGroup owner;

    BoyDriverClickListener(DriverSelectGroup panel) { owner = panel; }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundManager.getInstance().playSound(13);
        owner.boyButton.setChecked(true);
        // SaveData.isGirl() is false until the girl driver is bought, and in that case the girl
        // button is disabled instead of unchecked.
        if (SaveData.isGirl()) owner.girlButton.setChecked(false);
        else owner.girlButton.setDisabled(true);
        SaveData.setDriver(true);
    }
}
