/*
 * Reads a RoadBackGround asset for libGDX's AssetManager from a text file, passing every line
 * through Base64Codec.decompressBase64 before parsing it. loadAsync builds the object into the
 * roadBackGround field, and loadSync, which the manager calls after it, returns that same field,
 * so the field carries the result from one phase to the next.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Loads {@link RoadBackGround} assets.
 */
public final class RoadBackGroundLoader extends AsynchronousAssetLoader {
    private RoadBackGround roadBackGround;

    /**
     * @param resolver
     */
    public RoadBackGroundLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    private RoadBackGround getRoadBackGround() {
        Gdx.app.log(this.getClass().getName(), "loadSync");

        return roadBackGround;
    }

    private void load(FileHandle file) {
        roadBackGround = new RoadBackGround();
        BufferedReader br = null;
        try {
            br = file.reader(10240);
            int groupsCount = Integer.valueOf(Base64Codec.decompressBase64(br.readLine())); // 图形组中组的个数
            for (int i = 0; i < groupsCount; i++) {
                roadBackGround.initSegments(Base64Codec.decompressBase64(br.readLine())); // 解析一组地形信息中的数据
                roadBackGround.setPositions(Base64Codec.decompressBase64(br.readLine()), 0);
                roadBackGround.setCoords(Base64Codec.decompressBase64(br.readLine()));
            }
            Gdx.app.log("RoadBackGroundLoader", "load group:" + groupsCount);
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static Array noDependencies() {
        return null;
    }

    @Override
    public Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
        // Returning null tells AssetManager that this asset needs no other assets loaded first.
        return null;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        // A fresh object per load, so segments from a previously loaded file never carry over into
        // this one.
        roadBackGround = new RoadBackGround();
        BufferedReader br = null;
        try {
            br = file.reader(10240);
            // The first line gives the group count; each group then takes three lines in fixed
            // order (segment count, world coordinates, local coordinates), because the setters
            // fill the segments that initSegments just appended.
            int groupsCount = Integer.valueOf(Base64Codec.decompressBase64(br.readLine())); // 图形组中组的个数
            for (int i = 0; i < groupsCount; i++) {
                roadBackGround.initSegments(Base64Codec.decompressBase64(br.readLine())); // 解析一组地形信息中的数据
                roadBackGround.setPositions(Base64Codec.decompressBase64(br.readLine()), 0);
                roadBackGround.setCoords(Base64Codec.decompressBase64(br.readLine()));
            }
            Gdx.app.log("RoadBackGroundLoader", "load group:" + groupsCount);
            br.close();
        } catch (IOException e) {
            // On an IOException the partly filled object stays in the field and loadSync still
            // returns it; parse errors such as NumberFormatException are not caught here.
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public Object loadSync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        Gdx.app.log(this.getClass().getName(), "loadSync");

        // Returns the object built by the preceding loadAsync; AssetManager stores it under
        // fileName.
        return roadBackGround;
    }
}
