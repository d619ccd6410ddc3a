/*
 * Gives the dialog's exit button press feedback and claims the reward on a tap.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class DialogButtonListener extends ActorGestureListener {
    private DailyRewardDialog dialog;

    DialogButtonListener(DailyRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void tap(InputEvent inputevent, float x, float y, int count, int button) {
        dialog.claimReward();
    }

    @Override
    public void touchDown(InputEvent inputevent, float x, float y, int pointer, int button) {
        // Grows the touched actor by one pixel on each side; touchUp shrinks it by the same
        // amounts, so a 40 by 40 button at (635, 400) becomes 42 by 42 at (634, 399) and then
        // returns.
        getTouchDownTarget().setBounds(getTouchDownTarget().getX() - 1f, getTouchDownTarget().getY() - 1f,
                getTouchDownTarget().getWidth() + 2f, getTouchDownTarget().getHeight() + 2f);
    }

    @Override
    public void touchUp(InputEvent inputevent, float x, float y, int pointer, int button) {
        getTouchDownTarget().setBounds(getTouchDownTarget().getX() + 1f, getTouchDownTarget().getY() + 1f,
                getTouchDownTarget().getWidth() - 2f, getTouchDownTarget().getHeight() - 2f);
    }
}
