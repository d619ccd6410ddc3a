package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** Button with a hit area enlarged around the left button. */
final class MenuButton extends ImageButton {
    private HudStage owner;

    /** Construct the button. */
    MenuButton(HudStage hud, Drawable up, Drawable down) {
        super(up, down);
        this.owner = hud;
    }

    /** @return this actor when the point lies within the enlarged area, otherwise null. */
    @Override
    public final Actor hit(float x, float y, boolean touchable) {
        // Hit area runs from minus leftButton's x and y up to its width plus 100 and height plus
        // 20; e.g. at (10, 5) sized 80x80 it spans x -10 to 180, y -5 to 100.
        if (x >= -owner.leftButton.getX() && x < owner.leftButton.getWidth() + 100 && y >= -owner.leftButton.getY()
                && y < owner.leftButton.getHeight() + 20) {
            return this;
        }
        else {
            return null;
        }
    }
}
