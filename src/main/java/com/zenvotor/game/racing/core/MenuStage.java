/*
 * Stage for the menu that passes key presses to the usual scene handling and reports each one as
 * handled.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

final class MenuStage extends Stage {
   private MenuScreen menu;

   MenuStage(MenuScreen menu, Viewport viewport) {
      super(viewport);
   }

   public final boolean keyDown(int keyCode) {
      super.keyDown(keyCode);
      return true;
   }
}
