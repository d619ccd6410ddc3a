/*
 * Restart-button handler: it restarts the race through the HUD's screen, removes the pause menu
 * and clears the global paused flag.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class PauseRestartListener extends ChangeListener {
	private PauseMenu pauseMenu;

	PauseRestartListener(final PauseMenu menu) {
		this.pauseMenu = menu;
	}

	@Override
	public final void changed(final ChangeEvent event, final Actor actor) {
		this.pauseMenu.game.screen.restart();
		this.pauseMenu.remove();
		GameScreen.paused = false;
	}
}
