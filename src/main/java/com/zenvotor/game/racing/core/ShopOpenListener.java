package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Shop button of the car panel: opens the coin shop and asks the ad service to show screen 3.
 */
final class ShopOpenListener extends ChangeListener {

    private CarSelectGroup owner;

    ShopOpenListener(CarSelectGroup group) {
        this.owner = group;
    }

    @Override
    public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
        SoundManager.getInstance().playSound(0);
        owner.game.openShop();
        // Without an ad service the tap only plays the click sound.
        if (GameApplication.getInstance().getAdService() != null) {
            GameApplication.getInstance().getAdService().onShowScreen(3);
        }
    }
}
