/*
 * Final step of the car-to-level transition: removes the clouds, gives input back to the menu
 * stage and checks the daily reward.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;

final class ResumeMenuTask implements Runnable {
   private MenuScreen owner;

   ResumeMenuTask(MenuScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.cloudLayer.remove();
      Gdx.input.setInputProcessor(this.owner.stage);
      this.owner.checkDailyReward();
   }
}
