/*
 * Group that adds itself to the given HudStage as soon as it is built; nothing here reads or
 * writes its other fields.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class HudGroup extends Group{
	
	private Group contentGroup;
	
	private float offsetX,offsetY;
	
	private TextureAtlas atlas;
		
	public HudGroup(final HudStage stage) {
	    stage.addActor(this);
	}
	
	private static void reset() {
		
	}

}
