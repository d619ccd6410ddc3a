// Device stand-in for the phone's screen, clock, touch and back key: it feeds AndroidGraphics' renderer callbacks
// (surface created/changed, one onDrawFrame per frame with a fixed 16 ms frame time) the StandInGL, idles the main
// looper by one frame's length each frame, and sends touches (in the game's 800x480 layout, y up) and the back key.
package com.zenvotor.game.device;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

public final class Device {
	public static final long FRAME_MS = 16;
	public static final float WIDTH = 800, HEIGHT = 480;
	private static final Field LAST_FRAME_TIME = field("lastFrameTime");
	private static final Field PAUSE = field("pause");
	private static final Field DESTROY = field("destroy");

	public final AndroidApplication activity;
	public final AndroidGraphics graphics;
	public final StandInGL gl = new StandInGL();
	/** When set, each tick also lasts FRAME_MS of wall time (the game's loaders and back-key check run on real time). */
	public boolean pace;
	private int surfaceWidth, surfaceHeight;
	private long downTime;

	public Device(AndroidApplication activity) {
		this.activity = activity;
		this.graphics = (AndroidGraphics) activity.getGraphics();
		if (graphics == null) {
			throw new IllegalStateException("no graphics: initialize() failed in onCreate (MainActivity swallows the cause)");
		}
	}

	/** Surface of w x h pixels: the game's create() and resize(w, h) run here. */
	public void surface(int w, int h) {
		surfaceWidth = w;
		surfaceHeight = h;
		graphics.setGL20(gl.gl20);
		graphics.onSurfaceCreated(gl.gl10, null);
		graphics.onSurfaceChanged(gl.gl10, w, h);
	}

	/** One bare onDrawFrame: runnables posted with postRunnable, queued input, then render(). */
	public void frame() {
		graphics.onDrawFrame(gl.gl10);
	}

	/** One device-like frame: delta time FRAME_MS, then the main looper runs what is due within FRAME_MS. */
	public void tick() {
		long start = System.nanoTime();
		try {
			LAST_FRAME_TIME.setLong(graphics, start - FRAME_MS * 1_000_000L);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		frame();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
		long left = FRAME_MS - (System.nanoTime() - start) / 1_000_000L;
		if (pace && left > 0) {
			try {
				Thread.sleep(left);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public void ticks(int frames) {
		for (int i = 0; i < frames; i++) {
			tick();
		}
	}

	/** Touch down and up at (x, y) of the game's layout, one frame each. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		tick();
		touch(MotionEvent.ACTION_UP, x, y);
		tick();
	}

	/** Touch down at (x1, y1), move to (x2, y2) over ten frames, touch up there. */
	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		tick();
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			tick();
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		tick();
	}

	/** One touch event at (x, y) of the game's layout (y up), sent to the GL view in surface pixels (y down). */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		MotionEvent ev = MotionEvent.obtain(downTime, now, action, x * surfaceWidth / WIDTH, (HEIGHT - y) * surfaceHeight / HEIGHT, 0);
		try {
			graphics.getView().dispatchTouchEvent(ev);
		} finally {
			ev.recycle();
		}
	}

	/**
	 * One press of the back key, then a frame. MainActivity exits the process (System.exit) on a second press within
	 * a second of wall time: never call this twice within a second.
	 */
	public void back() {
		long t = SystemClock.uptimeMillis();
		activity.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
		activity.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
		tick();
	}

	/** What the current screen shows, one line per visible actor. */
	public String screen() {
		return ScreenPrint.print();
	}

	/**
	 * Runs activity lifecycle steps (e.g. controller.pause().stop().destroy()) while a second thread, standing in
	 * for the GL thread, draws the frame that AndroidGraphics' pause and destroy wait for (they wait for ever otherwise).
	 */
	public void lifecycle(Runnable step) {
		AtomicBoolean done = new AtomicBoolean();
		Thread glThread = new Thread(() -> {
			while (!done.get()) {
				try {
					if (PAUSE.getBoolean(graphics) || DESTROY.getBoolean(graphics)) {
						frame();
					} else {
						Thread.sleep(1);
					}
				} catch (IllegalAccessException | InterruptedException e) {
					return;
				}
			}
		}, "StandInGLThread");
		glThread.setDaemon(true);
		glThread.start();
		try {
			step.run();
		} finally {
			done.set(true);
		}
	}

	private static Field field(String name) {
		try {
			Field f = AndroidGraphics.class.getDeclaredField(name);
			f.setAccessible(true);
			return f;
		} catch (NoSuchFieldException e) {
			throw new IllegalStateException(e);
		}
	}
}
