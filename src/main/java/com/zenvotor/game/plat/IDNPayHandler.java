/*
 * Callback receiving a purchase's outcome for a pay point, with an error code and text.
 */
package com.zenvotor.game.plat;

public interface IDNPayHandler {
	public void onPayResult(IDNPayService.PayPoint payPoint, int errCode, String errDesc);
}
