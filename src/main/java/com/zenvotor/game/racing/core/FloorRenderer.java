/*
 * Draws the floor as a strip of textured meshes, one FloorSegment per entry of a RoadSurface, with
 * an optional second RoadSurface kept in its own list. The constructor builds every segment at
 * zero offset. Each act then moves segments from one end of a list to the other so the window from
 * carX−400 to carX+1200 stays covered, and draw submits only segments that overlap that window.
 * The per-stage floor texture is created here and freed only by dispose.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;

public final class FloorRenderer extends Actor {
	private LinkedList<FloorSegment> floorSegments;
	private LinkedList<FloorSegment> secondFloorSegments;
	private RoadSurface floorData;
	private RoadSurface secondFloorData;
	private static Comparator comparator;
	private Texture floorTexture;

	static {
		new SegmentComparator();
	}
 
	public FloorRenderer(ArrayList surfaceList, float x, float y) {
		// surfaceList needs at least one element, since get(0) throws on an empty list; a second
		// element adds a second floor.
		this.floorData = (RoadSurface)surfaceList.get(0);
		this.floorSegments = new LinkedList<FloorSegment>();
		
		FloorSegment segment;
 
		for (int i = 0; i < floorData.getCount(); i++) {
			segment = new FloorSegment(i);
			buildSegment(segment, floorData, 0f, 0f, false);
			floorSegments.add(segment);
		}

		if (surfaceList.size() > 1) {
			secondFloorData = (RoadSurface)surfaceList.get(1);
			secondFloorSegments = new LinkedList<FloorSegment>();
			
			for (int i = 0; i < secondFloorData.getCount(); i++) {
				segment = new FloorSegment(i);
				buildSegment(segment, secondFloorData, 0f, 0f, false);
				secondFloorSegments.add(segment);
			}
		}
		
		// Created directly rather than through the AssetManager, so this object owns it and
		// dispose must free it.
		floorTexture = new Texture("data/pic/floor-" + GameRuntime.currentStage + ".png");
	}
 
	public final void dispose() {
		this.floorTexture.dispose();
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		float visibleMinX = GameRuntime.carX - 400.0f; 
		float visibleMaxX = GameRuntime.carX + 1200.0f;

		// Segments are moved only here and draw only filters, so draw sees the layout from the
		// latest act.
		recycleSegments(floorSegments, floorData, visibleMinX, visibleMaxX);

		if (secondFloorSegments != null)
			recycleSegments(secondFloorSegments, secondFloorData, visibleMinX, visibleMaxX);
	}
 
	@Override
	public final void draw(Batch spriteBatch, float parentAlpha) {
		float visibleMinX = (GameRuntime.carX - 400.0f);
		float visibleMaxX = (GameRuntime.carX + 1200.0f); 
 
		drawSegments((SpriteBatch) spriteBatch, floorSegments, visibleMinX, visibleMaxX);
		
		if (secondFloorSegments != null)
			drawSegments((SpriteBatch) spriteBatch, secondFloorSegments, visibleMinX, visibleMaxX);
	}

	private void drawSegments(SpriteBatch spriteBatch, LinkedList<FloorSegment> segments, float visibleMinX, float visibleMaxX) {
		Iterator<FloorSegment> iter = segments.iterator();
		FloorSegment line = null;
		while (iter.hasNext()) {
			line = iter.next();
			
			// Overlap test: with the window 600..2200, a segment spanning 500..700 passes on maxX
			// and one spanning 0..5000 passes on the third clause.
			if ((line.maxX > visibleMinX && line.maxX < visibleMaxX) ||
					(line.minX > visibleMinX && line.minX < visibleMaxX) ||
					(line.minX < visibleMinX && line.maxX > visibleMaxX) ||
					(line.minX > visibleMinX && line.maxX < visibleMaxX))
				spriteBatch.draw(floorTexture, line.vertices, 0, line.vertices.length / 20 * 20);
		}
	}

	/**
	 * Unlike Scenery, segments are moved relative to their current vertices, by ±trackWidth per move.
	 */
	private void recycleSegments(LinkedList<FloorSegment> segments, RoadSurface floorData, float visibleMinX, float visibleMaxX) {
		FloorSegment segment;

		// Assumes a non-empty list ordered left to right, since getFirst throws on an empty one.
		// trackWidth must be positive, or the moved segment never lowers the first minX and the
		// loop does not end.
		while (visibleMinX < segments.getFirst().minX) {
			segment = segments.removeLast();
			shiftSegment(segment, -GameRuntime.trackWidth, 0f);
			segments.addFirst(segment);
		}

		while (visibleMaxX > segments.getLast().maxX) {
			segment = segments.removeFirst();
			shiftSegment(segment, GameRuntime.trackWidth, 0f);
			segments.addLast(segment);
		}	
	}

	/**
	 * Adds shiftX to every x in the array and recomputes minX and maxX from those shifted values.
	 */
	private static void shiftSegment(FloorSegment segment, float shiftX, float shiftY) {
		float minX = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE;
		int vertexCount = segment.vertices.length / 5;
	
		for (int i = 0; i < vertexCount; i++) {
			segment.vertices[i * 5 + 0] = (segment.vertices[i * 5 + 0] + shiftX);
			segment.vertices[i * 5 + 1] = (0f + segment.vertices[i * 5 + 1]);
		 
			minX = Math.min(minX, segment.vertices[i * 5 + 0]);
			maxX = Math.max(maxX, segment.vertices[i * 5 + 0]);
		}
	 
		segment.minX = minX;
		segment.maxX = maxX;
	}

	private void buildSegment(FloorSegment segment, RoadSurface floorAtlas, float offsetX, float offsetY, boolean flip) {
		int vertexCount = floorAtlas.getPointCounts().get(segment.index).intValue();

		// Room for 2n−2 vertices of five floats each, for n points.
		float[] vertices = new float[(floorAtlas.getPointCounts().get(segment.index).intValue() * 5 * 2) - 10];

		float[] ring2 = new float[5];
		float[] saved2 = new float[5];
		float[] saved3 = new float[5];
		float[] saved0 = new float[5];

		float maxX = -Float.MAX_VALUE;
		float minX = Float.MAX_VALUE;
		int savePtr = 0;

		// Points come in fours. Points 0 and 1 fill slots 1 and 0, and points 2 and 3 are written
		// straight on. Each later point at 0 mod 4 is held back, and each point at 1 mod 4 emits
		// the previous pair reversed, then the held point, then itself twice. With 8 points the
		// slots read (1,0,2,3), (3,2,4,5), (5,4,6,7): quads that each share an edge with the one
		// before.
		for (int i = 0; i < vertexCount; i++) {
			float u, v;

			// flip mirrors both texture coordinates, so 0.25 becomes 0.75.
			if (!flip) {
				u = floorAtlas.getSideX()[segment.index][i];
				v = floorAtlas.getSideY()[segment.index][i];
			} else {
				u = 1.0f - floorAtlas.getSideX()[segment.index][i];
				v = 1.0f - floorAtlas.getSideY()[segment.index][i];
			}

			float posX = floorAtlas.getTopX()[segment.index][i] + offsetX;
			float posY = floorAtlas.getTopY()[segment.index][i] + offsetY;

			ring2[0] = posX;
			ring2[1] = posY;
			ring2[2] = Color.WHITE.toFloatBits();
			ring2[3] = u;
			ring2[4] = v;

			// the first two points are stored in swapped order; later quads are emitted as two triangles
			if (i % 4 == 2) {
				copyVertex(ring2, saved2);
				copyVertexAt(ring2, vertices, savePtr++);
			} else if (i % 4 == 3) {
				copyVertex(ring2, saved3);
				copyVertexAt(ring2, vertices, savePtr++);
			} else if (i % 4 == 0) {
				if (i == 0) {
					copyVertexAt(ring2, vertices, 1);
					savePtr++;
				} else {
					copyVertex(ring2, saved0);
				}
			} else if (i % 4 == 1) {
				if (i == 1) {
					copyVertexAt(ring2, vertices, 0);
					savePtr++;
				} else {
					copyVertexAt(saved3, vertices, savePtr++);	
					copyVertexAt(saved2, vertices, savePtr++);	
					copyVertexAt(saved0, vertices, savePtr++);	
					copyVertexAt(ring2, vertices, savePtr++);	
					copyVertexAt(ring2, vertices, savePtr++);	
					copyVertexAt(saved0, vertices, savePtr++);	
				}
			}

			// The extent covers every point, including held-back ones, and is taken from the data
			// x plus offsetX.
			minX = Math.min(minX, posX);
			maxX = Math.max(maxX, posX);
		}

		segment.vertices = vertices;
		segment.minX = minX;
		segment.maxX = maxX;
	}
	
	private void fillSegments(LinkedList<FloorSegment> segments, RoadSurface floorData, boolean flip) {
		FloorSegment segment;
 
		for (int i = 0; i < segments.size(); i++) {
			segment = new FloorSegment(i);
			buildSegment(segment, floorData, 0f, 0f, flip);
			segments.add(segment);
		}
	}
 
	private static void copyVertex(float[] src, float[] dst) {
		System.arraycopy(src, 0, dst, 0, 5);
	}
 
	/**
	 * index counts vertices, so index 3 writes floats 15 to 19.
	 */
	private static void copyVertexAt(float[] src, float[] dst, int index) {
		System.arraycopy(src, 0, dst, index * 5, 5);
	}
}
