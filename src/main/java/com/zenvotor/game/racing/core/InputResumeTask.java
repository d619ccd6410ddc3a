/*
 * Removes the cloud layer and gives input to the menu stage, then calls checkDailyReward, so that
 * check runs only once the stage receives input.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;

final class InputResumeTask implements Runnable {
    private MenuScreen parent;

    InputResumeTask(MenuScreen owner) {
        parent = owner;
    }

    @Override
    public final void run() {
        parent.cloudLayer.remove();
        Gdx.input.setInputProcessor(parent.stage);
        parent.checkDailyReward();
    }
}
