/*
 * On code 0, adds the dialog's coins to saved gold, marks the super sale, removes the dialog and
 * refreshes the shop's level panel. Code 242 only marks the sale, and any other code leaves the
 * dialog open.
 */
package com.zenvotor.game.racing.core;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;
import com.zenvotor.game.plat.IDNPayService.PayPoint;

final class PayResultHandler implements IDNPayHandler {
	private PayOkListener payListener;

	PayResultHandler(PayOkListener listener) {
		this.payListener = listener;
	}

	@Override
	public final void onPayResult(PayPoint point, int resultCode, String msg) {
		if (resultCode == 0) {
			SaveData.addGold(payListener.payDialog.coins, true);
			SaveData.setSuperSale();
			payListener.payDialog.remove();
			GameApplication.getInstance().getShopScreen().refreshLevelPanel();
		} else if (resultCode == 242) {
			SaveData.setSuperSale();
		}
	}
}
