/*
 * Pause-menu handler that leaves the level: shows the loading screen set to load the menu, removes
 * the pause menu and clears the paused and game-over flags.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class FinishLevelListener extends ChangeListener {
    private PauseMenu owner;

    FinishLevelListener(PauseMenu pauseMenu) { owner = pauseMenu; }

    @Override
    public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
        SoundManager.getInstance().playSound(0);
        LoadingScreen.readyToSwitch = true;
        owner.game.screen.getGame().getLoadingScreen().startLoad(LoadStage.LoadMenu);
        owner.game.screen.getGame().setScreen(owner.game.screen.getGame().getLoadingScreen());
        owner.remove();
        GameScreen.paused = false;
        owner.game.gameOver = false;
        // The statistics service may be absent, so it is null-checked before the current stage is
        // reported as finished, sent as a string.
        if(GameApplication.getInstance().getStatisticService() != null) {
            GameApplication.getInstance().getStatisticService().finishLevel("" + GameRuntime.currentStage);
        }
    }
}
