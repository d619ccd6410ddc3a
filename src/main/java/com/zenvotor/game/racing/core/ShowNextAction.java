/*
 * One-shot action that plays sound 1 on its first act and then finishes.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ShowNextAction extends Action{
	private ResultPanel panel;

	ShowNextAction(ResultPanel panel){}

	@Override
	public boolean act(float delta) {
		SoundManager.getInstance().playSound(1);
		return true;
	}
}
