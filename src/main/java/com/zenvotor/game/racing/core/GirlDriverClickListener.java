/*
 * Click handler for the girl-driver button: plays sound 14, checks the girl button, unchecks the
 * boy button and saves false with setDriver, the value DriverSelectGroup reads as girl selected.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class GirlDriverClickListener extends ClickListener {
    private DriverSelectGroup owner;

    GirlDriverClickListener(DriverSelectGroup panel) { owner = panel; }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundManager.getInstance().playSound(14);
        owner.girlButton.setChecked(true);
        owner.boyButton.setChecked(false);
        SaveData.setDriver(false);
    }
}
