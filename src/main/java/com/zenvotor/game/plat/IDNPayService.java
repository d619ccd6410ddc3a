/*
 * Payment contract the game codes against: start a purchase for a pay point, query its price, and
 * read a monotonic clock. Each PayPoint carries a display name, returned by toString, and a
 * numeric value from getValue.
 */
package com.zenvotor.game.plat;

public interface IDNPayService {	
	public String pay(PayPoint payPoint, IDNPayHandler payHandler);
	
	public float getPrice(PayPoint payPoint);
	
	public long elapsedRealtime();
	
	public enum PayPoint {
		buy_sale("大礼包", 0),
	
		buy_1000("1000金币", 1),
	
		buy_2500("2500金币", 2),

		buy_4000("4000金币", 3),

		buy_6000("6000金币", 4),

		buy_10000("10000金币", 5),

		buy_20000("20000金币", 6),
	
		//计费点 
	    infinite("无限复活", 7),
    
		unlock_carall("解锁全部车辆", 8),
	
		unlock_levelall("解锁全部关卡", 9),
	
		//超级礼包
		super_sale("超级礼包", 10),
	
		//伪计费点
		none("none", 99);
	
		private int value;
		private String name;
	
		private PayPoint(String name, int value) {
			this.name = name;
			this.value = value;
		}
	
		public final int getValue() {
			return value;
		}
	
		@Override
		public final String toString() {
			return this.name;
		}
}
}
