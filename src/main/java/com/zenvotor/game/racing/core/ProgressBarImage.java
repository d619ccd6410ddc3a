/*
 * Bar fill for the result panel: act animates the panel's shared progress while animTime is
 * positive, and draw stretches ReviveDialog's cached texture to that fraction of 91 pixels.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class ProgressBarImage extends Image{
	private ResultPanel panel;
	
	ProgressBarImage(ResultPanel panel){
		this.panel = panel;
	}

	@Override
	public void act(float delta){
		super.act(delta);
		if(panel.animTime>0){
			panel.animTime-=delta;
			// The bar fills toward GameRuntime.distance over the next stage's cost; 300 of 600 at animTime
			// 0.25 gives 0.5 * 0.5 = 0.25.
			panel.progress=(1f*GameRuntime.distance/GameConfig.zombieCosts[
					GameRuntime.currentStage+1])*(1f-panel.animTime/0.5f);
			// Ratios above 1 or below 0 show a full bar, so a distance of 900 against a cost of
			// 600 draws all 91 pixels.
			if(panel.progress > 1 || panel.progress<0)
				panel.progress=1f;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha){
		batch.draw(ReviveDialog.cachedTexture,126,179,
			panel.progress*91,19);
	}
}
