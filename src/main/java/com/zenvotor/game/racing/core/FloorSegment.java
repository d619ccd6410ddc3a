/*
 * Holds one floor mesh and its horizontal extent; FloorRenderer.buildSegment builds it and
 * shiftSegment moves it.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class FloorSegment {
	/**
	 * Interleaved x, y, packed color, u, v per vertex, drawn as quads of four vertices.
	 */
	float[] vertices;

	/**
	 * Extent of the x values; FloorRenderer tests it against the visible window and moves segments
	 * based on it.
	 */
	float minX;
	float maxX;
	/**
	 * Which entry of the RoadSurface point tables this segment is built from; moving the segment
	 * does not change it.
	 */
	int index;

	public FloorSegment() {
	}

	public FloorSegment(int index) {
		this.index = index;
	}

	private static void exportRegionsToPng(String atlasPath, String outputDir) {
		TextureAtlas atlas = new TextureAtlas(Gdx.files.internal(atlasPath));
		Texture texture;
		Pixmap screen;
		FileHandle file;
		Pixmap subScreen;

		TextureData texData;
		for (TextureAtlas.AtlasRegion region : atlas.getRegions()) {

			texture = region.getTexture();
			texData = texture.getTextureData();
			texData.prepare();
			file = Gdx.files.external((new StringBuilder(String.valueOf(outputDir))).append(region.name).append(".png").toString());
			screen = texData.consumePixmap();
			subScreen = new Pixmap(region.getRegionWidth(), region.getRegionHeight(), Pixmap.Format.RGBA8888);
			subScreen.drawPixmap(screen, 0, 0, region.getRegionX(), region.getRegionY(), region.getRegionWidth(), region.getRegionHeight());
			PixmapIO.writePNG(file, subScreen);
		}

	}
}
