/*
 * Ad hook the game calls with one of the screen ids below when that screen appears.
 */
package com.zenvotor.game.plat;

public interface IDNAdService {
	public final static int SCREEN_COVER = 0;

	public final static int SCREEN_PAUSE = 1;

	public final static int SCREEN_DIE = 2;
	
	public final static int SCREEN_SHOP = 3;

	public void onShowScreen(int screenId);
}
