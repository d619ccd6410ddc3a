/*
 * Reacts to a ChangeEvent from the confirm button: it plays sound 3, starts payment through
 * PayHelper.pay2 and removes the dialog actor. The handler's result arrives later from
 * PayResultTask on the render thread, not from this call.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

final class PayConfirmListener extends ChangeListener {
    private final IDNPayService.PayPoint point;
    private final IDNPayHandler handler;
    private final Actor actor;

    PayConfirmListener(IDNPayService.PayPoint point, IDNPayHandler handler, Actor actor) {
        this.point = point;
        this.handler = handler;
        this.actor = actor;
    }

    @Override
    public final void changed(ChangeEvent event, Actor caller) {
        SoundManager.getInstance().playSound(3);
        PayHelper.pay2(this.point, this.handler);
        actor.remove();
    }
}
