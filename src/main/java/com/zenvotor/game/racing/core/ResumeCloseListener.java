/*
 * Pause-menu resume handler: plays the click sound, resumes music, clears GameScreen.paused, sets
 * the HUD group's color to opaque white and removes the pause menu.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ResumeCloseListener extends ChangeListener {

    private PauseMenu owner;

    ResumeCloseListener(PauseMenu menu) {
        owner = menu;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        SoundManager.getInstance().playSound(0);
        SoundManager.getInstance().resumeMusic();
        GameScreen.paused = false;
        // A white color with alpha 1 draws the HUD children with their own colors at full opacity.
        owner.game.hudGroup.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        owner.remove();
    }
}
