/*
 * Covers the menu during screen changes with six rows of clouds, each a body image with a
 * stretched shadow strip trailing to its left. resetAndSlide stacks the rows upward from near y 0,
 * at random x offsets left of the view, then moves every piece 1600 units right over
 * slideDuration. slideAcross adds another 1600 move without resetting. The menu's transition
 * methods time their delayed steps from getSlideDuration.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public final class CloudLayer extends Group {
   /**
    * Added to each row step; it is negative, so rows overlap by 2 units.
    */
   private static float rowSpacing = -2.0F;
   /**
    * Half the height difference between a body and its shadow, set in the constructor; it centers
    * each shadow vertically on its body's row.
    */
   private float rowOffset = 0.0F;
   private float slideDuration = 0.7F;
   private TextureAtlas menuAtlas;
   private Image[] cloudBodies;
   private Image[] cloudShadows;

   public CloudLayer(MenuScreen menu) {
      this.menuAtlas = menu.app.getAssets().get("data/pic/menu.atlas", TextureAtlas.class);
      this.cloudBodies = new Image[6];
      this.cloudShadows = new Image[6];

      for(int i = 0; i < 6; ++i) {
         this.cloudBodies[i] = new Image(this.menuAtlas.findRegion("over1"));
         this.cloudBodies[i].setOrigin(this.cloudBodies[i].getWidth() / 2.0F, this.cloudBodies[i].getHeight() / 2.0F);
         NinePatch tmp = new NinePatch(this.menuAtlas.findRegion("over2"), 0, 0, 0, 0);
         // The shadow's middle is stretched to 1600 wide, matching the 1600-unit slide distance.
         tmp.setMiddleWidth(1600.0F);
         this.cloudShadows[i] = new Image(new NinePatchDrawable(tmp));
         // Each shadow is added before its body, so the body draws over it.
         this.addActor(this.cloudShadows[i]);
         this.addActor(this.cloudBodies[i]);
      }

      this.rowOffset = (this.cloudBodies[0].getHeight() - this.cloudShadows[0].getHeight()) / 2.0F;
   }

   private void layoutClouds() {
      // Puts the body's right edge at a random whole x from -800 to 0, which starts it left of the
      // view. The shadow ends where the body begins.
      this.cloudBodies[0].setPosition(-this.cloudBodies[0].getWidth() + (float)MathUtils.random(-800, 0), -this.rowOffset);
      this.cloudShadows[0].setPosition(this.cloudBodies[0].getX() - this.cloudShadows[0].getWidth(), 0.0F);

      int i;
      for(i = 1; i < 6; ++i) {
         // Each row's y is the previous row's y, plus the body height, less twice rowOffset, plus
         // rowSpacing. A body 100 high over a shadow 60 high gives a rowOffset of 20 and a step of
         // 58.
         this.cloudBodies[i].setPosition(-this.cloudBodies[i].getWidth() + (float)MathUtils.random(-800, 0), this.cloudBodies[i - 1].getY() + this.cloudBodies[0].getHeight() - 2.0F * this.rowOffset + rowSpacing);
         this.cloudShadows[i].setPosition(this.cloudBodies[i].getX() - this.cloudShadows[i].getWidth(), this.cloudBodies[i].getY() + this.rowOffset + rowSpacing);
      }

      for(i = 0; i < 6; ++i) {
         // Clearing after positioning drops any slide still running, so an old tween cannot carry
         // the new positions along.
         this.cloudBodies[i].clearActions();
         this.cloudShadows[i].clearActions();
      }

   }

   public final float getSlideDuration() {
      return this.slideDuration;
   }

   public final void act(float delta) {
      super.act(delta);
   }

   /**
    * Adds another 1600 rightward move from wherever each piece stands; the menu's midpoint tasks
    * call it after the first slide.
    */
   public final void slideAcross() {
      for(int i = 0; i < 6; ++i) {
         this.cloudBodies[i].addAction(Actions.moveBy(1600.0F, 0.0F, this.slideDuration));
         this.cloudShadows[i].addAction(Actions.moveBy(1600.0F, 0.0F, this.slideDuration));
      }

   }

   /**
    * Repeats layoutClouds' placement and clearing inline, then starts the first 1600 slide.
    */
   public final void resetAndSlide() {
      this.cloudBodies[0].setPosition(-this.cloudBodies[0].getWidth() + (float)MathUtils.random(-800, 0), -this.rowOffset);
      this.cloudShadows[0].setPosition(this.cloudBodies[0].getX() - this.cloudShadows[0].getWidth(), 0.0F);

      int i;
      for(i = 1; i < 6; ++i) {
         this.cloudBodies[i].setPosition(-this.cloudBodies[i].getWidth() + (float)MathUtils.random(-800, 0), this.cloudBodies[i - 1].getY() + this.cloudBodies[0].getHeight() - 2.0F * this.rowOffset + rowSpacing);
         this.cloudShadows[i].setPosition(this.cloudBodies[i].getX() - this.cloudShadows[i].getWidth(), this.cloudBodies[i].getY() + this.rowOffset + rowSpacing);
      }

      for(i = 0; i < 6; ++i) {
         this.cloudBodies[i].clearActions();
         this.cloudShadows[i].clearActions();
      }

      for(i = 0; i < 6; ++i) {
         this.cloudBodies[i].addAction(Actions.moveBy(1600.0F, 0.0F, this.slideDuration));
         this.cloudShadows[i].addAction(Actions.moveBy(1600.0F, 0.0F, this.slideDuration));
      }

   }

   public final void draw(Batch batch, float parentAlpha) {
      super.draw(batch, parentAlpha);
   }
}
