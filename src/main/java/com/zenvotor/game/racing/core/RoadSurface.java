/*
 * Holds surface outlines as count sequences, each with a top row and a side row of x and y values.
 * init sizes the four outer arrays and resets both write positions. For each sequence
 * addPointCount comes first, then addTopRow and addLeftRow take their length from the newest count
 * and fill the next free slot. Getters hand out the arrays themselves, and dispose drops them, so
 * init must run again before more rows are added.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.List;

public class RoadSurface implements Disposable {

    // 地形部分的坐标
    private float[][] topX;
    private float[][] topY;

    // 侧面序列的坐标（x 与 1 - y）
    private float[][] sideX;
    private float[][] sideY;

    // 构成该地貌的序列数
    private int count;

    // 每个地形序列中的点的个数
    private ArrayList<Integer> pointCounts;
    
    // 造型序列的指针
    private int topIndex;
    // 侧面序列的指针
    private int leftIndex;

    /**
     * 构造一个RoadSurface对象
     */
    public RoadSurface() {
        this.pointCounts = new ArrayList<Integer>();
    }

    /**
     * 初始化地形数据
     * 
     * @param initStr 地形序列数据
     */
    public final void init(String initStr) {
        // More than count rows of either kind overflow the arrays; pointCounts is not cleared
        // here, but rows only read its last entry.
        count = Integer.parseInt(initStr.trim());
        topX = new float[count][];
        topY = new float[count][];
        sideX = new float[count][];
        sideY = new float[count][];
        topIndex = 0;
        leftIndex = 0;
    }

    /**
     * 解析地形坐标序列上的点的个数
     * 
     * @param pointCountStr 地形坐标序列上的点的个数
     */
    public final void addPointCount(String pointCountStr) {
        pointCounts.add(Integer.parseInt(pointCountStr.trim()));
    }

    /**
     * 返回(地形坐标序列上的点的个数)的数据结构
     * 
     * @return List<Integer>
     */
    public final List<Integer> getPointCounts() {
        return pointCounts;
    }

    /**
     * @param nodeStr 装载地形顶点
     * @param offset 未使用
     */
    public final void addTopRow(String nodeStr, int offset) {
        int pointCount = pointCounts.get(pointCounts.size() - 1);
        topX[topIndex] = new float[pointCount];
        topY[topIndex] = new float[pointCount];
        String[] parts = nodeStr.split(" ");
        for (int j = 0; j < pointCount; j++) {
            // Values come in x, y pairs: "1 2 3 4" with a count of 2 gives x {1, 3} and y {2, 4}.
            topX[topIndex][j] = Float.parseFloat(parts[j * 2]);
            topY[topIndex][j] = 0.0F + Float.parseFloat(parts[j * 2 + 1]);
        }
        // Top and side positions advance separately, so one count can serve both a top row and a
        // side row.
        topIndex++;
    }

    /**
     * @param nodeStr 装载地形侧面的坐标
     */
    public final void addLeftRow(String nodeStr) {
        int pointCount = pointCounts.get(pointCounts.size() - 1);
        sideX[leftIndex] = new float[pointCount];
        sideY[leftIndex] = new float[pointCount];

        String[] parts = nodeStr.split(" ");
        for (int j = 0; j < pointCount; j++) {
            sideX[leftIndex][j] = Float.parseFloat(parts[j * 2]);
            // Stores 1 minus the second value: "0.3 0.25" gives x 0.3 and y 0.75.
            sideY[leftIndex][j] = 1.0F - Float.parseFloat(parts[j * 2 + 1]);
        }
        leftIndex++;
    }

    /**
     * @return 返回点阵(topXpoint)
     */
    public final float[][] getTopX() {
        return topX;
    }

    /**
     * @return 返回点阵(topYpoint)
     */
    public final float[][] getTopY() {
        return topY;
    }

    /**
     * @return 返回地形侧面的x点阵
     */
    public final float[][] getSideX() {
        return sideX;
    }

    /**
     * @return 返回地形侧面的y点阵
     */
    public final float[][] getSideY() {
        return sideY;
    }

    /**
     * The count set by init, not the number of rows added.
     */
    public final int getCount() {
        return count;
    }

    @Override
    public void dispose() {
        Gdx.app.log(this.getClass().getName(), "dispose RoadSurface");

        // After this, getters return null and row calls throw NullPointerException until init runs
        // again.
        pointCounts.clear();
        topX = null;
        topY = null;
        sideX = null;
        sideY = null;
        topIndex = 0;
        leftIndex = 0;
    }

}
