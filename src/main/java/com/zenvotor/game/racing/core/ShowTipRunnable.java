/*
 * Runnable that adds a popup tip to the HUD, passing a ClearTipFlagRunnable that clears
 * GameScreen.paused when run.
 */
package com.zenvotor.game.racing.core;

final class ShowTipRunnable implements Runnable {
    private HudStage owner;

    ShowTipRunnable(HudStage hud) {
        this.owner = hud;
    }

    @Override
    public final void run() {
        owner.addActor(new PopupDialog("加速、减速按键控制姿态，\n离地飞行可获得奖励！", new ClearTipFlagRunnable(this)));
    }
}
