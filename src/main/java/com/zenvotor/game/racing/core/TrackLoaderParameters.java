/*
 * Empty parameter type for tracks, adding nothing to AssetLoaderParameters.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.assets.AssetLoaderParameters;

public final class TrackLoaderParameters extends AssetLoaderParameters {
}
