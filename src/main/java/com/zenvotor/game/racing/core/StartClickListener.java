/*
 * On click, plays sound index 0 through SoundManager and then calls onSaleClicked on the HUD
 * stage.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class StartClickListener extends ClickListener{
	private HudStage owner;

	StartClickListener(final HudStage stage) {
		owner = stage;
	}  
	
	@Override
	public final void clicked(final InputEvent e, final float x, final float y)	{
		SoundManager.getInstance().playSound(0);
		this.owner.onSaleClicked();
	}
}
