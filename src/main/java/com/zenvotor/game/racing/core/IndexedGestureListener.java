/*
 * Gesture listener carrying an integer index that the constructor sets, for handlers to read.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

public class IndexedGestureListener extends ActorGestureListener {
	int index = -1;

	public IndexedGestureListener(final int index) {
		this.index = index;
	}
}
