package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class RewardConfirmListener extends ChangeListener {
	private RewardPromptDialog dialog;

	RewardConfirmListener(RewardPromptDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		dialog.remove();
		if (dialog.rewardType == ItemType.Gas) {
			GameScreen.paused = false;
			GameApplication.getInstance().getGameState()
					.getInputHandler().gasMeter.tryUse();
		} else if (dialog.rewardType == ItemType.Revive) {
			GameApplication.getInstance().getGameState()
					.getInputHandler().reviveDialog.revive();
			// A revive refused for too little gold leaves the run over: the panel slides in, as
			// when the prompt is closed.
			if (GameApplication.getInstance().getGameState().getInputHandler().gameOver) {
				dialog.onConfirm();
			}
		}
	}
}
