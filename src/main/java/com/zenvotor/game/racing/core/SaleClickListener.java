/*
 * Handles clicks on the level panel's sale badge by playing a sound and then calling the menu
 * screen's handleExit.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class SaleClickListener extends ClickListener {
    private LevelPanel levelPanel;

    SaleClickListener(LevelPanel levelPanel) {
        this.levelPanel = levelPanel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundManager.getInstance().playSound(0);
        levelPanel.screen.handleExit();
    }
}
