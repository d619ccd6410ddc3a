/*
 * On a change event, plays sound 0, has the carousel's screen run the cloud transition to the
 * shop, and reports screen 3 to the ad service when one exists.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class LevelShopOpenListener extends ChangeListener {
   private LevelSelectGroup owner;

   LevelShopOpenListener(LevelSelectGroup owner) {
      this.owner = owner;
   }

   public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
      SoundManager.getInstance().playSound(0);
      owner.screen.openShop();
      if(GameApplication.getInstance().getAdService() != null) {
         GameApplication.getInstance().getAdService().onShowScreen(3);
      }

   }
}
