package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Level actor for the track. It draws nothing; on a race reset it rebuilds the track's bounds,
 * which TrackActor.load clears and the bridges and spawns look up.
 */
final class TrackRenderer extends Actor {
    private TrackActor track;

    TrackRenderer(TrackActor track) {
        this.track = track;
    }

    /** Rebuild the track bounds; must follow TrackActor.load. */
    final void reset() {
        track.resetBounds();
    }
}
