/*
 * Drives races on level 0 with car 0 to check the set-up, the pedals, items, pick-ups, fuel,
 * zombies and the boss, stunt rewards, tips, a very long drive and the goal. Touches go to fixed
 * screen points: the gas and brake pedals at y 70, the three item buttons at x 42. The place
 * helper moves the car by translating it through RacingCar; driveUntil then holds the gas in
 * 20-frame steps and answers any pausing tip with OK. Assertions read GameRuntime's distance and
 * carX, RaceProgressBar's static star counts, SaveData gold and the recorded calls.
 */
package com.zenvotor.game.racing.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;

import android.view.MotionEvent;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.umeng.analytics.game.UMGameAgent;

/** The race jobs (notes/jobs.md 28-42) on level 0 with car 0: pedals at (710,70) and (90,70), items at x 42. */
public class RaceJobsTest extends PlayTestBase {
	/**
	 * Points on the 800x480 surface: pedals at the bottom corners, items stacked at x 42 with
	 * speed on top, then gas, then the bomb.
	 */
	private static final float GAS = 710, BRAKE = 90, PEDAL_Y = 70, ITEM_X = 42, SPEED_Y = 372, GAS_Y = 302, BOOM_Y = 232;

	private GameScreen race() {
		return (GameScreen) screen();
	}

	private RacingCar car() throws Exception {
		// The car field is private to RacingVehicle, so it is read by reflection.
		Field car = RacingVehicle.class.getDeclaredField("car");
		car.setAccessible(true);
		return (RacingCar) car.get(race().getCarState());
	}

	private Array<Body> bodies() {
		Array<Body> bodies = new Array<>();
		GameScreen.world.getBodies(bodies);
		return bodies;
	}

	/** A tester's cheat: moves the car's bodies, at rest, to this distance in metres and this much higher. */
	private void place(float metres, float up) throws Exception {
		// carX / 100 is the car's position in the metres used here, so translating by the
		// difference lands the car at the target: from 120 metres, place(515, 1) moves it 395
		// along and 1 up.
		car().translate(new Vector2(metres - GameRuntime.carX / 100, up));
		for (Body b : bodies()) {
			// Only bodies whose user data is this car's vehicle are stopped; other bodies keep
			// their motion.
			if (b.getUserData() == race().getCarState()) {
				b.setLinearVelocity(0, 0);
				b.setAngularVelocity(0);
			}
		}
	}

	private void hold(float x, int frames) {
		device.touch(MotionEvent.ACTION_DOWN, x, PEDAL_Y);
		device.ticks(frames);
		device.touch(MotionEvent.ACTION_UP, x, PEDAL_Y);
		// One more frame runs after the release, before the next press.
		device.tick();
	}

	/** Holds the gas pedal until done or about frames frames pass, answering OK to the tips that pause the race. */
	private void driveUntil(BooleanSupplier done, int frames) {
		// The goal is checked only between 20-frame holds, so driving overshoots it by up to 20
		// frames; frames counts held frames.
		for (int i = 0; i < frames && !done.getAsBoolean(); i += 20) {
			// A paused race would keep the car still, so OK dismisses the tip and the next hold
			// drives again.
			if (GameScreen.paused && (shows("CallbackDialog") || shows("PopupDialog"))) {
				tapOn("button-ok-up");
			}
			hold(GAS, 20);
		}
	}

	private float angle() throws Exception {
		return car().chassis.getAngle();
	}

	@Test
	public void theRaceSetsUpCarTrackAndHud() throws Exception {
		toRace();

		int carBodies = 0, ground = 0;
		for (Body b : bodies()) {
			carBodies += b.getUserData() == race().getCarState() ? 1 : 0;
			// 262144 is 0x00040000, the value VehicleGroundRayCallback treats as ground; here it
			// is read from each body's first fixture.
			ground += Integer.valueOf(262144).equals(b.getFixtureList().first().getUserData()) ? 1 : 0;
		}
		// At least three bodies carry the car's vehicle, and at least one ground body exists.
		assertTrue(carBodies >= 3 && ground > 0);
		device.ticks(5);
		for (String part : new String[] {"TrackActor", "clay-0.jpg", "floor-0.png", "stage0.png", "text=\"400\"", "fuel-bg", "FuelBar",
				"icon-boom", "icon-oil", "icon-speed", "RaceProgressBar", "icon-cursor"}) {
			assertTrue(part, shows(part));
		}
		// A coin on the progress bar for each distance reward, beside the HUD's gold coin.
		assertEquals(GameConfig.mileageRewardMeters[0].length + 1, device.screen().split("region=icon-coin ").length - 1);
		assertTrue(UMGameAgent.calls.contains("startLevel 0"));
	}

	@Test
	public void thePedalsDriveBrakeReverseAndTurnInTheAir() throws Exception {
		toRace();
		// 180 frames of gas take the car past carX 800; 240 of brake then reverse it more than 100
		// behind.
		hold(GAS, 180);
		float x = GameRuntime.carX;
		assertTrue("drove " + x, x > 800);
		hold(BRAKE, 240);
		assertTrue("reversed to " + GameRuntime.carX, GameRuntime.carX < x - 100);

		// Ten metres up the car is in the air, where 20 frames of brake lower the chassis angle
		// and gas raises it, each by over 0.2 radians.
		place(30, 10);
		float a = angle();
		hold(BRAKE, 20);
		assertTrue(angle() < a - 0.2f);
		a = angle();
		hold(GAS, 20);
		assertTrue(angle() > a + 0.2f);
	}

	@Test
	public void itemsCostTheirCoinsAndAreRefusedWithoutThem() throws Exception {
		toRace();
		// Sets gold to exactly 5, below every item's price, so all three taps are refused and
		// nothing is spent.
		SaveData.addGold(5 - (int) SaveData.getGold(), true);
		device.tap(ITEM_X, SPEED_Y);
		device.tap(ITEM_X, GAS_Y);
		device.tap(ITEM_X, BOOM_Y);
		assertEquals(5, SaveData.getGold());
		assertFalse(ItemSlots.speedSlot.active || ItemSlots.gasSlot.active || ItemSlots.boomSlot.active);

		// 395 more restores 400.
		SaveData.addGold(395, true);
		float x = GameRuntime.carX;
		device.tap(ITEM_X, SPEED_Y);
		device.ticks(60);
		assertTrue("nitro pushed the car to " + GameRuntime.carX, ItemSlots.speedSlot.active && GameRuntime.carX > x + 200);
		// Fuel is dropped to 0.3 so the gas item's refill to 1 shows.
		race().getInputHandler().fuelGauge.fuelLevel = 0.3f;
		device.tap(ITEM_X, GAS_Y);
		assertEquals(1, race().getInputHandler().fuelGauge.getFuelLevel(), 0.01);
		device.tap(ITEM_X, BOOM_Y);
		assertTrue(ItemSlots.boomSlot.active);
		SaveData.loadGold();
		// 400 minus 10 for speed, 50 for gas and 20 for the bomb leaves 320.
		assertEquals(400 - 10 - 50 - 20, SaveData.getGold());
		assertTrue(UMGameAgent.calls.containsAll(Arrays.asList("use speed 1 0.1", "use gas 1 0.5", "use boom 1 0.2")));
	}

	@Test
	public void aPickUpOnTheTrackGivesTheBombFree() throws Exception {
		toRace();
		// From 515 m the car drives on to a bomb pick-up; gold not falling and no use boom call
		// show it came free.
		place(515, 1);
		long gold = SaveData.getGold();
		driveUntil(() -> ItemSlots.boomSlot.active, 600);

		assertTrue(ItemSlots.boomSlot.active && SaveData.getGold() >= gold);
		assertFalse(UMGameAgent.calls.toString().contains("use boom"));
	}

	@Test
	public void aPickUpOnTheHillAt126mTurnsNitroOnFree() throws Exception {
		toRace();
		driveUntil(() -> ItemSlots.speedSlot.active, 1500);

		// The nitro pick-up is met between 120 and 140 m.
		assertTrue("at " + GameRuntime.distance, ItemSlots.speedSlot.active && GameRuntime.distance >= 120 && GameRuntime.distance < 140);
		assertFalse(UMGameAgent.calls.toString().contains("use speed"));
	}

	@Test
	public void fuelDrainsRefillsFromACanAndAnEmptyTankOffersGasOrEndsTheRun() throws Exception {
		toRace();
		FuelBar fuel = race().getInputHandler().fuelGauge;
		hold(GAS, 120);
		assertTrue(fuel.getFuelLevel() < 1);
		// At 0.19 the low-fuel tip shows; at 0.005 the race pauses on the empty-tank offer.
		fuel.fuelLevel = 0.19f;
		device.tick();
		assertTrue(shows("燃油即将耗尽"));
		fuel.fuelLevel = 0.005f;
		device.tick();
		assertTrue(GameScreen.paused && shows("油料耗尽"));
		long gold = SaveData.getGold();
		tapOn("button-ok-up");
		// OK buys gas for 50 coins and refills the tank past 0.9.
		assertTrue(!GameScreen.paused && fuel.getFuelLevel() > 0.9f && SaveData.getGold() == gold - 50);

		device.ticks(70);
		// From 100 m with half a tank, driving on meets the can at 110 m and refills above 0.9.
		place(100, 1);
		fuel.fuelLevel = 0.5f;
		driveUntil(() -> fuel.getFuelLevel() > 0.9f, 600);
		assertTrue("the can at 110 m, at " + GameRuntime.distance, fuel.getFuelLevel() > 0.9f);

		fuel.fuelLevel = 0.005f;
		device.ticks(2);
		// The low-fuel tip shows again, its hand swinging as the first time.
		Field hand = TipPanel.class.getDeclaredField("handImage");
		hand.setAccessible(true);
		// Exactly one action on the hand: its swing started again on the second showing, neither
		// missing nor doubled.
		assertEquals(1, ((Image) hand.get(race().getInputHandler().tipPanel)).getActions().size);
		tapOn("button-exit-up");
		// Exit on the empty-tank offer ends the run.
		assertTrue(race().getInputHandler().gameOver);
	}

	@Test
	public void zombiesPayTheirRewardAndABossBlocksTheCarUntilTheBomb() throws Exception {
		toRace();
		long gold = SaveData.getGold();
		driveUntil(() -> SaveData.getGold() > gold, 900);
		// The first zombie pays between 40 and 100 m, in a multiple of 10 coins.
		assertTrue("at " + GameRuntime.distance, GameRuntime.distance >= 40 && GameRuntime.distance < 100);
		assertEquals(0, (SaveData.getGold() - gold) % 10);
		assertTrue(EffectPool.getInstance().hasChildren());

		// From 536 m the boss keeps the car short of 552 m and its tip shows.
		place(536, 1);
		driveUntil(() -> false, 300);
		assertTrue("blocked at " + GameRuntime.distance, GameRuntime.distance < 552);
		assertTrue(shows("炸死BOSS"));
		long before = SaveData.getGold();
		device.tap(ITEM_X, BOOM_Y);
		driveUntil(() -> GameRuntime.distance > 560, 600);
		assertTrue(GameRuntime.distance > 560 && RaceProgressBar.star1Earned > 0);
		// The bomb costs 20 and the boss pays 500.
		assertEquals(before - 20 + 500, SaveData.getGold());
	}

	/**
	 * Over the jump at 254 m on gas. Off the jump gas turns the car over (the flip) and on until it is nearly
	 * upright; in the air before and after, the pedals keep it level. Each reward pays on the frame it comes and
	 * shows its image (big air's when both come at once).
	 */
	private void jump() throws Exception {
		// groundContacts is private; 0 contacts means the car is in the air.
		Field ground = RacingVehicle.class.getDeclaredField("groundContacts");
		ground.setAccessible(true);
		float held = 0;
		for (int i = 0; i < 900 && GameRuntime.distance < 300; i++) {
			// atan2 of the sine and cosine folds the angle into -pi to pi, so whole turns already
			// made do not count.
			float a = (float) Math.atan2(Math.sin(angle()), Math.cos(angle()));
			boolean air = ground.getInt(race().getCarState()) == 0;
			// From 250 m until the first flip is counted, the gas stays held to turn the car over.
			boolean flipping = GameRuntime.distance >= 250 && RaceProgressBar.star2Earned == 0;
			// Gas on the ground, while flipping, or nose below -0.5; brake above 0.15; otherwise
			// no pedal. In the air at 0.3 after the flip, brake is pressed.
			float pedal = !air || flipping || a < -0.5f ? GAS : a > 0.15f ? BRAKE : 0;
			// Touches are sent only when the choice changes, the old pedal released before the new
			// one is pressed.
			if (pedal != held) {
				if (held != 0) {
					device.touch(MotionEvent.ACTION_UP, held, PEDAL_Y);
				}
				if (pedal != 0) {
					device.touch(MotionEvent.ACTION_DOWN, pedal, PEDAL_Y);
				}
				held = pedal;
			}
			long gold = SaveData.getGold();
			int flips = RaceProgressBar.star2Earned, airs = RaceProgressBar.star3Earned;
			device.tick();
			flips = RaceProgressBar.star2Earned - flips;
			airs = RaceProgressBar.star3Earned - airs;
			if (flips + airs > 0) {
				// Gold rises on that very frame: 50 per flip and 100 per air reward.
				assertEquals(gold + 50 * flips + 100 * airs, SaveData.getGold());
				assertTrue(shows(airs > 0 ? "fly-reward" : "flip-reward"));
			}
		}
		// Releases any pedal still held when the loop ends.
		if (held != 0) {
			device.touch(MotionEvent.ACTION_UP, held, PEDAL_Y);
		}
	}

	@Test
	public void stuntsDistanceCoinsAndTipsPay() throws Exception {
		toRace();
		// By 101 m the first distance milestone has paid and the nitro tip shows.
		driveUntil(() -> GameRuntime.distance >= 101, 900);
		assertTrue(shows("milestone-reward") && shows("使用氮气加速"));
		assertEquals(1, RaceProgressBar.scoreReached);

		driveUntil(() -> GameScreen.paused, 600);
		assertTrue(shows("陡坡危险"));
		tapOn("button-ok-up");
		jump();
		assertTrue(RaceProgressBar.star2Earned > 0 && RaceProgressBar.star3Earned > 0);
		// The car lands and drives on to the next tip.
		driveUntil(() -> GameScreen.paused, 600);
		assertTrue(shows("氮气加速一飞冲天"));
		tapOn("button-ok-up");
		assertTrue(GameScreen.paused && shows("tips-ctrl-gas"));
		tapOn("button-ok-up");
		assertFalse(GameScreen.paused);
	}

	@Test
	public void drivingPastThreeTrackLengthsGoesOn() throws Exception {
		// A player past the goal already: no goal dialog on the way.
		SaveData.saveBest(0, GameConfig.zombieCosts[1]);
		toRace();
		place(440, 1);
		driveUntil(() -> GameRuntime.distance > 445, 300);
		// trackWidth / 100 is one track length in metres, so 3.5 lengths lies past the third.
		float far = 3.5f * GameRuntime.trackWidth / 100;
		place(far, 1);
		// As on a phone, a GL thread draws the frames: a frozen game never ends them.
		Thread gl = new Thread(() -> {
			for (int i = 0; i < 30; i++) {
				device.frame();
			}
		});
		gl.setDaemon(true);
		gl.start();
		gl.join(10000);
		// The thirty frames must all finish within 10 seconds; a thread still alive means a frame
		// never returned.
		assertFalse("the game froze", gl.isAlive());

		// The bomb clears the way, then the car must drive on more than 5 m.
		device.tap(ITEM_X, BOOM_Y);
		driveUntil(() -> GameRuntime.distance > far + 5, 300);
		assertTrue(GameRuntime.distance > far + 5);
	}

	/** Drives to the goal of level 0 (1500 m); the bomb clears the boss the spawner puts just ahead of the placed car. */
	private void toGoal() throws Exception {
		toRace();
		// Placed 20 m before the 1500 m goal; the first drive answers a tip if one has paused the
		// race.
		place(1480, 1);
		driveUntil(() -> !GameScreen.paused, 100);
		device.tap(ITEM_X, BOOM_Y);
		driveUntil(() -> shows("tips-milestone"), 600);
		driveUntil(() -> shows("NewLevelDialog"), 600);
		// The goal's dialog announces the newly opened level.
		assertTrue(shows("新关卡已开启"));
		assertTrue(SaveData.getBest(0) >= GameConfig.zombieCosts[1]);
	}

	@Test
	public void theGoalOpensTheNextLevelAndOkGoesToTheMenu() throws Exception {
		toGoal();
		tapOn("button-ok-up");
		until("the menu", () -> screen() instanceof MenuScreen, 3000);
		assertTrue(UMGameAgent.calls.contains("finishLevel 0"));
		// Level select is built afresh from the menu assets loaded again, with the stars the race saved.
		assertTrue(shows("LevelSelectGroup") && !shows("CarSelectGroup"));
		int stars = SaveData.getBestStar(0);
		assertTrue(stars > 0);
		// One filled star region is shown per star the race saved.
		assertEquals(stars, device.screen().split("region=icon-star ").length - 1);
		// The level panel's first child is its background image, which must use background3.jpg.
		Image background = (Image) ((MenuScreen) screen()).levelPanel.getChildren().first();
		assertEquals(GameApplication.getInstance().getAssets().get("data/pic/background3.jpg", Texture.class),
				((TextureRegionDrawable) background.getDrawable()).getRegion().getTexture());
	}

	@Test
	public void afterTheGoalXDrivesOn() throws Exception {
		toGoal();
		int at = GameRuntime.distance;
		tapOn("button-exit-up");
		// Exit closes the goal dialog and the car drives on past the goal by more than 5 m.
		driveUntil(() -> GameRuntime.distance > at + 5, 300);
		assertTrue(GameRuntime.distance > at + 5);
	}
}
