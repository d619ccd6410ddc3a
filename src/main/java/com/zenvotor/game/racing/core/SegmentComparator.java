package com.zenvotor.game.racing.core;

import java.util.Comparator;

final class SegmentComparator implements Comparator {
 
	private static int compareByBounds(FloorSegment seg1, FloorSegment seg2) {
		// Gap between seg1's left edge and seg2's right edge, truncated toward zero. For example,
		// 10.7 - 3 gives 7.
		return (int)(seg1.minX - seg2.maxX);
	}
 
	@Override
	public final int compare(Object obj1, Object obj2) {
		FloorSegment element1 = (FloorSegment)obj1;
		FloorSegment element2 = (FloorSegment)obj2;
 
		return compareByBounds(element1, element2);
	}

}
