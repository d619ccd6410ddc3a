/*
 * Holds ground triangles as a growing list of RoadSegment objects, each with three local and three
 * world vertices. Data arrives in blocks: initSegments appends the announced number of empty
 * segments, then setPositions and setCoords fill those newest segments from space-separated text,
 * six numbers per segment. Both setters locate their targets from the end of the list, so
 * initSegments must come first for each block. dispose only empties the list, so the object can be
 * refilled.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 道路背景数据
 */
public class RoadBackGround implements Disposable {
    // 每组三个顶点，共 6 个数值
    public List<RoadSegment> groups;

    /**
     * 构造一个背景对象
     */
    public RoadBackGround() {
        groups = new ArrayList<RoadSegment>();
    }

    /**
     * 根据地形数据的字符串初始化地形皮肤
     * 
     * @param str 地形信息
     */
    public final void initSegments(String str) {
        // Appends count empty segments after any existing ones; a count of 0 adds nothing, and
        // text that is not an integer throws NumberFormatException.
        int count = Integer.parseInt(str.trim());
        for (int i = 0; i < count; i++) {
            groups.add(new RoadSegment());
        }
    }

    /**
     * 设置世界坐标数据
     * 
     * @param str 坐标数据
     * @param offset 未使用
     */
    public final void setPositions(String str, int offset) {
        final String[] parts = str.split(" ");
        // Aligns to the tail: with 5 segments and 12 numbers, 12 / 6 = 2, so index is 3 and
        // segments 3 and 4 are filled; numbers past a multiple of six are ignored.
        int index = groups.size() - parts.length / 6;
        for (int i = 0; i < parts.length / 6; i++) {
            final RoadSegment segment = groups.get(i + index);
            segment.worldXs[0] = Float.parseFloat(parts[i * 6 + 0]);
            segment.worldYs[0] = 0 + Float.parseFloat(parts[i * 6 + 1]);

            segment.worldXs[1] = Float.parseFloat(parts[i * 6 + 2]);
            segment.worldYs[1] = 0 + Float.parseFloat(parts[i * 6 + 3]);

            segment.worldXs[2] = Float.parseFloat(parts[i * 6 + 4]);
            segment.worldYs[2] = Float.parseFloat(parts[i * 6 + 5]) + 0;

            // Tracks the triangle's horizontal extent: world x values 4, 2, 7 give min 2 and max
            // 7.
            segment.maxValue = segment.worldXs[0];
            segment.minValue = segment.maxValue;

            if (segment.worldXs[1] > segment.maxValue) {
                segment.maxValue = segment.worldXs[1];
            } else {
                segment.minValue = segment.worldXs[1];
            }
            if (segment.worldXs[2] > segment.maxValue) {
                segment.maxValue = segment.worldXs[2];
            }
            if (segment.worldXs[2] < segment.minValue) {
                segment.minValue = segment.worldXs[2];
            }
        }
    }

    /**
     * 设置局部坐标数据
     * 
     * @param str 局部坐标数据
     */
    public final void setCoords(String str) {
        final String[] parts = str.split(" ");
        // Uses the same tail alignment, so strings of equal length fill the same segments as
        // setPositions.
        int index = groups.size() - parts.length / 6;
        for (int i = 0; i < parts.length / 6; i++) {
            final RoadSegment segment = groups.get(i + index);
            segment.xs[0] = Float.parseFloat(parts[i * 6 + 0]);
            segment.ys[0] = Float.parseFloat(parts[i * 6 + 1]);

            segment.xs[1] = Float.parseFloat(parts[i * 6 + 2]);
            segment.ys[1] = Float.parseFloat(parts[i * 6 + 3]);

            segment.xs[2] = Float.parseFloat(parts[i * 6 + 4]);
            segment.ys[2] = Float.parseFloat(parts[i * 6 + 5]);
        }
    }

    @Override
    public void dispose() {
        Gdx.app.log(this.getClass().getName(), "dispose RoadBackGround");
        groups.clear();
    }

}
