/*
 * Places a course marker on the ground at a given x and draws it, either as a milestone icon with
 * its distance label or as a plain flag. The constructor casts a ray straight down from y 50 to
 * -50 at x−4 in GameScreen.world, so ground bodies must already exist. Both sprites come from
 * atlases that must already be loaded in the AssetManager.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class Milestone extends Actor {
	private Sprite flagSprite;
	private Sprite milestoneSprite;
	private Vector2 position;
	private GroundRayCallback groundHit;
	private Vector2 rayEnd;
	private boolean isMilestone;
	private Vector2 rayStart;

	public Milestone(float positionX, boolean isMilestone) {
		this.flagSprite = GameApplication.getInstance().getAssets()
				.get("data/pic/stage" + GameRuntime.currentStage + ".atlas", TextureAtlas.class).createSprite("flag");
		this.milestoneSprite = GameApplication.getInstance().getAssets().get("data/pic/gameUI.atlas", TextureAtlas.class)
				.createSprite("icon-flag-milestone");
		this.position = new Vector2();
		this.groundHit = new GroundRayCallback();
		this.isMilestone = isMilestone;
		rayStart = new Vector2(positionX - 4f, 50f);
		rayEnd = new Vector2(positionX - 4f, -50f);
		GameScreen.world.rayCast(groundHit, rayStart, rayEnd);
		position.set(positionX, groundHit.getHitPoint().y);
	}

	@Override
	public final void draw(Batch spriteBatch, float parentAlpha) {
		if (isMilestone) {
			// World units are scaled by 100 and raised by 240: x 250 and ground y 1.2 put the
			// icon's bottom at y 340 and its center at x 25000.
			milestoneSprite.setPosition(position.x * 100f - milestoneSprite.getWidth() / 2f,
					position.y * 100f + 240f - 20f);
			milestoneSprite.draw(spriteBatch);
			// The label truncates x, so 250.7 shows "250m".
			GameRuntime.fontLarge.draw(spriteBatch, (int) position.x + "m",
					position.x * 100f + 20f - milestoneSprite.getWidth() / 2f,
					(position.y * 100f + 240f + milestoneSprite.getHeight()) - 35f);
		} else {
			flagSprite.setPosition(position.x * 100f, position.y * 100f + 240f - 5f);
			flagSprite.draw(spriteBatch);
		}
	}
}
