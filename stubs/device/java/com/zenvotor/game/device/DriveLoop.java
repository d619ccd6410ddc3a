// Device stand-in, the player: builds MainActivity under Robolectric on the Device, then plays the commands read
// from standard input, one a line, answering each. Started by DriveMain; the name does not end in Test, so the
// test run skips it.
package com.zenvotor.game.device;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.view.MotionEvent;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.zenvotor.game.racing.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class DriveLoop {
	private static final String HELP = "commands: tap X Y | down X Y | up X Y | drag X1 Y1 X2 Y2 | back | wait N | screen | quit (x 0..800, y 0..480 up)";

	@Test
	public void drive() throws Exception {
		PrintStream out = new PrintStream(System.out, true, "UTF-8");
		Host.configure();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Device device = new Device(activity);
		// Pacing keeps each frame at 16 ms of wall time, so the game's real-time loaders and its
		// back-key window get phone-like timing.
		device.pace = true;
		device.surface(800, 480);
		device.tick();
		out.println("ready " + state(device) + " -- " + HELP);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#")) {
				continue;
			}
			try {
				if (w[0].equals("quit")) {
					out.println("ok quit");
					return;
				}
				out.println(command(device, w));
			} catch (NumberFormatException e) {
				out.println("error " + line.trim() + ": not a number: " + e.getMessage());
			} catch (RuntimeException | Error e) {
				e.printStackTrace();
				out.println("error " + line.trim() + ": " + e);
			}
		}
	}

	private static String command(Device device, String[] w) {
		switch (w[0] + "/" + (w.length - 1)) {
		case "tap/2":
			device.tap(num(w[1]), num(w[2]));
			break;
		case "down/2":
			device.touch(MotionEvent.ACTION_DOWN, num(w[1]), num(w[2]));
			device.tick();
			break;
		case "up/2":
			device.touch(MotionEvent.ACTION_UP, num(w[1]), num(w[2]));
			device.tick();
			break;
		case "drag/4":
			device.drag(num(w[1]), num(w[2]), num(w[3]), num(w[4]));
			break;
		case "back/0": {
			int toasts = ShadowToast.shownToastCount();
			// A second back within a second of wall time exits the process in the middle of this
			// command, and DriveMain's shutdown hook then reports it.
			device.back();
			return "ok back " + state(device) + (ShadowToast.shownToastCount() > toasts ? " toast=\"" + ShadowToast.getTextOfLatestToast() + "\"" : "");
		}
		case "wait/1":
			device.ticks(Integer.parseInt(w[1]));
			break;
		case "screen/0":
			return device.screen() + "ok screen";
		default:
			return "error unknown command: " + String.join(" ", w) + " -- " + HELP;
		}
		return "ok " + String.join(" ", w) + " " + state(device);
	}

	private static float num(String s) {
		return Float.parseFloat(s);
	}

	private static String state(Device device) {
		Object screen = Gdx.app.getApplicationListener() instanceof Game ? ((Game) Gdx.app.getApplicationListener()).getScreen() : null;
		return "frame=" + device.graphics.getFrameId() + " screen=" + (screen == null ? "none" : screen.getClass().getSimpleName());
	}
}
