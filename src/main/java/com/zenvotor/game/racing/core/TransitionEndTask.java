/*
 * Midpoint of openShop's transition: removes the carousel or the car panel according to
 * currentState, inserts the shop group under the cloud layer, then moves the clouds on with a
 * further slide.
 */
package com.zenvotor.game.racing.core;

final class TransitionEndTask implements Runnable {
   private MenuScreen owner;

   TransitionEndTask(MenuScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      switch(this.owner.currentState) {
      case LEVEL:
         this.owner.carousel.remove();
         break;
      case CAR:
         this.owner.carPanel.remove();
         break;
      default:
         break;
      }
      this.owner.stage.getRoot().addActorAt(this.owner.getCloudLayerIndex(), this.owner.shopGroup);
      this.owner.cloudLayer.slideAcross();
   }
}
