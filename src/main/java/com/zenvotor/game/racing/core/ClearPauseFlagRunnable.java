/*
 * Runnable that resumes play by clearing the shared static GameScreen.paused flag when run.
 */
package com.zenvotor.game.racing.core;

final class ClearPauseFlagRunnable implements Runnable {
    private HudStage owner;

    ClearPauseFlagRunnable(HudStage hud) {
    }

    @Override
    public final void run() {
        GameScreen.paused = false;
    }
}
