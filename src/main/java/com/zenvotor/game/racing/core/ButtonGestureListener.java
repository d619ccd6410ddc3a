/*
 * Tracks touches on a HUD button. touchDown sets the HUD's leftHeld flag and touchUp clears it,
 * while a tap calls applyBrake on the screen's vehicle.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

final class ButtonGestureListener extends ActorGestureListener {
    private HudStage owner;

    ButtonGestureListener(HudStage hud) {
        super();
        this.owner = hud;
    }

    @Override
    public final void tap(InputEvent event, float x, float y, int count, int button) {
        // getCarState reads the player from the level on each tap, so whichever vehicle is current
        // at that moment is braked.
        owner.screen.getCarState().applyBrake();
    }

    @Override
    public final void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        owner.leftHeld = true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        owner.leftHeld = false;
    }
}
