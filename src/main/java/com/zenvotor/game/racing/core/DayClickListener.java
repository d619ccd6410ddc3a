/*
 * Reacts to presses on the current day's tile: pressing enlarges that day's coin to 1.1 times, and
 * releasing claims the reward.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class DayClickListener extends ActorGestureListener {
    private DailyRewardDialog dialog;
    private final int day;

    DayClickListener(DailyRewardDialog dialog, int day) {
        this.dialog = dialog;
        this.day = day;
    }

    @Override
    public void touchDown(InputEvent inputevent, float x, float y, int pointer, int button) {
        // day is 1-based, so day 3 scales coinImages[2].
        dialog.coinImages[day - 1].setScale(1.1f);
    }

    @Override
    public void touchUp(InputEvent inputevent, float x, float y, int pointer, int button) {
        dialog.claimReward();
    }
}
