/*
 * Removes the menu screen's cloud layer and makes the menu stage the input processor again.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;

final class ShowInputRunnable implements Runnable {
	private MenuScreen screen;

	ShowInputRunnable(MenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		this.screen.cloudLayer.remove();
		Gdx.input.setInputProcessor(this.screen.stage);
	}
}
