/*
 * Plays a race to its end states: the pause menu, death by falling or by a head hit, the revive
 * dialog and its prices, the infinite-revive panel, the result panel with its counts, stars and
 * purchases, and the sale badge. Helpers move the car's bodies directly in the shared Box2D world,
 * so a death or a long flight happens on demand and the game's own checks act on the next frames.
 * Outcomes are read from GameScreen's static pause flag, the HUD stage, SaveData and the recorded
 * calls and log messages.
 */
package com.zenvotor.game.racing.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.utils.Array;
import com.umeng.analytics.game.UMGameAgent;

/** Jobs 43-52 and 24: pause, death, revive, the result panel and the in-race purchases. */
public class RaceEndJobsTest extends PlayTestBase {
	private HudStage hud() {
		return ((GameScreen) screen()).getInputHandler();
	}

	private Vector2 car() {
		return ((GameScreen) screen()).getCarState().getBodyPosition();
	}

	/** Turns the car's bodies about its chassis and lifts them, as a tester's cheat would (bridge planks carry Integer tags). */
	private void move(float angle, float lift) {
		// Copied first, as the chassis position changes while the bodies are moved.
		Vector2 c = car().cpy();
		Array<Body> bodies = new Array<Body>();
		GameScreen.world.getBodies(bodies);
		for (Body b : bodies) {
			// Only dynamic bodies within 5 units of the chassis and without an Integer tag move,
			// so the bridge planks stay.
			if (b.getType() == BodyType.DynamicBody && b.getPosition().dst(c) < 5 && !(b.getUserData() instanceof Integer)) {
				// Each body turns about the chassis centre, keeping the car's shape; zeroed
				// velocity keeps the jump from carrying momentum.
				Vector2 p = b.getPosition().cpy().sub(c).rotateRad(angle).add(c);
				b.setTransform(p.x, p.y + lift, b.getAngle() + angle);
				b.setLinearVelocity(0, 0);
			}
		}
	}

	/** Drops the car below y = -15; the game's own check ends the run and the death flow opens. */
	private void fall() {
		// A lift of -30 - y puts the chassis at y -30 from any height: at y 2 the lift is -32.
		move(0, -30 - car().y);
		device.ticks(60);
	}

	/** Holds the gas button for two seconds. */
	private void drive() {
		// Actions 0 and 1 are MotionEvent's ACTION_DOWN and ACTION_UP, so this presses and later
		// releases the gas.
		device.touch(0, 710, 70);
		device.ticks(120);
		device.touch(1, 710, 70);
	}

	private boolean logged(String message) {
		return ShadowLog.getLogs().stream().anyMatch(l -> message.equals(l.msg));
	}

	private boolean called(String prefix) {
		return UMGameAgent.calls.stream().anyMatch(c -> c.startsWith(prefix));
	}

	@Test
	public void pauseStopsTheRaceAndItsMenuResumesRestartsOrLeaves() throws Exception {
		toRace();
		drive();
		tapOn("PayButton");
		assertTrue(GameScreen.paused && shows("PauseMenu") && logged("ShowScreen:1"));
		Vector2 at = car().cpy();
		device.ticks(30);
		// Paused, the car stays put over 30 frames.
		assertEquals(at, car());

		tapOn("button-text-return");
		assertFalse(GameScreen.paused || shows("PauseMenu"));
		// Resuming brings the HUD back to full alpha.
		assertEquals(1, hud().hudGroup.getColor().a, 0);

		tapOn("PayButton");
		tapOn("button-text-restart");
		assertFalse(GameScreen.paused || shows("PauseMenu"));
		// Restart zeroes the distance and puts the car back behind where it was paused.
		assertTrue(GameRuntime.distance == 0 && car().x < at.x);
		assertEquals(1, hud().hudGroup.getColor().a, 0);

		tapOn("PayButton");
		tapOn("button-text-menu");
		until("level select", () -> screen() instanceof MenuScreen && shows("LevelSelectGroup"), 3000);
		assertTrue(UMGameAgent.calls.contains("finishLevel 0"));
	}

	@Test
	public void deathOffersARevivePricedByTheTable() throws Exception {
		toRace();
		fall();
		assertTrue(called("onEvent die_0_0") && logged("ShowScreen:2") && GameScreen.paused);
		// The first revive is free.
		assertTrue(shows("ReviveDialog") && shows("本次复活免费"));
		tapOn("button-ok-up");
		assertFalse(GameScreen.paused || hud().gameOver);
		// The free revive is recorded and costs no gold.
		assertTrue(car().y > -15 && SaveData.isFreeReceive() && SaveData.getGold() == 400);

		// A head hit: the car turned onto its roof.
		move((float) Math.PI, 1.5f);
		until("the head hit", () -> hud().gameOver, 120);
		device.ticks(60);
		assertTrue(shows("需消耗50金币"));
		tapOn("button-ok-up");
		assertFalse(hud().gameOver);
		// The second revive costs 50 coins: 400 - 50.
		assertEquals(350, SaveData.getGold());

		// Leaves 10 coins, under the 50 a revive costs, so ok cannot revive: the run stays over,
		// with the menu button at x 20.
		SaveData.addGold(-340, true);
		device.ticks(60);
		fall();
		tapOn("button-ok-up");
		assertTrue(hud().gameOver && GameScreen.paused && find("button-text-menu")[0] == 20);
		assertEquals(10, SaveData.getGold());
	}

	@Test
	public void theInfiniteReviveIsBoughtThroughItsPanel() throws Exception {
		toRace();
		// The panel's own offer comes once the revives reach GameConfig.maxValue (9999).
		hud().reviveDialog.reviveCount = GameConfig.maxValue;
		fall();
		assertTrue(shows("InfinitePayPanel"));
		tapOn("button-ok-up");
		// The revive is reported as used once at price 0.
		assertTrue(called("onEvent pay_ok {paypoint=infinite") && UMGameAgent.calls.contains("use revive 1 0.0"));
		assertFalse(GameScreen.paused || hud().gameOver);
		assertTrue(SaveData.isReviveUsed(0));

		// Every later death on this level goes straight to the panel, whose revive is free.
		fall();
		assertFalse(shows("RewardPromptDialog"));
		tapOn("label-text-revive");
		assertFalse(hud().gameOver);
		// The panel's later revives spend no gold.
		assertEquals(400, SaveData.getGold());
	}

	@Test
	public void theResultPanelCountsUpSavesTheBestAndRestarts() throws Exception {
		toRace();
		drive();
		// Over two seconds in the air earns the air star and 100 gold.
		move(0, 40);
		// Waits up to 200 frames for the air star.
		until("the air star", () -> RaceProgressBar.star3Earned == 1, 200);
		fall();
		int distance = GameRuntime.distance;
		tapOn("button-exit-up");
		device.ticks(60);
		// The distance label counts up to the run's distance, and the gold label to the current
		// total.
		assertTrue(distance > 0 && shows("CountUpDistanceLabel text=\"" + distance + " M\""));
		assertTrue(shows("CountUpDistanceLabel text=\"" + (int) SaveData.getGold() + "\""));
		// Stars: the air star and, with 500 gold, the score star.
		assertEquals(2, device.screen().split("region=icon-star ").length - 1);
		// Five star slots in all: two filled and three hollow.
		assertEquals(3, device.screen().split("region=icon-star-hollow").length - 1);
		// The run's distance is saved as the level's best, with the new record shown.
		assertTrue(shows("region=new_record") && SaveData.getBest(0) == distance);

		tapOn("button-text-restart");
		assertFalse(GameScreen.paused || hud().gameOver || shows("ReviveDialog"));
		assertEquals(0, GameRuntime.distance);
	}

	@Test
	public void theResultPanelSellsAllLevelsAndReturnsToTheMenu() throws Exception {
		toRace();
		fall();
		tapOn("button-exit-up");
		tapOn("button-bg-pass-up");
		assertTrue(shows("UnlockAllPanel"));
		tapOn("button-ok-up");
		// Buying all levels unlocks stages 1 and 3.
		assertTrue(SaveData.isStageUnlocked(1) && SaveData.isStageUnlocked(3));

		tapOn("button-text-menu");
		until("level select", () -> screen() instanceof MenuScreen && shows("LevelSelectGroup"), 3000);
		assertTrue(UMGameAgent.calls.contains("finishLevel 0"));
	}

	@Test
	public void theSaleBadgeSellsThePackInTheRace() throws Exception {
		toRace();
		// The trailing " at" matches only the region named exactly sale, not a longer name
		// starting with it.
		tapOn("region=sale at");
		assertTrue(GameScreen.paused && shows("SalePanel"));
		tapOn("button-ok-up");
		assertFalse(GameScreen.paused || shows("region=sale at"));
		assertTrue(SaveData.isSale() && SaveData.isStageUnlocked(1) && SaveData.isCarUnlocked(1));
	}
}
