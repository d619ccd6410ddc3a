/*
 * Base for platform payment services: subclasses register the price and texts of each pay point in
 * a static table and perform the actual SDK purchase. The constructor fills the table through
 * init, and the static getters and getPrice then read it. Pay hands the purchase to the UI thread
 * and reports its outcome only through the handler.
 */
package com.zenvotor.game.common.pay;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;
import com.zenvotor.game.plat.IDNPayService.PayPoint;

import java.util.HashMap;
import java.util.Map;

abstract public class AndroidPayService implements IDNPayService {
	protected Activity activity = null;
	
	/**
	 * Static, so all instances share one table; each construction runs init again, and later puts
	 * overwrite earlier ones.
	 */
	private static HashMap<IDNPayService.PayPoint, PayPointInfo> payPoints = new HashMap<IDNPayService.PayPoint, PayPointInfo>();
	
	public AndroidPayService(Activity activity) {
		this.activity = activity;
		
		// Runs before the subclass constructor body, so a subclass init must not rely on the
		// subclass's own fields.
		init(payPoints);
	}
	
	abstract protected void init(Map<IDNPayService.PayPoint, PayPointInfo> payPoints);
	
	protected abstract void sdkPay(Context context, IDNPayService.PayPoint payPoint,  IDNPayHandler payHandler);

	public static class PayPointInfo {
		public String sdkPoint;
		public String name;
		public String desc;
		/**
		 * In hundredths of the currency unit; getPrice divides by 100.
		 */
		public int price;
		
		public PayPointInfo(String sdkPoint, String name, String desc, int price) {
			this.sdkPoint = sdkPoint;
			this.name = name;
			this.desc = desc;
			this.price = price;
		}
	}
	
	/**
	 * These getters expect the point to be registered; unlike getPrice they do not check for a
	 * missing entry.
	 */
	public static final int getPriceByPayPoint(IDNPayService.PayPoint payPoint) {
		return payPoints.get(payPoint).price;
	}
	
	public static final String getDescByPayPoint(IDNPayService.PayPoint payPoint) {
		return payPoints.get(payPoint).desc;
	}
	
	public static final String getSdkPayPoint(IDNPayService.PayPoint payPoint) {
		return payPoints.get(payPoint).sdkPoint;
	}
	
	public static final String getNameByPayPoint(IDNPayService.PayPoint payPoint) {
		return payPoints.get(payPoint).name;
	}
	
	@Override
	public final long elapsedRealtime() {
		return SystemClock.elapsedRealtime();
	}

	@Override
	public final float getPrice(IDNPayService.PayPoint payPoint) {
		PayPointInfo pp = payPoints.get(payPoint);
		
		// Unregistered points cost 0; otherwise a stored 1000 becomes 10.0.
		return pp == null ? 0 : (pp.price/100.f);
	}

	
	@Override
	public final String pay(final IDNPayService.PayPoint payPoint, final IDNPayHandler payHandler) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdkPay(activity, payPoint, payHandler);
			}
			
		});
		
		// Returns at once with the current millisecond time as a string, before sdkPay has run.
		return "" + System.currentTimeMillis();
	}
}
