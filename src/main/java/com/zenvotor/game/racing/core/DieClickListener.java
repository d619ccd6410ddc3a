/*
 * Click handler for the result panel's pass button: it plays sound 0, tags the payment source as
 * "die" and starts an unlock payment that UnlockPayHandler answers.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class DieClickListener extends ClickListener{
	private ResultPanel panel;	
	
	DieClickListener(ResultPanel panel){
		this.panel = panel;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
        SoundManager.getInstance().playSound(0);
        PayHelper.setSource("die");
        this.panel.owner.game.startUnlockPayment(new UnlockPayHandler(this));
	}
}
