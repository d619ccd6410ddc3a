package com.zenvotor.game.plat;

public interface IDNPayService {	
	/**
	 * The returned string is not the payment result. The result comes through payHandler.
	 */
	public String pay(IDNPayService$PayPoint payPoint, IDNPayHandler payHandler);
	
	public float getPrice(IDNPayService$PayPoint payPoint);
	
	public long elapsedRealtime();
}
