package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Plain stand-in for the Umeng game analytics SDK (not served by any reachable registry): only the
 * members StatsServiceImpl calls. Each call is logged and recorded with its values; nothing is sent.
 */
public class UMGameAgent {
	/** The calls so far, one line each: the method name and its values. */
	public static final List<String> calls = new ArrayList<String>();

	private static void record(String call) {
		calls.add(call);
		Log.i("UMGameAgent", call);
	}

	public static void init(Context context) { record("init"); }

	public static void updateOnlineConfig(Context context) { record("updateOnlineConfig"); }

	public static void onResume(Context context) { record("onResume"); }

	public static void onPause(Context context) { record("onPause"); }

	public static void pay(double money, double coin, int source) { record("pay " + money + " " + coin + " " + source); }

	public static void buy(String item, int number, double price) { record("buy " + item + " " + number + " " + price); }

	public static void use(String item, int number, double price) { record("use " + item + " " + number + " " + price); }

	public static void onEventDuration(Context context, String id, long duration) { record("onEventDuration " + id + " " + duration); }

	public static void onEvent(Context context, String id, String label) { record("onEvent " + id + " " + label); }

	public static void onEvent(Context context, String id, Map<String, String> map) { record("onEvent " + id + " " + map); }

	public static void startLevel(String level) { record("startLevel " + level); }

	public static void finishLevel(String level) { record("finishLevel " + level); }

	public static void failLevel(String level) { record("failLevel " + level); }

	public static void bonus(double coin, int trigger) { record("bonus " + coin + " " + trigger); }
}
