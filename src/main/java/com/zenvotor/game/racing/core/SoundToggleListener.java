/*
 * Keeps the sound mute setting in step with the sound toggle on the cover panel: every change
 * plays a sound and then writes the button's checked state as the mute flag.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class SoundToggleListener extends ChangeListener {
    private CoverPanel panel;

    SoundToggleListener(CoverPanel panel) {
        this.panel = panel;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        SoundManager.getInstance().playSound(1);
        // A checked button after the change means sound off.
        if (panel.soundButton.isChecked()) {
            SoundManager.getInstance().setSoundMuted(true);
        } else {
            SoundManager.getInstance().setSoundMuted(false);
        }
    }
}
