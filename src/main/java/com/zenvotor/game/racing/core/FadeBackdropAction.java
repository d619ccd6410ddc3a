/*
 * One-shot action placed after the slide-in: it queues a 0.5-second fade of the backdrop to 70%
 * opacity and returns true so it finishes at once.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class FadeBackdropAction extends Action {
    private DailyRewardDialog dialog;

    FadeBackdropAction(DailyRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean act(float delta) {
        dialog.backdrop.addAction(Actions.alpha(0.7f, 0.5f, Interpolation.pow2));
        return true;
    }
}
