/*
 * OK handler for NewLevelDialog: it removes the dialog, plays sound 0, and switches to the loading
 * screen set to load the menu. It then unpauses and reports the stage as finished.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class NewLevelOkListener extends ChangeListener {
    private NewLevelDialog dialog;

    NewLevelOkListener(NewLevelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
        this.dialog.onConfirm();
        SoundManager.getInstance().playSound(0);
        LoadingScreen.readyToSwitch = true;
        GameApplication.getInstance().getLoadingScreen().startLoad(LoadStage.LoadMenu);
        GameApplication.getInstance().setScreen(GameApplication.getInstance().getLoadingScreen());
        GameScreen.paused = false;
        // When the statistics service is absent, nothing is reported. The stage id is sent as its
        // decimal string, so stage 2 becomes "2".
        if (GameApplication.getInstance().getStatisticService() != null) {
            String stageId = GameRuntime.currentStage + "";
            GameApplication.getInstance().getStatisticService().finishLevel(stageId);
        }
    }
}
