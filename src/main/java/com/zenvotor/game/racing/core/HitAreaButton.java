package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * AABB hit testing for easier touching.
 */
final class HitAreaButton extends ImageButton {
	/** Stage whose left button defines the hit area. */
	private HudStage owner;

	/**
	 * Create a new button.
	 * 
	 * @param up The image used when the button is not pressed.
	 * @param down The image used when the button is pressed.
	 */
	HitAreaButton(final HudStage stage, final Drawable up, final Drawable down) {
		super(up, down);

		// Keep reference to outer instance
		owner = stage;
	}

	
	/**
	 * Perform an AABB intersection test between the clicked point and the bounds of the left
	 * button, widened by 100 units. The extended area makes it easier to touch around the action areas.
	 * 
	 * @return The actor if the button has been clicked; null otherwise.
	 */
	@Override
	public final Actor hit(final float x, final float y, final boolean touchable) {
		// AABB testing near left button
		if ((x >= -owner.leftButton.getX())
				&& (x < owner.leftButton.getWidth() + 100)
				&& (y >= -owner.leftButton.getY())
				&& (y < owner.leftButton.getHeight() + 100)) {
			// The click point must fall between -leftButton.getX() and width + 100, and likewise
			// for y. Example: a left button at (20, 30) sized 80x80 accepts x in [-20, 180) and y
			// in [-30, 180).
			return this;
		} else {
			return null;
		}
	}

}
