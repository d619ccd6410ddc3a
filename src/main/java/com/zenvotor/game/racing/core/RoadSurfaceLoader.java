/*
 * Loads a RoadSurface asset for libGDX's AssetManager from a text file, passing every line through
 * Base64Codec.decompressBase64 before handing it to the surface being built. loadAsync does all
 * the reading and keeps the result in a field. loadSync, which the AssetManager calls after
 * loadAsync, returns that field, so the two must run in that order for each file.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.IOException;

public final class RoadSurfaceLoader extends AsynchronousAssetLoader {

    /**
     * Surface built by loadAsync and returned by loadSync.
     */
    private RoadSurface surface;

    public RoadSurfaceLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    private RoadSurface getSurface() {
        Gdx.app.log(this.getClass().getName(), "loadSync");
        return this.surface;
    }

    private void load(FileHandle file) {
        this.surface = new RoadSurface();
        BufferedReader reader = null;
        try {
            reader = file.reader(10240);
            String topRowCountStr = Base64Codec.decompressBase64(reader.readLine());

            this.surface.init(topRowCountStr);
            for (int i = 0; i < this.surface.getCount(); i++) {
                String pointCountLine = Base64Codec.decompressBase64(reader.readLine());
                this.surface.addPointCount(pointCountLine);
                String topRowLine = Base64Codec.decompressBase64(reader.readLine());
                this.surface.addTopRow(topRowLine, 0);
                String leftRowLine = Base64Codec.decompressBase64(reader.readLine());
                this.surface.addLeftRow(leftRowLine);
            }
            Gdx.app.log("RoadSurfaceLoader", "load roadSurface:" + this.surface.getCount());
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException err) {

                }
            }
        }
    }

    private static Array emptyDependencies() {
        return null;
    }

    @Override
    public final Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
        // Null tells the AssetManager this asset has no dependencies to load first.
        return null;
    }

    @Override
    public final void loadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        // A fresh surface for each load keeps rows from an earlier file out of this one.
        this.surface = new RoadSurface();
        BufferedReader reader = null;
        try {
            // The file is read strictly in order, one record per line, through a 10240-character
            // buffer.
            reader = file.reader(10240);
            String topRowCountStr = Base64Codec.decompressBase64(reader.readLine());

            // The first line goes to init, and the count it leaves bounds the loop below.
            this.surface.init(topRowCountStr);
            // Each entry takes three more lines in fixed order: point count, top row (added at
            // offset 0), then left row. If getCount returns 4, the file is read for 1 + 4 × 3 = 13
            // lines.
            for (int i = 0; i < this.surface.getCount(); i++) {
                String pointCountLine = Base64Codec.decompressBase64(reader.readLine());
                this.surface.addPointCount(pointCountLine);
                String topRowLine = Base64Codec.decompressBase64(reader.readLine());
                this.surface.addTopRow(topRowLine, 0);
                String leftRowLine = Base64Codec.decompressBase64(reader.readLine());
                this.surface.addLeftRow(leftRowLine);
            }
            Gdx.app.log("RoadSurfaceLoader", "load roadSurface:" + this.surface.getCount());
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            // The AssetManager reports the failure instead of handing on a partly read file.
            throw new GdxRuntimeException("Couldn't load " + fileName, e);
        } finally {
            // Closes the reader when an exception skipped the close in the try. Closing an already
            // closed BufferedReader has no effect.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException err) {

                }
            }
        }
    }

    @Override
    public final Object loadSync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        Gdx.app.log(this.getClass().getName(), "loadSync");
        // Hands back what loadAsync stored, without reading the file again.
        return this.surface;
    }
}
