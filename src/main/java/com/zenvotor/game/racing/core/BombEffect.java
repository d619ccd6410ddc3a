/*
 * Shows a brief splash sprite over the HUD. spawn picks one of five animations, a random position,
 * rotation and scale, and marks its entry in HudStage.reserveSlots. draw then runs the whole
 * lifetime: 0.5 s hidden, 3 s playing at alpha 0.8 and 2 s fading. After that it frees the slot,
 * decrements HudStage.popupCount and removes itself.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Full-screen splash on a random one of five variants. It claims a slot in
 * HudStage.reserveSlots until it ends.
 */
public final class BombEffect extends Actor {
	/**
	 * Set by spawn; while it is null, the play phase draws nothing.
	 */
	private Animation<TextureRegion> currentAnimation;
	/**
	 * Last frame drawn while playing; the fade phase keeps drawing this one frame.
	 */
	private TextureRegion currentFrame;
	private Animation<TextureRegion> splashAnimation1;
	private Animation<TextureRegion> splashAnimation2;
	private Animation<TextureRegion> splashAnimation3;
	private Animation<TextureRegion> splashAnimation4;
	private Animation<TextureRegion> splashAnimation5;
	private float elapsed;
	private float rotation = 0.0f;
	private Vector2 position = new Vector2();
	private float scale = 1.0f;
	/**
	 * Slot from 1 to 5 claimed by spawn and reset to -1 when the effect ends.
	 */
	private int lane = 0;

	public BombEffect() {
		final TextureAtlas ta = GameApplication.getInstance().getAssets().get("data/pic/bomb.atlas", TextureAtlas.class);
		this.splashAnimation1 = new Animation<TextureRegion>(0.125f, ta.findRegions("xue1"));
		this.splashAnimation2 = new Animation<TextureRegion>(0.125f, ta.findRegions("xue2"));
		this.splashAnimation3 = new Animation<TextureRegion>(0.125f, ta.findRegions("xue3"));
		this.splashAnimation4 = new Animation<TextureRegion>(0.125f, ta.findRegions("xue4"));
		this.splashAnimation5 = new Animation<TextureRegion>(0.125f, ta.findRegions("xue5"));
	}

	public final void spawn() {
		// A splash starts only when every slot is -1; otherwise this actor removes itself and
		// spawn does nothing more.
		for (int i = 0; i < HudStage.reserveSlots.length; ++i) {
			if (HudStage.reserveSlots[i] != -1) {
				this.remove();
				return;
			}
		}
		SoundManager.getInstance().playSound(19);
		// One random value picks both the slot and the variant, so reserveSlots needs at least six
		// entries.
		final int l = MathUtils.random(1, 5);
		HudStage.reserveSlots[l] = 1;
		this.lane = l;
		switch (l) {
		case 1:
			this.currentAnimation = this.splashAnimation1;
			break;
		case 2:
			this.currentAnimation = this.splashAnimation2;
			break;
		case 3:
			this.currentAnimation = this.splashAnimation3;
			break;
		case 4:
			this.currentAnimation = this.splashAnimation4;
			break;
		case 5:
			this.currentAnimation = this.splashAnimation5;
			break;
		default:
			this.currentAnimation = this.splashAnimation1;
			break;
		}
		// The frame at 10 s bounds the random spot for the unscaled sprite: a 200x150 frame gives
		// x in 0..600 and y in 50..330.
		this.position.set(
				MathUtils
						.random(0,
								800 - this.currentAnimation.getKeyFrame(10.0f).getRegionWidth()),
				MathUtils
						.random(50,
								480 - this.currentAnimation.getKeyFrame(10.0f).getRegionHeight()));
		this.rotation = MathUtils.random(0, 360);
		this.scale = MathUtils.random(0.5f, 1.2f);
		// Starting at -0.5 keeps the sprite hidden for the first half second.
		this.elapsed = -0.5f;
	}

	@Override
	public final void draw(Batch batch, float dt) {
		final Color color = batch.getColor();
		// Timing comes from Gdx.graphics.getDeltaTime, not from the float argument.
		this.elapsed += Gdx.graphics.getDeltaTime();
		if (this.elapsed < 0.0f) {
			return;
		}
		if (this.elapsed < 3.0f) {
			if (this.currentAnimation != null) {
				this.currentFrame = this.currentAnimation
						.getKeyFrame(this.elapsed);
				batch.setColor(1.0f, 1.0f, 1.0f, 0.8f);
				// The origin is half the region size by integer division, so scale and rotation
				// turn about the frame centre; a 201-wide frame turns at x 100.
				batch.draw(this.currentFrame, (float) (int) this.position.x,
						(float) (int) this.position.y,
						(float) (this.currentFrame.getRegionWidth() / 2),
						(float) (this.currentFrame.getRegionHeight() / 2),
						(float) this.currentFrame.getRegionWidth(),
						(float) this.currentFrame.getRegionHeight(),
						this.scale, this.scale, this.rotation);
			}
		} else {
			if (this.elapsed < 5.0f) {
				// Alpha falls from 0.8 at 3 s to 0 at 5 s; at 4 s it is 0.8 - 0.8 * 1 / 2 = 0.4.
				batch.setColor(1.0f, 1.0f, 1.0f,
						0.8f - 0.8f * (this.elapsed - 3.0f) / 2.0f);
				if (this.currentFrame != null) {
					batch.draw(this.currentFrame, (float) (int) this.position.x,
							(float) (int) this.position.y,
							(float) (this.currentFrame.getRegionWidth() / 2),
							(float) (this.currentFrame.getRegionHeight() / 2),
							(float) this.currentFrame.getRegionWidth(),
							(float) this.currentFrame.getRegionHeight(),
							this.scale, this.scale, this.rotation);
				}
			} else {
				// Runs on the first draw past 5 s; freeing the slot lets the next spawn go ahead.
				HudStage.popupCount--;
				HudStage.reserveSlots[this.lane] = -1;
				this.remove();
			}
		}
		batch.setColor(color);
	}
}
