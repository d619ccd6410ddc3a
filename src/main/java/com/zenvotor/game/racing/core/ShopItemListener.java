/*
 * Coin-pack touch handler: pressing plays sound 3 and scales the touched pack up by 6%. Releasing
 * restores the scale, sets the purchase source to the shop, and starts buying the pack's pay point
 * with a ShopPayHandler that credits the gold.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * Handles click on a coin pack in the shop panel.
 */
final class ShopItemListener extends IndexedGestureListener {

    ShopGroup shop;

    ShopItemListener(ShopGroup shop, int itemIndex) {
        super(itemIndex);
        this.shop = shop;
    }

    @Override
    public final void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        SoundManager.getInstance().playSound(3);
        // The target is the pack Group, because its children ignore touches, so the whole pack
        // scales about its centred origin.
        event.getTarget().setScale(1.06f);
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        event.getTarget().setScale(1.0f);
        PayHelper.setSource("shop");
        ShopPayHandler handler = new ShopPayHandler(this);
        shop.game.purchase(ShopGroup.payPoints[index], 0, handler);
    }
}
