/*
 * Removes the menu's cloud layer and gives input back to the menu stage, so touches reach the menu
 * widgets again.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;

final class InputRestoreTask implements Runnable {
    private MenuScreen parent;

    InputRestoreTask(MenuScreen owner) {
        parent = owner;
    }

    @Override
    public final void run() {
        parent.cloudLayer.remove();
        Gdx.input.setInputProcessor(parent.stage);
    }
}
