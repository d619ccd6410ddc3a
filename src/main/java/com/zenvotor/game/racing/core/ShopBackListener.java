/*
 * Plays the click sound, then asks the menu screen to open the garage panel.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Returns to parent panel when back button is clicked.
 */
final class ShopBackListener extends ClickListener {
    private ShopGroup owner;

    ShopBackListener(ShopGroup shop) {
        owner = shop;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundManager.getInstance().playSound(0);
        owner.game.openGarage();
    }
}
