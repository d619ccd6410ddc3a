/*
 * Cancel handler for NewLevelDialog: it removes the dialog, then unpauses the game and resumes the
 * music that the dialog's constructor paused, so play goes on in the current stage.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class NewLevelCancelListener extends ClickListener {
    private NewLevelDialog dialog;

    NewLevelCancelListener(NewLevelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        this.dialog.onConfirm();
        GameScreen.paused = false;
        SoundManager.getInstance().resumeMusic();
    }
}
