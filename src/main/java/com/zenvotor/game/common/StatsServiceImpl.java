/*
 * Forwards the game's statistics calls to UMGameAgent, initializing the agent and refreshing its
 * online config when constructed. The host activity must relay onResume and onPause so session
 * time is tracked. Pay, use and the timed event adjust their arguments before forwarding; the rest
 * pass straight through.
 */
package com.zenvotor.game.common;

import android.content.Context;

import com.zenvotor.game.plat.IDNStatisticService;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class StatsServiceImpl implements IDNStatisticService {
	private Context context = null;

	public StatsServiceImpl(Context context) {
		this.context = context;

		UMGameAgent.init(context);
		UMGameAgent.updateOnlineConfig(context);
	}

	public void onResume() {
		UMGameAgent.onResume(context);
	}
	
	public void onPause() {
		UMGameAgent.onPause(context);
	}
	
	@Override
	public void pay(double money, double coin, int source) {
		// A source of 1 or more is sent as given, while 0 or below is replaced by the carrier code
		// from getOperator; for example, source 0 with a cucc carrier reports 6.
		UMGameAgent.pay(money, coin, source >= 1 ? source : getOperator());
	}

	@Override
	public void buy(String item, int number, double price) {
		UMGameAgent.buy(item, number, price);
	}

	@Override
	public void use(String item, int number, double price) {
		// Unlike buy, the price is divided by 100 before forwarding, so 1000 is reported as 10.0.
		UMGameAgent.use(item, number, price/100.0);
	}

	@Override
	public void event(String eventId, int value) {
		UMGameAgent.onEventDuration(context, eventId, value);
	}

	@Override
	public void event(String eventId, String label) {
		UMGameAgent.onEvent(context, eventId, label);
	}

	@Override
	public void event(String eventId, HashMap map) {
		UMGameAgent.onEvent(context, eventId, map);
	}

	@Override
	public void event(String eventId, HashMap map, int du) {
		// Writes the duration into the caller's own map as a string under "__ct__", so the map
		// passed in is changed.
		map.put("__ct__", String.valueOf(du));
		UMGameAgent.onEvent(context, eventId, map);
	}

	@Override
	public void startLevel(String level) {
		UMGameAgent.startLevel(level);
	}

	@Override
	public void finishLevel(String level) {
		UMGameAgent.finishLevel(level);
	}

	@Override
	public void failLevel(String level) {
		UMGameAgent.failLevel(level);
	}

	@Override
	public void bonus(double coin, int trigger) {
		UMGameAgent.bonus(coin, trigger);
	}
	
	/**
	 * Maps the carrier string from MixUtils to a source code, and any other carrier value gives
	 * 99.
	 */
	public int getOperator() {
        String op = MixUtils.getOperator(context);

        return op.equals("cmcc")? 5 : (op.equals("cucc")? 6 : (op.equals("ctcc")? 7 : 99));
        
        //  5 （中国移动） 6 （中国联通）7 （中国电信）
	}
}
