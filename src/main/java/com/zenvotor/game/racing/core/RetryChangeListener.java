/*
 * When changed, restarts the game screen, clears gameOver and restarts the race, then sets
 * reviveCount back to 0 and adds one to retryCount.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class RetryChangeListener extends ChangeListener{
	private ReviveDialog dialog;
	
	RetryChangeListener(ReviveDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void changed(ChangeEvent event, Actor actor) {
		this.dialog.game.screen.restart();
		this.dialog.game.gameOver=false;
		this.dialog.game.restartRace();
		this.dialog.reviveCount=0;
		this.dialog.retryCount++;
	}
}
