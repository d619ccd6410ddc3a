/*
 * Holds one background mesh, and its static helpers look up a stage's map layers in the
 * application's AssetManager. Each load method appends a suffix to getMapPath and returns a list
 * with that asset only if it is already loaded, or an empty list otherwise; nothing is loaded
 * here.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.assets.AssetManager;

import java.util.ArrayList;

/**
 * One mesh of a map layer: interleaved vertex floats, the x extent of those vertices, the x offset
 * it was built at, a visibility flag, and the source map data.
 */
public class Chunk {
	/**
	 * Five floats per vertex: x, y, packed color, u, v, as filled by Scenery.buildMesh.
	 */
	public float[] vertices;
	float minX;
	float maxX;
	/**
	 * Offset of the last build; Scenery.scrollChunks moves the chunk by rebuilding from this
	 * value.
	 */
	float offsetX;
	boolean visible;
	RoadBackGround mapData;

	public Chunk() {
	}

	public Chunk(RoadBackGround mapInfo) {
		mapData = mapInfo;
	}

	/**
	 * Stage 3 gives "data/map/3/3", and each load method appends its suffix to that.
	 */
	public static String getMapPath(int stageIndex) {
		return (new StringBuilder("data/map/")).append(String.valueOf(stageIndex)).append("/").append(stageIndex).toString();
	}

	public static ArrayList loadGroundLayer(int stageIndex) {
		String path = getMapPath(stageIndex);
		ArrayList mapLayers = new ArrayList();
		AssetManager am = GameApplication.getInstance().getAssets();
		String name = (new StringBuilder(String.valueOf(path))).append("_g").toString();
		if (am.isLoaded(name))
			mapLayers.add((RoadBackGround) am.get(name));
		return mapLayers;
	}

	public static ArrayList loadBackLayer(int stageIndex) {
		String path = getMapPath(stageIndex);
		ArrayList mapLayers = new ArrayList();
		AssetManager am = GameApplication.getInstance().getAssets();
		String name = (new StringBuilder(String.valueOf(path))).append("_b").toString();
		if (am.isLoaded(name))
			mapLayers.add((RoadSection) am.get(name));
		return mapLayers;
	}

	public static ArrayList loadFrontLayer(int stageIndex) {
		String path = getMapPath(stageIndex);
		ArrayList mapLayers = new ArrayList();
		AssetManager am = GameApplication.getInstance().getAssets();
		String name = (new StringBuilder(String.valueOf(path))).append("_f").toString();
		if (am.isLoaded(name))
			mapLayers.add((RoadSurface) am.get(name));
		return mapLayers;
	}

}
