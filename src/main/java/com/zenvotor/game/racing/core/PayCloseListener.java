/*
 * Removes the pay dialog from its parent when its exit button is clicked, without starting any
 * payment.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PayCloseListener extends ClickListener {
	private PayDialog dialog;

	PayCloseListener(PayDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		dialog.close();		
	}
}
