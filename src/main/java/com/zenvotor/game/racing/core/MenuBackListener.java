/*
 * On a change event, plays sound 0 and has the carousel's screen run the cloud transition to the
 * car screen.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class MenuBackListener extends ChangeListener {
   private LevelSelectGroup owner;

   MenuBackListener(LevelSelectGroup owner) {
      this.owner = owner;
   }

   public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
      SoundManager.getInstance().playSound(0);
      this.owner.screen.openCarScreen();
   }
}
