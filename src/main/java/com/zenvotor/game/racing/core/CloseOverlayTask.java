/*
 * Ends a cloud transition by taking the cloud layer off the stage and giving input back to the
 * menu stage.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;

final class CloseOverlayTask implements Runnable {
   private MenuScreen owner;

   CloseOverlayTask(MenuScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.cloudLayer.remove();
      Gdx.input.setInputProcessor(this.owner.stage);
   }
}
