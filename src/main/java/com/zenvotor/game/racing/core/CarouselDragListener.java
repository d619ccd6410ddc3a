/*
 * Moves the four level cards of the shared LevelSelectGroup with a one-finger horizontal drag and,
 * on release, either snaps them back or steps currentIndex by one. touchDown records the start x,
 * touchDragged shifts every card from its resting levelPositions entry by the drag offset and
 * rescales it live, and touchUp picks between animating back to the stored layout and calling
 * layoutLevels. Only pointer 0 is tracked.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class CarouselDragListener extends InputListener {
   /**
    * Release distance, in stage units, that a drag must exceed to count as a swipe.
    */
   private static float swipeThreshold = 150.0F;
   /**
    * Furthest a drag may pull the first card right or the last card left.
    */
   private static float maxDragOffset = 200.0F;
   private float touchStartX;
   private LevelSelectGroup carousel;

   CarouselDragListener(LevelSelectGroup carousel) {
      this.carousel = carousel;
   }

   /**
    * Tweens each card back to its stored position over 0.3 s; clearActions runs first so an
    * earlier tween cannot keep moving the card.
    */
   private void updateCardLayout() {
      for(int i = 0; i < 4; ++i) {
         float distance = Math.abs(this.carousel.levelPositions[i] + this.carousel.levelGroups[i].getWidth() / 2.0F - 400.0F);
         // Scale falls linearly from 1 at the view's center x of 400 to 0.8 at one spacing away,
         // then stays 0.8; with spacing 200, a card 100 away gets 0.9.
         float scale = distance <= this.carousel.spacing?1.0F - distance * 0.2F / this.carousel.spacing:0.8F;
         this.carousel.levelGroups[i].clearActions();
         this.carousel.levelGroups[i].addAction(Actions.parallel(Actions.moveTo(this.carousel.levelPositions[i], this.carousel.levelGroups[i].getY(), 0.3F), Actions.scaleTo(scale, scale, 0.3F)));
      }

   }

   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      boolean handled = false;
      // Returning true only for pointer 0 makes the stage send the later drag and up events for
      // that pointer to this listener.
      if(pointer == 0) {
         this.touchStartX = event.getStageX();
         handled = true;
      }

      return handled;
   }

   public final void touchDragged(InputEvent event, float x, float y, int pointer) {
      if(pointer == 0) {
         float dragX = event.getStageX() - this.touchStartX;
         event.getStageY();
         float offset;
         // At the first card a rightward drag is clamped, so a dragX of 260 becomes 200. The next
         // check clamps a leftward drag at the last card to -200. Drags the other way pass through
         // unchanged.
         if(this.carousel.currentIndex == 0 && dragX > maxDragOffset) {
            offset = maxDragOffset;
         } else {
            offset = dragX;
         }

         if(this.carousel.currentIndex == 3 && offset <= -maxDragOffset) {
            offset = -maxDragOffset;
         }

         for(int i = 0; i < 4; ++i) {
            this.carousel.levelGroups[i].setPosition(this.carousel.levelPositions[i] + offset, this.carousel.levelGroups[i].getY());
            // Reads the x just set, so the scale follows the finger rather than the resting
            // position.
            float distance = Math.abs(this.carousel.levelGroups[i].getX() + this.carousel.levelGroups[i].getWidth() / 2.0F - 400.0F);
            float scale = distance <= this.carousel.spacing?1.0F - distance * 0.2F / this.carousel.spacing:0.8F;
            this.carousel.levelGroups[i].setScale(scale);
         }
      }

   }

   public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
      if(pointer == 0) {
         float dragX = event.getStageX() - this.touchStartX;
         // A release within 150 of the start, in either direction, snaps back without changing the
         // index.
         if(Math.abs(dragX) <= swipeThreshold) {
            this.updateCardLayout();
         } else {
            switch(this.carousel.currentIndex) {
            case 0:
               if(dragX > 0.0F) {
                  this.updateCardLayout();
               } else {
                  ++this.carousel.currentIndex;
                  this.carousel.layoutLevels();
               }
               break;
            case 1:
            case 2:
               // At index 1 or 2 a left swipe advances. A right swipe falls through into the index
               // 3 branch and steps back.
               if(dragX < 0.0F) {
                  ++this.carousel.currentIndex;
                  this.carousel.layoutLevels();
                  break;
               }
               // a right swipe continues into the step-back handling
            case 3:
               if(dragX > 0.0F) {
                  --this.carousel.currentIndex;
                  this.carousel.layoutLevels();
               } else {
                  this.updateCardLayout();
               }
               break;
            default:
               break;
            }

            // Runs after every release past the threshold, including the snap-back branches.
            this.carousel.updateScales();
         }
      }

   }
}
