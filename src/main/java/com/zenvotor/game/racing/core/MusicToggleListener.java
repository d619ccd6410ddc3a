/*
 * Keeps the music mute setting in step with the music toggle on the cover panel: every change
 * plays a sound and then writes the button's checked state as the mute flag.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class MusicToggleListener extends ChangeListener {
    private CoverPanel panel;

    MusicToggleListener(CoverPanel panel) {
        this.panel = panel;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        SoundManager.getInstance().playSound(1);
        // A checked button after the change means music off.
        if (panel.musicButton.isChecked()) {
            SoundManager.getInstance().setMusicMuted(true);
        } else {
            SoundManager.getInstance().setMusicMuted(false);
        }
    }
}
