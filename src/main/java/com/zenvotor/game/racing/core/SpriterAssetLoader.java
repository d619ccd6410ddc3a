/*
 * A libGDX AssetManager loader for Spriter SCML files. loadAsync parses the file into an
 * SCMLReader and keeps it in the reader field. loadSync then logs and returns that same reader as
 * the loaded asset, so for each file the async step must run before the sync step. getDependencies
 * reports no dependencies.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.brashmonkey.spriter.SCMLReader;

public final class SpriterAssetLoader extends AsynchronousAssetLoader {
    /**
     * Carries the parsed result from loadAsync to loadSync, and each new file replaces it.
     */
    private SCMLReader reader;

    public SpriterAssetLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    private SCMLReader getReader() {
        return this.reader;
    }

    private void setReader(FileHandle file) {
        this.reader = new SCMLReader(file.read());
    }

    @Override
    public final Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
        return noDependencies();
    }

    private static Array noDependencies() {
        // AssetManager treats a null dependency list as none to load.
        return null;
    }

    @Override
    public final void loadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        this.setReader(file);
    }

    @Override
    public final Object loadSync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        return this.logAndGetReader();
    }

    private SCMLReader logAndGetReader() {
        Gdx.app.log(this.getClass().getName(), "loadSync");
        return this.getReader();
    }
}
