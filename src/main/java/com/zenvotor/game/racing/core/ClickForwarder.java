/*
 * Forwards each completed click on the actor it is attached to into target.onConfirm(), ignoring
 * the event and coordinates.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ClickForwarder extends ClickListener {
	private CallbackDialog target;

	ClickForwarder(CallbackDialog target) {
		super();
		this.target = target;
	}
	
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		target.onConfirm();
	}
}
