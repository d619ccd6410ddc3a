package com.zenvotor.game.racing.core;

import java.util.Comparator;

final class SegmentComparator implements Comparator<FloorSegment> {
 
	private static int compareByBounds(FloorSegment seg1, FloorSegment seg2) {
		// Orders by left edge: negative when seg1 starts left of seg2, 0 for the same start.
		return Float.compare(seg1.minX, seg2.minX);
	}
 
	@Override
	public final int compare(FloorSegment seg1, FloorSegment seg2) {
		return compareByBounds(seg1, seg2);
	}

}
