/*
 * Payment callback for the menu: on success it unlocks the next stage and resets the menu; any
 * other result code leaves everything unchanged.
 */
package com.zenvotor.game.racing.core;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

final class PayResultHandler3 implements IDNPayHandler {
    private MenuScreen screen;

    PayResultHandler3(MenuScreen parent) {
        screen = parent;
    }

    @Override
    public final void onPayResult(IDNPayService.PayPoint payPoint, int resultCode, String message) {
        // result code 0 means the payment went through
        if (resultCode == 0) {
            PayHelper.unlockNextStage();
            screen.resetMenu();
        }
    }
}
