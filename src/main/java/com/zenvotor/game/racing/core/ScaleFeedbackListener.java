/*
 * Gives press feedback on the touched actor: touchDown enlarges it to 1.15 and clears its actions,
 * which stops any running pulse, and touchUp sets the scale back to 1 without restarting that
 * pulse.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class ScaleFeedbackListener extends ActorGestureListener {
	@SuppressWarnings("unused")
	private LevelSelectGroup owner;

	ScaleFeedbackListener(LevelSelectGroup levelSelectGroup) {
		
	}
	@Override
	public final void touchDown(final InputEvent event, final float x, final float y,
			final int pointer, final int button) {
		event.getTarget().setScale(1.15f);
		event.getTarget().clearActions();
	}

	@Override
	public final void touchUp(final InputEvent event, final float x, final float y,
			final int pointer, final int button) {
		event.getTarget().setScale(1f);
	}


}
