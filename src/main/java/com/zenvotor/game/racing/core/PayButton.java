package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** Button whose hit area extends around the pause button. */
final class PayButton extends ImageButton {
    private HudStage owner;

    /** Construct the button. */
    PayButton(HudStage owner, Drawable up, Drawable down) {
        super(up, down);
        this.owner = owner;
    }

    /** @return this actor when the point lies within 50 units around the pause button, otherwise null. */
    @Override
    public final Actor hit(float x, float y, boolean touchable) {
        // Accepts touches up to 50 units outside the pause button's size on every side; e.g. a
        // 60x60 button gives x from -50 up to 110.
        if (x >= -50 && x < owner.pauseButton.getWidth() + 50 && y >= -50
                && y < owner.pauseButton.getHeight() + 50) {
            return this;
        }
        else {
            return null;
        }
    }
}
