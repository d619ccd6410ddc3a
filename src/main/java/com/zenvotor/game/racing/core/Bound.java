package com.zenvotor.game.racing.core;

import com.badlogic.gdx.math.Vector2;

/**
 * Lightweight container for a contiguous polyline 'bound' region,
 * constructed from the first and last point of a segment.
 *
 * TrackActor accesses start/end directly (package-private).
 */
final class Bound {

    Vector2 start = null;
    Vector2 end = null;

    /**
     * Copies the first and last point, so shifting a bound never moves the center points; needs a
     * non-empty array.
     */
    public Bound(Vector2[] points) {
        // copies of the first and last point
        this.start = new Vector2(points[0]);
        this.end = new Vector2(points[points.length - 1]);
    }

    /**
     * Start and end x of the bound.
     */
    public final float getStartX() {
        return start.x;
    }

    public final float getEndX() {
        return end.x;
    }
}
