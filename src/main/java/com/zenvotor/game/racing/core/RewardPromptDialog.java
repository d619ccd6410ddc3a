/*
 * Reward prompt for gas or revive: OK goes to RewardConfirmListener and exit to onConfirm, which
 * unpauses for gas or slides in the revive panel.
 */
package com.zenvotor.game.racing.core;

public final class RewardPromptDialog extends BaseDialog {
	ItemType rewardType;

	public RewardPromptDialog(ItemType rewardType, String title) {
		super();
		this.rewardType = rewardType;
		// title must be set before buildLayout builds the label, and the public super constructor
		// does no layout, so all three steps run here.
		super.title = title;
		super.buildLayout();
		super.positionLayout();
		bindListeners();
	}

	@Override
	protected final void buildLayout() {
		super.buildLayout();
	}

	@Override
	protected final void positionLayout() {		
		super.positionLayout();
	}

	@Override
	protected final void bindListeners() {
		okButton.addListener(new RewardConfirmListener(this));		
		exitButton.addListener(new RewardCloseListener(this));		
	}

	@Override
	public final void onConfirm() {
		remove();
		if (rewardType == ItemType.Gas) {
			GameScreen.paused = false;
		} else if (rewardType == ItemType.Revive) {
			GameApplication.getInstance().getGameState()
					.getInputHandler().reviveDialog.animateIn();

		}
	}
}
