package com.zenvotor.game.racing.core;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * Segment - represents a contiguous polyline sub-chain of the road used to
 * create a physics chain shape. Maintains index and the Box2D body it created.
 *
 * TrackActor accesses fields directly (package-private).
 */
final class Segment {

    Vector2[] points = null;
    int index = 0;
    Body body = null;

    /**
     * Copies every Vector2 so wrapSegments can shift points in place; index keeps the original
     * edge index through wrapping.
     */
    public Segment(Vector2[] points, int index, Body body) {
        // Defensive copy of points array to avoid external mutation
        this.points = new Vector2[points.length];
        for (int i = 0; i < points.length; i++) {
            this.points[i] = new Vector2(points[i]);
        }

        this.index = index;
        this.body = body;
    }

    /**
     * Start and end x of the chain.
     */
    public final float getStartX() {
        return points[0].x;
    }

    public final float getEndX() {
        return points[points.length - 1].x;
    }
}
