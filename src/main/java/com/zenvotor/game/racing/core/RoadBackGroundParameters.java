/*
 * Loader parameters for RoadBackGround assets, carrying one settings field that the public
 * constructor leaves null.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.assets.AssetLoaderParameters;

public class RoadBackGroundParameters extends AssetLoaderParameters {

   public SpriterAssetLoader settings;

   public RoadBackGroundParameters() {
      settings = null;
   }

   private RoadBackGroundParameters(SpriterAssetLoader loader) {
   }

}
