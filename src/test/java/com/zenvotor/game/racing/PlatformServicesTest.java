/*
 * Robolectric tests of three platform services on a plain Activity: FreePayServiceImpl reporting a
 * purchase and its prices, StatsServiceImpl choosing a pay source from the SIM operator, and
 * AdServiceImpl rotating its interstitials. Each test builds its service directly on the shared
 * activity. Where work may be posted, the main looper is idled before the test reads what was
 * recorded: handler results, UMGameAgent.calls or ShadowLog messages.
 */
package com.zenvotor.game.racing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.umeng.analytics.game.UMGameAgent;
import com.zenvotor.game.common.StatsServiceImpl;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService.PayPoint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlatformServicesTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void purchaseReportsSuccessWithItsPointAndPrice() {
		FreePayServiceImpl pay = new FreePayServiceImpl(activity);
		final List<String> results = new ArrayList<String>();
		pay.pay(PayPoint.buy_2500, new IDNPayHandler() {
			public void onPayResult(PayPoint payPoint, int errCode, String errDesc) {
				results.add(payPoint.name() + " " + errCode + " [" + errDesc + "]");
			}
		});
		// Idling the main looper runs any work the service posted, so the handler has reported
		// before the list is read.
		shadowOf(activity.getMainLooper()).idle();

		// Success is error code 0 with an empty description, and the bought point is echoed back.
		assertEquals("[buy_2500 0 []]", results.toString());
		assertEquals(2.0f, pay.getPrice(PayPoint.buy_1000), 0f);
		assertEquals(0f, pay.getPrice(PayPoint.none), 0f);
	}

	@Test
	public void paySourceBelowOneComesFromTheSimOperator() {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		StatsServiceImpl stats = new StatsServiceImpl(activity);
		// Each pair is a SIM operator and the source expected for it; the last operator, not among
		// the others, expects 99.
		String[][] cases = {{"46002", "5"}, {"46001", "6"}, {"46011", "7"}, {"31026", "99"}};
		for(String[] c : cases) {
			shadowOf(tm).setSimOperator(c[0]);
			stats.pay(6, 600, 0);
			assertEquals("pay 6.0 600.0 " + c[1], UMGameAgent.calls.get(UMGameAgent.calls.size() - 1));
		}
		// A source of 3 is passed through unchanged, so the SIM operator is consulted only for a
		// source below one.
		stats.pay(6, 600, 3);
		assertEquals("pay 6.0 600.0 3", UMGameAgent.calls.get(UMGameAgent.calls.size() - 1));
	}

	@Test
	public void interstitialsRotateOverTheFourUnits() {
		AdServiceImpl ads = new AdServiceImpl(activity);
		ShadowLog.clear();
		for(int i = 0; i < 5; i++) {
			// i % 4 asks for screens 0, 1, 2, 3, 0, so the fifth call checks that the rotation
			// wraps back to the first unit.
			ads.onShowScreen(i % 4);
		}
		shadowOf(activity.getMainLooper()).idle();

		List<String> shown = new ArrayList<String>();
		for(ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if(item.msg.startsWith("ShowAd:")) shown.add(item.msg);
		}
		assertEquals("[ShowAd:0, ShowAd:1, ShowAd:2, ShowAd:3, ShowAd:0]", shown.toString());
	}
}
