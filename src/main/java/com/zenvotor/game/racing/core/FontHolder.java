package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.IntMap;

/**
 * Cuts the characters of the number font into one drawable each, for TextLabel. It is made before
 * the ResourceManager, so the font is read straight from its file.
 */
final class FontHolder {
	static ElementPool glyphPool;
	private static FontHolder instance;
	private BitmapFont font;
	private IntMap<TextureRegionDrawable> glyphs = new IntMap<TextureRegionDrawable>();

	private FontHolder() {
		font = new BitmapFont(Gdx.files.internal("data/pic/number.fnt"));
	}

	static void initialize() {
		if (instance == null) {
			instance = new FontHolder();
			glyphPool = new ElementPool(16, 1000);
		}
	}

	static FontHolder getInstance() {
		return instance;
	}

	/** A character the font lacks is drawn as a space. */
	TextureRegionDrawable getGlyph(char c) {
		TextureRegionDrawable drawable = glyphs.get(c);
		if (drawable == null) {
			BitmapFont.Glyph glyph = font.getData().getGlyph(c);
			if (glyph == null) {
				glyph = font.getData().getGlyph(' ');
			}
			TextureRegion page = font.getRegion(glyph.page);
			drawable = new TextureRegionDrawable(new TextureRegion(page, glyph.srcX, glyph.srcY, glyph.width, glyph.height));
			// A space has no pixels; its advance keeps the next character apart.
			if (glyph.width == 0) {
				drawable.setMinWidth(glyph.xadvance);
				drawable.setMinHeight(font.getCapHeight());
			}
			glyphs.put(c, drawable);
		}
		return drawable;
	}

	static void dispose() {
		if (instance != null) {
			instance.font.dispose();
			instance.glyphs.clear();
			instance = null;
		}
		if (glyphPool != null) {
			glyphPool.clear();
			glyphPool = null;
		}
	}
}
