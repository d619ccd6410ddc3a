/*
 * Revive-button handler that forwards every change event to ReviveDialog.revive, which charges
 * gold when needed and resumes the race.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ReviveButtonListener extends ChangeListener {
	private ReviveDialog dialog;

	ReviveButtonListener(final ReviveDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void changed(final ChangeEvent event, final Actor actor) {
		this.dialog.revive();
	}
}
