/*
 * Dialog shown when a new stage opens. Creating it pauses the music and saves the current run's
 * star count for the current stage. If the run beats the stage's saved best distance, it saves
 * that too, so these results are stored even if neither button is pressed.
 */
package com.zenvotor.game.racing.core;

public final class NewLevelDialog extends BaseDialog {
    public NewLevelDialog() {
        SoundManager.getInstance().pauseMusic();
        SaveData.saveBestStar(GameRuntime.currentStage, RaceProgressBar.countStars());
        if (GameRuntime.distance > SaveData.getBest(GameRuntime.currentStage)) {
            SaveData.saveBest(GameRuntime.currentStage, GameRuntime.distance);
            // The progress bar's cup marker reads bestDistance, so the cup moves to the new best.
            GameRuntime.bestDistance = GameRuntime.distance;
        }
        this.title = "新关卡已开启!!!\n按确定，开始体验新关卡\n取消，继续冲击本关最高纪录！";
        super.buildLayout();
        super.positionLayout();
        bindListeners();
    }

    @Override
    protected final void buildLayout() {
        super.buildLayout();
    }

    @Override
    protected final void positionLayout() {
        super.positionLayout();
    }

    @Override
    protected final void bindListeners() {
        // Both handlers first call onConfirm, which only removes the dialog. OK then leaves for
        // the menu load, while cancel unpauses and resumes the music.
        okButton.addListener(new NewLevelOkListener(this));
        exitButton.addListener(new NewLevelCancelListener(this));
    }

    @Override
    public final void onConfirm() {
        remove();
    }
}
