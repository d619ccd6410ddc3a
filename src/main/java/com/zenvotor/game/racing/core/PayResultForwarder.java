/*
 * Wraps a pay handler so that each result the pay service reports is posted with
 * Gdx.app.postRunnable. The wrapped handler and the statistics in PayResultTask then run on the
 * libGDX render thread before a later frame.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

final class PayResultForwarder implements IDNPayHandler {
    private final IDNPayHandler handler;

    PayResultForwarder(IDNPayHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onPayResult(IDNPayService.PayPoint payPoint, int errorCode, String methodName) {
        Gdx.app.postRunnable(new PayResultTask(this, handler, payPoint, errorCode, methodName));
    }
}
