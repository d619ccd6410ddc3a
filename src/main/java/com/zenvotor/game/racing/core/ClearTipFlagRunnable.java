/*
 * Runnable that clears the shared GameScreen.paused flag when run; ShowTipRunnable hands it to the
 * tip popup.
 */
package com.zenvotor.game.racing.core;

final class ClearTipFlagRunnable implements Runnable {
    private ShowTipRunnable owner;

    ClearTipFlagRunnable(ShowTipRunnable action) {
    }

    @Override
    public final void run() {
        GameScreen.paused = false;
    }
}
