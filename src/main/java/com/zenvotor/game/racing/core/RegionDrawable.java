/*
 * Scene2d drawable that draws one texture region at a fixed extra scale. Its minimum size is the
 * region's unscaled pixel size, set in the constructor and again whenever the region is replaced.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TransformDrawable;

public final class RegionDrawable extends BaseDrawable implements TransformDrawable {
	
	private float scale = 1.0f;
	private TextureRegion region;
	
	public RegionDrawable(TextureRegion region, float scale) {
		
		this.region = region;
		setMinWidth(region.getRegionWidth());
		setMinHeight(region.getRegionHeight());
		this.scale = scale;
	}

	
	private TextureRegion getRegion() {		
		return region;
	}

	
	private void setRegion(TextureRegion region) {
		
		this.region = region;
		setMinWidth(region.getRegionWidth());
		setMinHeight(region.getRegionHeight());
	}

	@Override
	public final void draw(Batch batch, float x, float y, float width, float height) {
		// Rotates and scales about half the region's size in whole pixels, so a 45-pixel-wide
		// region gives origin x 22.
		batch.draw(region, x, y, region.getRegionWidth()/2, region.getRegionHeight()/2, width, height, scale, scale, 0f);
	}

	@Override
	public final void draw(Batch batch, float x, float y, float originX, float originY, float width, float height, float scaleX,
			float scaleY, float rotation) {
		// The caller's scale multiplies the fixed scale instead of replacing it.
		batch.draw(region, x, y, originX, originY, width, height, scale*scaleX, scale*scaleY, rotation);
	}
}
