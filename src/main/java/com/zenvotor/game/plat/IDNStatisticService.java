package com.zenvotor.game.plat;

import java.util.HashMap;

/**
 * 厂商数据统计接口
 */
public interface IDNStatisticService {
    /**
     * 玩家付费使用虚拟币
     *
     * @param money     real currency amount.(真实的货币金额)
     * @param coin      virtual currency amount. (玩家用该次付费所兑换到的虚拟币数量)
     * @param source    channel number / payment type. (支付渠道/支付方式)
     *                  <p/>
     *                  国内各Android渠道 0
     *                  支付宝 1
     *                  财付通 2
     *                  快钱 3
     *                  网银 4
     *                  移动 5
     *                  联通 6
     *                  电信 7
     *                  小米 8
     */
    public void pay(double money, double coin, int source);
    
    /**
     * 玩家使用虚拟币购买虚拟商品
     *
     * @param item     virtual item name.(虚拟商品名称)
     * @param number   number of items.  (购买数量)
     * @param price    price of item.    (商品单价)
     */
    public void buy(String item, int number, double price);
    
    /**
     * 玩家使用虚拟商品
     *
     * @param item     virtual item name.(使用虚拟商品名称)
     * @param number   number of items.  (使用数量)
     * @param price    price of item.    (商品单价)
     */
    public void use(String item, int number, double price);

	/**
	 * StatsServiceImpl forwards value as an event duration.
	 */
	public void event(String eventId, int value);
	
	public void event(String eventId, String label);
	
	/**
	 * The map holds event attributes and is passed on unchanged.
	 */
	public void event(String eventId, HashMap map);

	/**
	 * StatsServiceImpl writes du into the caller's map under the key "__ct__" as a string, so the
	 * map is changed by this call.
	 */
	public void event(String eventId, HashMap map, int du);
    
    /**
     * 关卡开始
     *
     * @param level    level name.
     */
    public void startLevel(String level);

    /**
     * 关卡完成
     *
     * @param level    level name.
     */
    public void finishLevel(String level);

    /**
     * 关卡失败
     *
     * @param level    level name.
     */
    public void failLevel(String level);

    /**
     * 玩家获取虚拟币   道具获取
     *
     * @param coin    amout of coins player achieved. (玩家获得的虚拟币)
     * @param trigger scenario number. (触发事件)
     *                1. 游戏赠送虚拟币
     *                2. 玩家通过付费兑换
     *                3. 通过任务获得虚拟币
     *                4. 系统赠送
     *                5. 通过其他途径获取
     */
    public void bonus(double coin, int trigger);
}
