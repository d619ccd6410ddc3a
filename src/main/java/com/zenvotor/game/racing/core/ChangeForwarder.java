/*
 * Forwards each change event from the actor it is attached to into target.onConfirm(), ignoring
 * the event and the actor.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ChangeForwarder extends ChangeListener {
	private CallbackDialog target; 

	ChangeForwarder(CallbackDialog target) {
		super();
		this.target = target;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		target.onConfirm();
	}
}
