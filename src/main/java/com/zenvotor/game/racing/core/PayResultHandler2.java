/*
 * Payment callback that unpauses play for any result. When the result is 0, it unlocks the next
 * stage and calls hideSaleAndUpdate on the current HUD.
 */
package com.zenvotor.game.racing.core;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;
import com.zenvotor.game.plat.IDNPayService.PayPoint;

final class PayResultHandler2 implements IDNPayHandler {
    private HudStage owner;

    PayResultHandler2(HudStage hud) {
    }

    @Override
    public final void onPayResult(PayPoint point, int result, String msg) {
        // Cleared before the result check, so a nonzero result also unpauses.
        GameScreen.paused = false;
        if (result == 0) {
            PayHelper.unlockNextStage();
            GameApplication.getInstance().getGameState().getInputHandler().hideSaleAndUpdate();
        }
    }
}
