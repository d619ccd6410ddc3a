// Device stand-in, the start program: runs DriveLoop (MainActivity under Robolectric, driven from standard input)
// and ends the process, whose GL and loader threads would keep it alive.
package com.zenvotor.game.device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public final class DriveMain {
	private static volatile boolean ending;

	private DriveMain() {
	}

	public static void main(String[] args) {
		// the game's own exit (MainActivity's second back within a second) ends the process in the middle of a command
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			if (!ending) {
				System.out.println("exit: the game ended the process");
			}
		}));
		Result result = new JUnitCore().run(DriveLoop.class);
		for (Failure f : result.getFailures()) {
			System.err.println(f.getTrace());
		}
		ending = true;
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
