/*
 * Starts a purchase when the pay dialog's OK button changes. It tags the source as "menu" and
 * requests the super_sale pay point, passing the result to PayResultHandler, which reaches the
 * dialog through payDialog.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.zenvotor.game.plat.IDNPayService;
import com.zenvotor.game.plat.IDNPayService.PayPoint;

final class PayOkListener extends ChangeListener {
	PayDialog payDialog;

	PayOkListener(PayDialog dialog) {
		super();
		this.payDialog = dialog;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {
		PayHelper.setSource("menu");		
		PayHelper.pay2(PayPoint.super_sale, new PayResultHandler(this));
	}
}
