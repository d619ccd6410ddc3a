/*
 * Orders road points by ascending position x, so sorting a path's points with it puts them left to
 * right; equal x compares as 0.
 */
package com.zenvotor.game.racing.core;

import java.util.Comparator;

final class PointXComparator implements Comparator<RoadPoint> {
    private RoadPath owner;

    PointXComparator(final RoadPath owner) {
    }

    private static int compareByX(final RoadPoint p1, final RoadPoint p2) {
        return p1.position.x < p2.position.x ? -1 : p1.position.x == p2.position.x ? 0 : 1;
    }

    public final int compare(final RoadPoint p1, final RoadPoint p2) {
        return compareByX(p1, p2);
    }
}
