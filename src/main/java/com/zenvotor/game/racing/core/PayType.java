/*
 * Price-label kinds given to PayHelper.getPriceLabel; both shown pay panels pass pay.
 */
package com.zenvotor.game.racing.core;

public enum PayType {
	pay,
	sale
}
