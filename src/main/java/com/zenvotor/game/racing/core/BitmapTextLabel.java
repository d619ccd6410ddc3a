package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A line or block of BitmapFont text. The position is the top left of the first line, as
 * BitmapFont draws; lines are left-aligned (callers pad a line with spaces to centre it).
 */
public class BitmapTextLabel extends Actor {
	/** Read again at every draw; null draws nothing. */
	public String text;
	private BitmapFont font;
	private Vector2 offset;
	private GlyphLayout layout = new GlyphLayout();

	/** The third value is taken as the callers give it; it changes nothing in the drawing. */
	public BitmapTextLabel(BitmapFont font, String text, float lineAlign, Vector2 offset) {
		this(font, text, offset);
	}

	public BitmapTextLabel(BitmapFont font, String text, Vector2 offset) {
		this.font = font;
		this.text = text;
		this.offset = offset == null ? new Vector2() : offset;
		getBounds();
	}

	/** Lays out the current text and gives its size (the actor takes the same size). */
	public GlyphLayout getBounds() {
		layout.setText(font, text == null ? "" : text);
		setSize(layout.width, layout.height);
		return layout;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (text != null) {
			font.draw(batch, text, getX() + offset.x, getY() + offset.y);
		}
	}
}
