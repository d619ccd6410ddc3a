/*
 * Draws a background layer as textured meshes built from one RoadBackGround, with an optional
 * second RoadBackGround kept in its own list. Each list holds two Chunks built at offsets 0 and
 * trackWidth. Every act scrolls them so the window from carX−400 to carX+1200 stays covered, then
 * marks which chunks overlap that window, and draw submits only the marked ones. The per-stage
 * texture comes from the AssetManager, so it must be loaded before construction.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class Scenery extends Actor {
	private LinkedList<Chunk> chunks;
	private Texture texture;
	private RoadBackGround mapData;
	private LinkedList<Chunk> secondChunks;
	private RoadBackGround secondMapData;
 
	public Scenery(ArrayList mapDataList) {
		// mapDataList needs at least one element, since get(0) throws on an empty list.
		this.mapData = (RoadBackGround) mapDataList.get(0);
		this.chunks = new LinkedList<Chunk>();
		

		Chunk chunk = new Chunk(mapData);
		positionChunk(chunk, 0f, 0f);
		chunks.addLast(chunk);
		

		Chunk chunk2 = new Chunk(mapData);
		// The second chunk is built one GameRuntime.trackWidth to the right of the first, so the pair
		// covers two spans side by side.
		positionChunk(chunk2, GameRuntime.trackWidth, 0);
		chunks.addLast(chunk2);
		

		
		if (mapDataList.size() > 1) {
			secondChunks = new LinkedList<Chunk>();
			secondMapData = (RoadBackGround) mapDataList.get(1);
 
			Chunk chunk3 = new Chunk(secondMapData);
			positionChunk(chunk3, 0f, 0f);
			secondChunks.addLast(chunk3);
			

			Chunk chunk4 = new Chunk(secondMapData);
			positionChunk(chunk4, GameRuntime.trackWidth, 0);
			secondChunks.addLast(chunk4);
		}
		
		
		this.texture = GameApplication.getInstance().getAssets().get("data/pic/clay-" + GameRuntime.currentStage + ".jpg");
	}


	private void positionChunk(Chunk chunk, float x, float y) {
		buildMesh(chunk, x, 0);
	}

	public final void dispose() {
		this.texture.dispose();
	}

	@Override
	public final void act(float delta) {
		super.act(delta);

		// The window runs from 400 behind GameRuntime.carX to 1200 ahead of it. For example,
		// carX 1000 gives 600..2200.
		float visibleMinX = GameRuntime.carX - 400.0f;
		float visibleMaxX = GameRuntime.carX + 1200.0f; 

		scrollChunks(chunks, visibleMinX, visibleMaxX);

		// Visibility is set after scrolling so the flags match the rebuilt extents that draw will
		// use.
		updateVisibility(chunks, visibleMinX, visibleMaxX);
		
		if (secondChunks != null) {
			scrollChunks(secondChunks, visibleMinX, visibleMaxX);
			
			updateVisibility(secondChunks, visibleMinX, visibleMaxX);
		}
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		Iterator<Chunk> iter = chunks.iterator();
		Chunk cur;

		while (iter.hasNext()) {
			cur = iter.next();
			if (cur.visible)
				batch.draw(texture, cur.vertices, 0, cur.vertices.length);
		}

		if (secondChunks != null) {
			iter = secondChunks.iterator();
			while (iter.hasNext()) {
				cur = iter.next();
				if (cur.visible)
					batch.draw(texture, cur.vertices, 0, cur.vertices.length);
			}
		}
	}

	private static void updateVisibility(LinkedList<Chunk> chunks, float visibleMinX, float visibleMaxX) {
		Iterator<Chunk> iter = chunks.iterator();
		Chunk cur;
		while (iter.hasNext()) {
			cur = iter.next();
			// With the window 600..2200, a chunk spanning 2000..7000 is visible through its minX,
			// and one spanning -5000..0 is not.
			if ((cur.maxX > visibleMinX && cur.maxX < visibleMaxX) || (cur.minX > visibleMinX && cur.minX < visibleMaxX) || (cur.minX < visibleMinX && cur.maxX > visibleMaxX) || (cur.minX > visibleMinX && cur.maxX < visibleMaxX))
				cur.visible = true;
			else
				cur.visible = false;
		}
	}


	private static void buildMesh(Chunk chunk, float offsetX, float offsetY) {
		RoadBackGround mapData;
		Iterator<RoadSegment> iter;
		RoadSegment cur;
		int i;
 
		mapData = chunk.mapData;
		// Four vertices of five floats per group, so 3 groups give 60 floats.
		float[] vertices = new float[mapData.groups.size() * 5 * 4];

		// With no groups the array is empty and the extent stays at these starting values, 1e9 and
		// -1e9.
		float minX = 1000000000f;
		float maxX = -1000000000f;

		i = 0;
		iter = mapData.groups.iterator();
		while (iter.hasNext()) {
			cur = iter.next();

			vertices[i * 5 * 4 + 0] = (cur.worldXs[0] + offsetX);
			vertices[i * 5 * 4 + 1] = (cur.worldYs[0] + offsetY);
			vertices[i * 5 * 4 + 2] = Color.WHITE.toFloatBits();
			vertices[i * 5 * 4 + 3] = cur.xs[0];
			vertices[i * 5 * 4 + 4] = cur.ys[0];

			vertices[i * 5 * 4 + 5] = (cur.worldXs[1] + offsetX);
			vertices[i * 5 * 4 + 6] = (cur.worldYs[1] + offsetY);
			vertices[i * 5 * 4 + 7] = Color.WHITE.toFloatBits();
			vertices[i * 5 * 4 + 8] = cur.xs[1];
			vertices[i * 5 * 4 + 9] = cur.ys[1];

			vertices[i * 5 * 4 + 10] = (cur.worldXs[2] + offsetX);
			vertices[i * 5 * 4 + 11] = (cur.worldYs[2] + offsetY);
			vertices[i * 5 * 4 + 12] = Color.WHITE.toFloatBits();
			vertices[i * 5 * 4 + 13] = cur.xs[2];
			vertices[i * 5 * 4 + 14] = cur.ys[2];

			// The fourth vertex repeats the third, which turns each triangle into a quad with a
			// collapsed corner so SpriteBatch can draw it.
			vertices[i * 5 * 4 + 15] = (cur.worldXs[2] + offsetX);
			vertices[i * 5 * 4 + 16] = (cur.worldYs[2] + offsetY);
			vertices[i * 5 * 4 + 17] = Color.WHITE.toFloatBits();
			vertices[i * 5 * 4 + 18] = cur.xs[2];
			vertices[i * 5 * 4 + 19] = cur.ys[2];

			// The fourth vertex is left out of the extent because it equals the third.
			minX = Math.min(Math.min(Math.min(minX, vertices[i * 5 * 4 + 0]), vertices[i * 5 * 4 + 5]), vertices[i * 5 * 4 + 10]);
			maxX = Math.max(Math.max(Math.max(maxX, vertices[i * 5 * 4 + 0]), vertices[i * 5 * 4 + 5]), vertices[i * 5 * 4 + 10]);

			i++;
		}
		chunk.vertices = vertices;
		// Stored so scrollChunks can place the next build relative to this one.
		chunk.offsetX = offsetX;
		chunk.minX = minX;
		chunk.maxX = maxX;
	}

	/**
	 * The list must not be empty, since getFirst and getLast throw on an empty LinkedList. Each
	 * loop repeats until the window edge lies within the end chunk, moving the far chunk to the
	 * near end rebuilt at its own offset ±2·trackWidth.
	 */
	private void scrollChunks(LinkedList<Chunk> chunks, float visibleMinX, float visibleMaxX) {
		Chunk chunk;

		while (visibleMinX < chunks.getFirst().minX) {
			chunk = chunks.removeLast();
			buildMesh(chunk, chunk.offsetX - 2.0f * GameRuntime.trackWidth, 0f);
			chunks.addFirst(chunk);
		}
 
		while (visibleMaxX > chunks.getLast().maxX) {
			chunk = chunks.removeFirst();
			// With trackWidth 5000 and chunks at offsets 0 and 5000, once visibleMaxX passes the
			// last chunk's maxX the chunk at 0 is rebuilt at offset 10000 and moved to the end.
			buildMesh(chunk, chunk.offsetX + 2.0f * GameRuntime.trackWidth, 0f);
			chunks.addLast(chunk);
		}
	}
}
