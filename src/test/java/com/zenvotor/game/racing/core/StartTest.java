/*
 * Checks the start: the cover shows its sound and music regions with all three services set and
 * debug off, and one back press there shows a toast but stays on a MenuScreen.
 */
package com.zenvotor.game.racing.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends PlayTestBase {
	@Test
	public void theStartReachesTheCoverWithItsServices() throws Exception {
		toCover();

		assertTrue(shows("texture_regions=sound"));
		assertTrue(shows("texture_regions=music"));
		GameApplication app = GameApplication.getInstance();
		assertTrue(app.getPayService() != null && app.getStatisticService() != null && app.getAdService() != null);
		// data/config/game sets debug=0 over the compiled-in 1.
		assertEquals(0, GameConfig.debugMode);
	}

	@Test
	public void theFirstBackShowsTheToast() throws Exception {
		toCover();
		// Press back only once: a second press within a second of wall time makes MainActivity
		// exit the process.
		device.back();

		assertEquals("再按一次返回键退出游戏！", ShadowToast.getTextOfLatestToast());
		assertTrue(screen() instanceof MenuScreen);
	}
}
