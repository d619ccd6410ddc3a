package com.zenvotor.game.common;

import android.content.Context;
import android.telephony.TelephonyManager;

public class MixUtils {
	/**
	 * Maps the SIM operator (MCC+MNC) to "cmcc", "cucc" or "ctcc". Any other operator, or no SIM,
	 * gives an empty string, never null.
	 */
	public static String getOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm == null ? null : tm.getSimOperator();
		
		if(op == null) {
			return "";
		}
		else if(op.equals("46000") || op.equals("46002") || op.equals("46007") || op.equals("46008")) {
			return "cmcc";
		}
		else if(op.equals("46001") || op.equals("46006") || op.equals("46009")) {
			return "cucc";
		}
		else if(op.equals("46003") || op.equals("46005") || op.equals("46011")) {
			return "ctcc";
		}
		
		return "";
	}
}
