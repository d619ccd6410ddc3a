/*
 * Menu-button handler of the revive dialog. It plays a sound, starts loading the menu and shows
 * the loading screen, then removes the dialog. It clears the paused and game-over flags and
 * reports the current stage as finished when a statistics service exists.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ExitToMenuListener extends ChangeListener {
	private ReviveDialog dialog;

	ExitToMenuListener(final ReviveDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void changed(ChangeEvent event, final Actor actor) {
        SoundManager.getInstance().playSound(0);
		LoadingScreen.readyToSwitch = true;
		this.dialog.game.screen.getGame().getLoadingScreen()
				.startLoad(LoadStage.LoadMenu);
		dialog.game.screen.getGame().setScreen(this.dialog.game.screen.getGame().getLoadingScreen());
		this.dialog.remove();
		GameScreen.paused = false;
		this.dialog.game.gameOver = false;
		if (GameApplication.getInstance().getStatisticService() != null) {
			GameApplication.getInstance().getStatisticService()
					.finishLevel("" + GameRuntime.currentStage);
		}
	}
}
