/*
 * Change handler for the car panel's back button: plays the click sound and asks the menu screen
 * to close the car panel.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class StartRaceListener extends ChangeListener {
    private CarSelectGroup owner;

    StartRaceListener(CarSelectGroup panel) { owner = panel; }

    @Override
    public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
        SoundManager.getInstance().playSound(0);
        owner.game.closeCarPanel();
    }
}
