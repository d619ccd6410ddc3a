/*
 * Sends an exit-button click on the reward prompt to its onConfirm, which removes the prompt and
 * resumes the game or shows the revive panel.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class RewardCloseListener extends ClickListener {
	private RewardPromptDialog dialog;

	RewardCloseListener(RewardPromptDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		dialog.onConfirm();		
	}
}
