package com.zenvotor.game.racing.core;

import com.badlogic.gdx.assets.AssetManager;

import java.util.ArrayList;

/**
 * A utility class to look up the loaded assets of a map.
 */
public final class MapAssets {

    /**
     * Get the mapPath
     * 
     * @param mapId The map id
     * @return The mapPath
     */
    public static String mapPath(int mapId) {
        // Example: mapId 3 gives "data/map/3/3".
        return "data/map/" + mapId + "/" + mapId;
    }

    /**
     * Returns a list of the ground assets for a map.
     * 
     * List will be empty if assets are not loaded.
     * 
     * @return The loaded assets
     */
    public static ArrayList loadGroundAssets(int mapId) {
        // The key must match the name the asset was queued under in the AssetManager, or isLoaded
        // is false and the list stays empty.
        String mapName = Chunk.getMapPath(mapId)+"_g";
        AssetManager manager = GameApplication.getInstance().getAssets();
        ArrayList mapAssets = new ArrayList();
        // Checked first because AssetManager.get fails for a name that is not loaded.
        if (manager.isLoaded(mapName)) {
            // The "_g" asset must be a RoadBackGround; any other type throws ClassCastException
            // here.
            mapAssets.add((RoadBackGround) manager.get(mapName));
        }
        return mapAssets;
    }
    
    /**
     * Returns a list of the block assets for a map.
     * 
     * List will be empty if assets are not loaded.
     * 
     * @return The loaded assets
     */
    public static ArrayList loadBlockAssets(int mapId) {
        String mapName = Chunk.getMapPath(mapId)+"_b";
        AssetManager manager = GameApplication.getInstance().getAssets();
        ArrayList mapAssets = new ArrayList();
        if (manager.isLoaded(mapName)) {
            // The "_b" asset must be a RoadSection.
            mapAssets.add((RoadSection) manager.get(mapName));
        }
        return mapAssets;
    }
    
    /**
     * Returns a list of the fence assets for a map.
     * 
     * List will be empty if assets are not loaded.
     * 
     * @return The loaded assets
     */
    public static ArrayList loadFenceAssets(int mapId) {
        String mapName = Chunk.getMapPath(mapId)+"_f";
        AssetManager manager = GameApplication.getInstance().getAssets();
        ArrayList mapAssets = new ArrayList();
        if (manager.isLoaded(mapName)) {
            // The "_f" asset must be a RoadSurface.
            mapAssets.add((RoadSurface) manager.get(mapName));
        }
        return mapAssets;
    }
}
