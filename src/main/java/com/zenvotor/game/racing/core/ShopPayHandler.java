/*
 * Payment callback for one coin pack: on result code 0 it adds the pack's coinAmounts entry to the
 * saved gold and refreshes the menu's level panel. Any other code changes nothing.
 */
package com.zenvotor.game.racing.core;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;
import com.zenvotor.game.plat.IDNPayService.PayPoint;

/**
 * Handles the payment callback for shop items.
 */
final class ShopPayHandler implements IDNPayHandler {
    private ShopItemListener item;

    ShopPayHandler(ShopItemListener shopItemListener) {
        item = shopItemListener;
    }

    @Override
    public final void onPayResult(PayPoint payPoint, int resultCode, String message) {
        if (resultCode == 0) {
            // The amount comes from the originating listener's index; index 4, for example, adds
            // 10000.
            SaveData.addGold(ShopGroup.coinAmounts[item.index], true);
            item.shop.game.refreshLevelPanel();
        }
    }
}
