package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Shop button of the car panel: asks the ad service to show screen 3.
 */
final class ShopOpenListener extends ChangeListener {

    private CarSelectGroup owner;

    ShopOpenListener(CarSelectGroup group) {
    }

    @Override
    public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
        SoundManager.getInstance().playSound(0);
        // Without an ad service the tap only plays the click sound.
        if (GameApplication.getInstance().getAdService() != null) {
            GameApplication.getInstance().getAdService().onShowScreen(3);
        }
    }
}
