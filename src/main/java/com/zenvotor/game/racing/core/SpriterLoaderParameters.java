/*
 * Loader parameters type for Spriter assets, which only code inside this class can construct.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.assets.AssetLoaderParameters;

public final class SpriterLoaderParameters extends AssetLoaderParameters {
    private SpriterAssetLoader loader;

    private SpriterLoaderParameters(SpriterAssetLoader loader) {
    }
}
