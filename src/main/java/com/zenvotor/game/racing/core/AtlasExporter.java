/*
 * Writes each region of an internally stored texture atlas to its own external PNG, named by
 * prefix plus region name. For each region it loads the page pixels, copies the region rectangle
 * into a new pixmap and writes that. The atlas is freed after the loop.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

public final class AtlasExporter {

	private static void exportRegions(String input, String outputPrefix) {
		TextureAtlas atlas = new TextureAtlas(Gdx.files.internal(input));
		
		for(AtlasRegion region : atlas.getRegions()) {
			
			TextureData td = region.getTexture().getTextureData();
			// Must run before consumePixmap, which hands out the page pixels.
			td.prepare();
			FileHandle fh = Gdx.files.external(outputPrefix + region.name + ".png");
			
			Pixmap pointer = td.consumePixmap();
			Pixmap newPixmap = new Pixmap(region.getRegionWidth(), region.getRegionHeight(), Format.RGBA8888);
			newPixmap.drawPixmap(pointer,
					0, 0,
					region.getRegionX(), region.getRegionY(),
					region.getRegionWidth(), region.getRegionHeight());
			
			PixmapIO.writePNG(fh, newPixmap);
			newPixmap.dispose();
			// Frees the page pixmap only when the texture data says the caller owns it.
			if (td.disposePixmap()) {
				pointer.dispose();
			}
		}
		atlas.dispose();
	}
}
