package com.zenvotor.game.racing.core;

final class ClearPauseFlagRunnable implements Runnable {
    private RacingStage2 owner;

    ClearPauseFlagRunnable(RacingStage2 hud) {
    }

    @Override
    public final void run() {
        // Clears the static pause flag that GameScreen, FuelBar and the HUD all read.
        GameScreen.paused = false;
    }
}
