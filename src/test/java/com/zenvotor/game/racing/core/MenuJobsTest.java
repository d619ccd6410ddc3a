/*
 * Plays the menu from a fresh install through PlayTestBase: the cover and its toggles, the daily
 * reward, the level carousel, the shop, car select, the driver choice and the sale pack. Each test
 * taps actors found by text in the device's screen dump, runs frames, then checks state through
 * SaveData, MenuScreen's fields, the ShadowLog ad messages and UMGameAgent.calls. Level select is
 * reached with 400 coins, which the gold figures below start from.
 */
package com.zenvotor.game.racing.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.umeng.analytics.game.UMGameAgent;

/** The menu's jobs (notes/jobs.md, section B), played from the start. */
public class MenuJobsTest extends PlayTestBase {
	private MenuScreen menu() {
		return (MenuScreen) screen();
	}

	/**
	 * Taps a raw screen point rather than a named actor, then runs 60 frames for the tap's
	 * effects.
	 */
	private void tapAt(float x, float y) {
		device.tap(x, y);
		device.ticks(60);
	}

	/** Lets a cloud sweep end and the stage take input again. */
	private void settle() throws InterruptedException {
		// Waits up to 600 frames for the cloud layer to leave and an input processor to be set
		// again; tests call it after each panel switch, before their next tap.
		until("the sweep's end", () -> !shows("CloudLayer") && Gdx.input.getInputProcessor() != null, 600);
	}

	private boolean adScreen(int n) {
		// The whole message must match, so screen 3 does not also match a longer number that
		// starts with 3.
		return ShadowLog.getLogs().stream().anyMatch(l -> ("ShowScreen:" + n).equals(l.msg));
	}

	private boolean stat(String call) {
		// A prefix match, so a call can be checked by its name and leading arguments only.
		return UMGameAgent.calls.stream().anyMatch(c -> c.startsWith(call));
	}

	@Test
	public void theCoverReportsItsAdAndPlaySweepsToLevelSelect() throws Exception {
		toCover();
		// Reaching the cover alone reports ad screen 0.
		assertTrue(adScreen(0));

		tapOn("button_text_start");
		// The state is already LEVEL and the start button gone while the cloud sweep is still on
		// screen.
		assertTrue(shows("CloudLayer"));
		assertFalse(shows("button_text_start"));
		assertEquals(MenuState.LEVEL, menu().currentState);
		assertTrue(shows("levelsGroup") && shows("LevelPanel"));
	}

	@Test
	public void theSoundAndMusicTogglesSwitchAndAreSaved() throws Exception {
		toCover();
		Preferences sound = Gdx.app.getPreferences(".dngame.sound");
		tapOn("texture_regions=sound");
		tapOn("texture_regions=music");

		// Checked shows "soundoff"/"musicoff": the flags then mean off.
		assertTrue(menu().coverPanel.soundButton.isChecked() && sound.getBoolean("sound"));
		assertTrue(menu().coverPanel.musicButton.isChecked() && sound.getBoolean("music"));
		// With sound off, playSound returns -1.
		assertEquals(-1, SoundManager.getInstance().playSound(0));

		tapOn("texture_regions=sound");
		assertFalse(menu().coverPanel.soundButton.isChecked() || sound.getBoolean("sound"));
		assertTrue(SoundManager.getInstance().playSound(0) != -1);
	}

	@Test
	public void aNewDayShowsTheDailyRewardAndItsTileAddsThatDaysCoins() throws Exception {
		// Whole days since the epoch; a last login one day back with two logins makes this start
		// the third login.
		int today = (int) (System.currentTimeMillis() / 86400000L);
		SaveData.setLastLogin(today - 1);
		SaveData.setLogins(2);
		toCover();
		tapOn("button_text_start");
		until("the daily reward", () -> shows("DailyRewardDialog"), 120);
		device.ticks(30);

		float[] tile = find("frame-bg-daily2");
		// Only the tile's width and height come from the dump; its centre is taken from the fixed
		// point (485, 250).
		tapAt(485 + tile[2] / 2, 250 + tile[3] / 2);
		// The starting 200 coins plus the third day's 500.
		assertEquals(200 + 500, SaveData.getGold());
		assertEquals(3, SaveData.getLogins());
		assertEquals(today, SaveData.getLastLogin());
		assertTrue(stat("bonus 500.0 1"));
		until("the dialog's exit", () -> !shows("DailyRewardDialog"), 120);
	}

	@Test
	public void levelSelectSwipesKeepsALevelLockedWithoutCoinsAndGoesBack() throws Exception {
		toLevelSelect();
		// A 300-pixel drag to the left moves the carousel one step, to level 1, whose icon then
		// sits left of x 300.
		device.drag(500, 200, 200, 200);
		device.ticks(30);
		assertEquals(1, menu().carousel.currentIndex);
		assertTrue(find("region=menu-level1")[0] < 300);

		// 400 coins, the level costs 500: it stays locked; the code shows no message for it.
		tapOn("region=menu-level1");
		assertFalse(SaveData.isStageUnlocked(1));
		assertEquals(400, SaveData.getGold());
		assertFalse(shows("CarSelectGroup"));

		// The opposite drag goes back to index 0.
		device.drag(200, 200, 500, 200);
		device.ticks(30);
		assertEquals(0, menu().carousel.currentIndex);
		tapOn("button-text-back");
		settle();
		assertEquals(MenuState.COVER, menu().currentState);
		assertTrue(shows("button_text_start") && !shows("levelsGroup"));
	}

	@Test
	public void theShopSellsACoinPackThatUnlocksALevelToPlay() throws Exception {
		toLevelSelect();
		tapOn("button-text-shop");
		settle();
		assertTrue(adScreen(3));
		assertTrue(shows("ShopGroup") && !shows("levelsGroup"));

		tapOn("region=shop-coin-1");
		// Left open for ten seconds, the panel still waits for a tap.
		device.ticks(600);
		assertTrue(shows("CoinPurchasePanel"));
		assertEquals(400, SaveData.getGold());
		tapOn("button-ok-up");
		assertFalse(shows("CoinPurchasePanel"));
		// 400 plus the pack's 1000.
		assertEquals(1400, SaveData.getGold());
		assertTrue(stat("onEvent pay {") && stat("onEvent pay_ok") && stat("pay 2.0 0.0"));

		tapOn("button-text-back");
		settle();
		assertTrue(shows("levelsGroup") && !shows("ShopGroup"));
		device.drag(500, 200, 200, 200);
		device.ticks(30);
		// The first tap on the locked level spends 500 to unlock it, 1400 - 500 = 900; the second
		// tap enters it.
		tapOn("region=menu-level1");
		assertTrue(SaveData.isStageUnlocked(1));
		assertEquals(900, SaveData.getGold());

		tapOn("region=menu-level1");
		settle();
		assertEquals(MenuState.CAR, menu().currentState);
		assertEquals(1, menu().currentLevel);
		assertTrue(shows("CarSelectGroup") && !shows("levelsGroup"));
	}

	@Test
	public void carSelectBrowsesUnlocksACarWithCoinsAndStartsTheRace() throws Exception {
		toCarSelect();
		// The tap at (680, 140) moves the selection to car 1, still locked; tapping the car buys
		// it, 400 - 100 = 300.
		tapAt(680, 140);
		assertEquals(1, GameRuntime.carIndex);
		tapOn("region=car1");
		assertTrue(SaveData.isCarUnlocked(1));
		assertEquals(300, SaveData.getGold());

		// A 400-pixel drag to the left advances one car; the opposite drag goes back.
		device.drag(600, 200, 200, 200);
		device.ticks(60);
		assertEquals(2, GameRuntime.carIndex);
		device.drag(200, 200, 600, 200);
		device.ticks(60);
		assertEquals(1, GameRuntime.carIndex);

		// The tap at (400, 195) starts the race: the loading screen opens and level 0's start is
		// reported.
		tapAt(400, 195);
		assertTrue(screen() instanceof LoadingScreen);
		assertTrue(UMGameAgent.calls.contains("startLevel 0"));
	}

	@Test
	public void theGirlDriverIsBoughtWithCoinsAndEitherDriverChosen() throws Exception {
		SaveData.addGold(1000, true);
		toCarSelect();
		tapOn("button-drivergirl-lock");
		// Buying the girl also selects her; isDriver stays true only while the boy is chosen.
		assertTrue(SaveData.isGirl());
		assertFalse(SaveData.isDriver());
		assertEquals(900, SaveData.getGold());

		tapOn("button-driverboy-normal");
		assertTrue(SaveData.isDriver());
		tapOn("button-drivergirl-normal");
		assertFalse(SaveData.isDriver());

		tapOn("button-text-shop");
		settle();
		assertTrue(adScreen(3) && shows("ShopGroup") && !shows("CarSelectGroup"));
		tapOn("button-text-back");
		settle();
		assertTrue(shows("CarSelectGroup"));

		tapOn("button-text-back");
		settle();
		assertEquals(MenuState.LEVEL, menu().currentState);
		assertTrue(shows("levelsGroup") && !shows("CarSelectGroup"));
	}

	@Test
	public void theSalePackCancelsOrPaysAndUnlocksTheNextCarAndStage() throws Exception {
		toCarSelect();
		// Two taps step the selection to car 2.
		tapAt(680, 140);
		tapAt(680, 140);
		assertEquals(2, GameRuntime.carIndex);
		tapOn("region=sale");
		// Exit cancels: nothing is sold and no pay event is recorded.
		tapOn("button-exit-up");
		assertFalse(shows("SalePanel") || SaveData.isSale() || stat("onEvent pay"));
		assertEquals(400, SaveData.getGold());

		tapOn("region=sale");
		tapOn("button-ok-up");
		// The pack unlocks car 1 and stage 1 and adds 10000 coins, 400 + 10000.
		assertTrue(SaveData.isSale() && SaveData.isCarUnlocked(1) && SaveData.isStageUnlocked(1));
		// The car on screen stays locked.
		assertFalse(SaveData.isCarUnlocked(2));
		assertEquals(10400, SaveData.getGold());
		assertTrue(stat("onEvent pay {") && stat("onEvent pay_ok") && stat("pay 10.0 0.0"));
		// Once bought, the sale badge is gone.
		assertFalse(shows("region=sale"));
	}
}
