package com.zenvotor.game.racing.core;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.umeng.analytics.game.UMGameAgent;
import com.zenvotor.game.device.Device;
import com.zenvotor.game.device.Host;
import com.zenvotor.game.racing.MainActivity;

/**
 * Starts MainActivity on the device stand-in, as a fresh install, and plays it the way a player
 * does: taps on what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayTestBase {
	protected MainActivity activity;
	protected Device device;

	@Before
	public void start() throws Exception {
		Host.configure();
		UMGameAgent.calls.clear();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// SaveData keeps the preferences of the first activity in a static field: give it this one's.
		Field prefs = SaveData.class.getDeclaredField("prefs");
		prefs.setAccessible(true);
		prefs.set(null, Gdx.app.getPreferences(".dngame"));
		// GameScreen's pause flag and Box2D world are static too: start unpaused with an empty world.
		GameScreen.paused = false;
		GameScreen.world = new World(new Vector2(0, -6), true);
		device = new Device(activity);
		device.surface(800, 480);
	}

	protected Screen screen() {
		return GameApplication.getInstance().getScreen();
	}

	/**
	 * Frames until the condition holds; fails after maxFrames. Each frame takes at least a
	 * millisecond, as the game's loader runs on real time.
	 */
	protected void until(String what, BooleanSupplier condition, int maxFrames) throws InterruptedException {
		for (int i = 0; i < maxFrames; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			device.tick();
			Thread.sleep(1);
		}
		assertTrue("not reached: " + what, condition.getAsBoolean());
	}

	/** Whether the screen shows a line with this text (a region name, a text, a class). */
	protected boolean shows(String what) {
		return device.screen().contains(what);
	}

	/** Bounds x, y, w, h of the first actor whose screen line holds this text. */
	protected float[] find(String what) {
		for (String line : device.screen().split("\n")) {
			int at = line.lastIndexOf(" at ");
			if (line.contains(what) && at > 0) {
				String[] w = line.substring(at + 4).split("[ ,x]+");
				return new float[] {Float.parseFloat(w[0]), Float.parseFloat(w[1]), Float.parseFloat(w[3]), Float.parseFloat(w[4])};
			}
		}
		fail("not on the screen: " + what + "\n" + device.screen());
		return null;
	}

	/** Taps the centre of what the screen shows under this text, then lets a second of frames run. */
	protected void tapOn(String what) {
		float[] r = find(what);
		device.tap(r[0] + r[2] / 2, r[1] + r[3] / 2);
		device.ticks(60);
	}

	/** From the start to the menu's cover. */
	protected void toCover() throws InterruptedException {
		until("the cover", () -> screen() instanceof MenuScreen && shows("button_text_start"), 5000);
	}

	/** From the start to level select, the first day's reward claimed. */
	protected void toLevelSelect() throws InterruptedException {
		toCover();
		tapOn("button_text_start");
		device.ticks(60);
		tapOn("frame-bg-daily2");
		until("level select", () -> !shows("DailyRewardDialog") && shows("levelsGroup") && !shows("CloudLayer") && Gdx.input.getInputProcessor() != null, 600);
	}

	/** From the start to car select of the first level. */
	protected void toCarSelect() throws InterruptedException {
		toLevelSelect();
		tapOn("region=icon-play");
		until("car select", () -> shows("CarSelectGroup") && !shows("LevelSelectGroup") && !shows("CloudLayer") && Gdx.input.getInputProcessor() != null, 600);
	}

	/** From the start into a race on the first level with the first car. */
	protected void toRace() throws InterruptedException {
		toCarSelect();
		tapOn("region=icon-play");
		until("the race", () -> screen() instanceof GameScreen && shows("RacingVehicle"), 5000);
	}
}
