/*
 * On a click it plays sound 3, reports code 999 with an empty method name straight to the handler,
 * and removes the dialog actor. Unlike the confirm path it does not go through PayResultForwarder,
 * so the handler runs at once and no pay_ok or pay_error event is sent.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

final class PayCancelListener extends ClickListener {
    private final IDNPayHandler handler;
    private final IDNPayService.PayPoint point;
    private final Actor actor;

    PayCancelListener(IDNPayHandler handler, IDNPayService.PayPoint point, Actor actor) {
        this.handler = handler;
        this.point = point;
        this.actor = actor;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundManager.getInstance().playSound(3);
        this.handler.onPayResult(this.point, 999, "");
        actor.remove();
    }
}
