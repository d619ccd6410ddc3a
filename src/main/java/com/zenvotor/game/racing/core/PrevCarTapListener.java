/*
 * Tap handler for the prev arrow: moves GameRuntime.carIndex back by one, slides the strip to
 * -carIndex*800 over 0.8 s and hides both arrows.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class PrevCarTapListener extends ActorGestureListener {
    private CarSelectGroup owner;

    PrevCarTapListener(CarSelectGroup screen) { owner = screen; }

    @Override
    public final void tap(InputEvent event, float x, float y, int count, int button) {
        SoundManager.getInstance().playSound(0);
        // carIndex stays at 0 or above because act hides this arrow at car 0, and a hidden actor
        // receives no taps.
        --GameRuntime.carIndex;
        owner.carGroup.clearActions();
        // For example, from car 3 carIndex becomes 2 and the strip moves to x=-1600.
        owner.carGroup.addAction(Actions.moveTo((float) (-GameRuntime.carIndex * 800),
                owner.carGroup.getY(), 0.8f));
        owner.prevArrow.setVisible(false);
        owner.nextArrow.setVisible(false);
    }
}
