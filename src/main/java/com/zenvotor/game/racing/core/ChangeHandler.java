/*
 * On a change event, fades the HUD group out over 0.1 s, shows the pause panel and adds it to the
 * HUD stage, then raises the shared GameScreen.paused flag.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ChangeHandler extends ChangeListener {
	private HudStage owner;

	ChangeHandler(final HudStage stage) {
		owner = stage;
	}

	@Override
	public final void changed(final ChangeEvent event, final Actor actor) {
		owner.hudGroup.addAction(Actions.fadeOut(0.1f));
		owner.pausePanel.show();
		owner.addActor(owner.pausePanel);
		GameScreen.paused = true;
	}

} // class ChangeHandler
