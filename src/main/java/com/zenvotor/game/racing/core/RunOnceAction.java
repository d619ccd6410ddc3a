package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Action;

final class RunOnceAction extends Action {
	private HudStage owner;

	RunOnceAction(final HudStage stage) {
		owner = stage;
	}
	@Override
	public final boolean act(final float delta) {
		owner.showDeathPanel();
		// Returning true finishes the action, so the panel opens once for each time it is added.
		return true;
	}
}
