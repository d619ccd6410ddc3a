/*
 * Static entry points for payments. bindPayButtons wires a dialog's two buttons, and pay2 logs a
 * "pay" statistics event and passes the request to the pay service wrapped in PayResultForwarder.
 * The static source string tags each event; setSource sets it before a payment and PayResultTask
 * puts back "unknown" after the result. hasNextStage and unlockNextStage use the same rule to
 * decide whether a stage counts as locked.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

import java.util.HashMap;

public final class PayHelper {
    /**
     * This tag is joined to the pay point in each event's "source" value: source "menu" gives
     * "menu-" followed by the pay point's toString text.
     */
    static String source = "unknown";

    public static float getPrice2(IDNPayService.PayPoint payPoint) {
        return GameApplication.getInstance().getPayService().getPrice(payPoint);
    }

    public static long getElapsedRealtime() {
        return GameApplication.getInstance().getPayService().elapsedRealtime();
    }

    /**
     * Returns null when no messages are loaded, when the current hint mode has none, or when its
     * row is shorter than type.ordinal() + 1. Otherwise it returns a fixed prefix, the price cut
     * to an int (9.9 gives 9) and the message at the type's ordinal.
     */
    public static String getPriceLabel(PayType type, float price) {
        if (GameConfig.payMessages == null
                || GameConfig.payMessages[GameConfig.payHintMode] == null
                || GameConfig.payMessages[GameConfig.payHintMode].length <= type.ordinal()) {
            return null;
        }

        return  "仅需" + (int) price + "元，" + GameConfig.payMessages[GameConfig.payHintMode][type.ordinal()];
    }

    /**
     * Binds listeners to the confirm and cancel payment buttons.
     *
     * @param point payment item
     * @param btnOk confirm button
     * @param btnCancel cancel button
     */
    public static void bindPayButtons(IDNPayService.PayPoint point, Button btnOk, Button btnCancel, IDNPayHandler handler, Actor caller) {
        // Both listeners get the same point, handler and caller, and whichever fires removes the
        // caller.
        btnOk.addListener(new PayConfirmListener(point, handler, caller));
        btnCancel.addListener(new PayCancelListener(handler, point, caller));
    }

    /**
     * Payment entry.
     *
     * @param payPoint payment item
     * @param payHandler result handler
     */
    public static void pay2(IDNPayService.PayPoint payPoint, IDNPayHandler payHandler) {
        String source1 = source;
        if(GameApplication.getInstance().getStatisticService() != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("source", source1 + "-" + payPoint);
            params.put("paypoint", payPoint.name());
            GameApplication.getInstance().getStatisticService().event("pay", params);
        }
        // Wrapping the handler posts its result to the render thread and lets the result be logged
        // as pay_ok or pay_error.
        GameApplication.getInstance().getPayService().pay(payPoint, new PayResultForwarder(payHandler));
    }

    public static void setSource(String s) {
        source = s;
    }

    private static void reportPay(IDNPayService.PayPoint payPoint, String source) {
        if(GameApplication.getInstance().getStatisticService() != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("source", source + "-" + payPoint);
            params.put("paypoint", payPoint.name());
            GameApplication.getInstance().getStatisticService().event("pay", params);
        }
    }

    /**
     * Same fields as the other events, plus the error code as a decimal string, sent under the
     * name pay_error.
     */
    static void reportPayError(IDNPayService.PayPoint payPoint, String source, int errorCode) {
        if(GameApplication.getInstance().getStatisticService() != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("source", source + "-" + payPoint);
            params.put("paypoint", payPoint.name());
            params.put("code", String.valueOf(errorCode));
            GameApplication.getInstance().getStatisticService().event("pay_error", params);
        }
    }

    public static boolean hasNextStage() {
        boolean hasNext = true;
        // Only the check for the last stage decides the result.
        for (int i = 1; i < 4; i++) {
            // For i == 3 this test is the negation of unlockNextStage's locked rule. The result is
            // therefore true only while stage 3 still counts as locked: not unlocked, best on
            // stage 2 below zombieCosts[3], and zombieRewards[3] above 0.
            if ((SaveData.isStageUnlocked(i)
                    || SaveData.getBest(i - 1) >= GameConfig.zombieCosts[i]
                    || GameConfig.zombieRewards[i] <= 0) && i == 3) {
                hasNext = false;
                break;
            }
        }
        return hasNext;
    }

    public static void unlockNextStage() {
        // Unlocks the first car from index 1 upward that is still locked; if every car is
        // unlocked, none changes.
        for (int i = 1; i < GameConfig.carLevels.length; i++) {
            boolean locked = !SaveData.isCarUnlocked(i);
            if(!locked) continue;
            SaveData.unlockCar(i);
            break;
        }
        for (int i = 1; i < 4; i++) {
            // A stage counts as locked only if it is not unlocked, the best on the stage before it
            // is below its cost, and its reward is positive. The first such stage from 1 to 3 is
            // unlocked: if stage 1 is open and stage 2 meets all three tests, stage 2 opens.
            boolean locked = !SaveData.isStageUnlocked(i)
                    && SaveData.getBest(i-1)<GameConfig.zombieCosts[i]
                    &&  GameConfig.zombieRewards[i]>0;
            if(!locked) continue;
            SaveData.unlockStage(i);
            break;
        }
        // The gold and the sale flag are applied whatever the loops unlocked, even when they
        // unlocked nothing.
        SaveData.addGold(10000, true);
        SaveData.setSale();
    }

    static void reportPayOk(IDNPayService.PayPoint point, String source) {
        if(GameApplication.getInstance().getStatisticService() != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("source", source + "-" + point);
            params.put("paypoint", point.name());
            GameApplication.getInstance().getStatisticService().event("pay_ok", params);
        }
    }
}
