/*
 * Midpoint of closeCarPanel's transition: swaps the car panel for the carousel under the clouds,
 * sets the state to LEVEL, turns the panel glow off and moves the clouds on.
 */
package com.zenvotor.game.racing.core;

final class ReturnToLevelTask implements Runnable {
   private MenuScreen owner;

   ReturnToLevelTask(MenuScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.carPanel.remove();
      this.owner.currentState = MenuState.LEVEL;
      this.owner.stage.getRoot().addActorAt(this.owner.getCloudLayerIndex(), this.owner.carousel);
      this.owner.levelPanel.setGlowVisible(false);
      this.owner.cloudLayer.slideAcross();
   }
}
