package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class RetryChangeListener extends ChangeListener{
	private ReviveDialog screen;
	
	RetryChangeListener(ReviveDialog screen){
		this.screen = screen;
	}
	
	@Override
	public void changed(ChangeEvent event, Actor actor) {
		// Retrying clears the revive count for the new run and counts one more retry.
		this.screen.game.screen.restart();
		this.screen.game.gameOver=false;
		this.screen.game.restartRace();
		this.screen.reviveCount=0;
		this.screen.spareCount++;
	}
}
