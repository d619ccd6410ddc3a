/*
 * Loads a RoadSection asset for libGDX's AssetManager from a text file, passing each line through
 * Base64Codec.decompressBase64 before use. loadAsync reads a header that says how many edge and
 * center records follow, then feeds each record's three lines to the section, all edges first and
 * the centers after them. It keeps the section in a field. loadSync, called afterwards by the
 * AssetManager, returns that field unchanged. A read error in loadAsync reaches the AssetManager
 * as a GdxRuntimeException.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.IOException;

public final class TrackLoader extends AsynchronousAssetLoader {

    /**
     * Section built by loadAsync and handed out by loadSync.
     */
    private RoadSection track;

    public TrackLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    private static Array emptyDependencies() {
        return null;
    }

    private void load(FileHandle file) {
        this.track = new RoadSection();

        BufferedReader reader = null;
        try {
            reader = file.reader(10240);
            String headerLine = Base64Codec.decompressBase64(reader.readLine());
            String[] headerTokens = headerLine.split(" ");

            int edgeCount = Integer.valueOf(headerTokens[0]);
            int centerCount = Integer.valueOf(headerTokens[1]);
            int i = 0;
            String pointCountLine;
            while (i < edgeCount) {
                pointCountLine = Base64Codec.decompressBase64(reader.readLine());
                String edgeLine = Base64Codec.decompressBase64(reader.readLine());
                String edgeFlagLine = Base64Codec.decompressBase64(reader.readLine());

                this.track.addEdge(pointCountLine, edgeLine, edgeFlagLine, 0);

                i++;
            }

            for (i = 0; i < centerCount; i++) {
                pointCountLine = Base64Codec.decompressBase64(reader.readLine());
                String centerLine = Base64Codec.decompressBase64(reader.readLine());
                String centerFlagLine = Base64Codec.decompressBase64(reader.readLine());

                this.track.addCenter(pointCountLine, centerLine, centerFlagLine);
            }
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

    private RoadSection getTrack() {
        return this.track;
    }

    private static Array emptySyncDependencies() {
        return null;
    }

    @Override
    public final Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
        // Null tells the AssetManager there are no dependencies to load first.
        return null;
    }

    @Override
    public final void loadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        // A fresh section for each load keeps records from an earlier file from mixing in.
        this.track = new RoadSection();

        BufferedReader reader = null;
        try {
            reader = file.reader(10240);
            String headerLine = Base64Codec.decompressBase64(reader.readLine());
            // The header holds two space-separated integers, edge count then center count, for
            // example "3 2". A header with fewer than two tokens throws
            // ArrayIndexOutOfBoundsException, and a non-numeric token throws
            // NumberFormatException. The IOException handler catches neither of these.
            String[] headerTokens = headerLine.split(" ");

            int edgeCount = Integer.valueOf(headerTokens[0]);
            int centerCount = Integer.valueOf(headerTokens[1]);
            int i = 0;
            String pointCountLine;
            // Each edge record is three lines: point count, edge points, then edge flags, added at
            // offset 0. Because all edges come before any center, a header of "3 2" means 1 + 3 ×
            // 3 + 2 × 3 = 16 lines are read.
            while (i < edgeCount) {
                pointCountLine = Base64Codec.decompressBase64(reader.readLine());
                String edgeLine = Base64Codec.decompressBase64(reader.readLine());
                String edgeFlagLine = Base64Codec.decompressBase64(reader.readLine());

                this.track.addEdge(pointCountLine, edgeLine, edgeFlagLine, 0);

                i++;
            }

            // Center records use the same three-line layout and go to addCenter, which takes no
            // offset.
            for (i = 0; i < centerCount; i++) {
                pointCountLine = Base64Codec.decompressBase64(reader.readLine());
                String centerLine = Base64Codec.decompressBase64(reader.readLine());
                String centerFlagLine = Base64Codec.decompressBase64(reader.readLine());

                this.track.addCenter(pointCountLine, centerLine, centerFlagLine);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            // The AssetManager reports the failure instead of handing on a partly read file.
            throw new GdxRuntimeException("Couldn't load " + fileName, e);
        } finally {
            // Closes the reader when an exception skipped the close in the try. A second close of
            // a BufferedReader does nothing.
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
        // Returns the section loadAsync stored, without rereading the file.
        return this.track;
    }
}
