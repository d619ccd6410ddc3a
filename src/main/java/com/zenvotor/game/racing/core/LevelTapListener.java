/*
 * Handles a tap on one level card, whose index comes from the superclass. The tap either opens the
 * level, buys it with gold, or only plays the sound and refreshes coins.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class LevelTapListener extends IndexedGestureListener {
   private LevelSelectGroup owner;

   LevelTapListener(LevelSelectGroup owner, int index) {
      super(index);
      this.owner = owner;
   }

   public final void tap(InputEvent event, float x, float y, int count, int button) {
      int index = this.index;
      // The level opens if it is already unlocked, if the best score on the previous level reaches
      // its zombieCosts entry, or if its zombieRewards price is zero or less.
      if(SaveData.isStageUnlocked(index) || SaveData.getBest(this.index - 1) >= GameConfig.zombieCosts[this.index] || GameConfig.zombieRewards[this.index] <= 0) {
         this.owner.currentIndex = index;
         GameRuntime.currentStage = index;
         this.owner.screen.openShopScreen();
      } else if(SaveData.getGold() >= GameConfig.zombieRewards[this.index]) {
         SaveData.addGold(-GameConfig.zombieRewards[this.index], true);
         this.owner.currentIndex = index;
         GameRuntime.currentStage = index;
         SaveData.unlockStage(this.owner.currentIndex);
         this.owner.showUnlocked(index);
      }

      // Runs on every tap, so the coin display also updates after a purchase.
      SoundManager.getInstance().playSound(2);
      this.owner.screen.refreshLevelPanel();
   }
}
