/*
 * Feeds touches on a HUD actor to the HudStage: a tap calls applyThrottle on the screen's car
 * state, while touchDown and touchUp toggle rightHeld and set boostTimer to 0 on press and -1 on
 * release.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class PressGestureListener extends ActorGestureListener {
	private HudStage owner;
	
	PressGestureListener(final HudStage stage) {
		owner = stage;
	}

	@Override
	public final void tap(final InputEvent event, final float x, final float y, final int count,
			final int button) {
		// A tap gives the car one throttle push.
		owner.screen.getCarState().applyThrottle();
	}

	@Override
	public final void touchDown(final InputEvent event, final float x, final float y,
			final int pointer, final int button) {
		owner.boostTimer = 0;
		owner.rightHeld = true;
	}

	@Override
	public final void touchUp(final InputEvent event, final float x, final float y,
			final int pointer, final int button) {
		owner.rightHeld = false;
		owner.boostTimer = -1;
	}

}
