/*
 * Reacts to the cover panel's start button by playing a sound and asking the menu screen to open
 * the levels screen.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class StartButtonListener extends ChangeListener {
    private CoverPanel panel;

    StartButtonListener(CoverPanel panel) {
        this.panel = panel;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        SoundManager.getInstance().playSound(0);
        panel.screen.openLevelsScreen();
    }
}
