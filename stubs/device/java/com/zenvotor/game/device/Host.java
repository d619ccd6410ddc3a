// Device stand-in, host side: what Robolectric needs to know about the phone before the activity is built.
// Robolectric resets these after every test, so call configure() before each buildActivity.
package com.zenvotor.game.device;

import org.robolectric.shadows.ShadowMediaPlayer;

public final class Host {
	private Host() {
	}

	/**
	 * Every media file plays for an hour and prepares at once (Gdx.audio.newMusic fails without it). A short
	 * length makes the looping music flood the main looper with playback events.
	 */
	public static void configure() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
	}
}
