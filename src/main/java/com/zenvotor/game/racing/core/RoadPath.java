/*
 * Collects road points parsed from text into a list, keeps a point count that is set separately
 * from that list, and can reorder the points by ascending x with PointXComparator.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 道路配置文件中的点模型
 */
public final class RoadPath {

    /**
     * 点的个数
     */
    private int count;
    /**
     * 所有点的集合
     */
    private ArrayList<RoadPoint> points;

    public RoadPath() {
        this.points = new ArrayList<RoadPoint>();
    }

    /**
     * 增加一个点
     * 
     * @param data 该点的数据
     */
    private void addPoint(String data) {
        RoadPoint point = new RoadPoint();
        // Needs two numbers separated by single spaces: "3.5 7" gives (3.5, 7).
        String[] values = data.trim().split(" ");
        point.position = new Vector2(Float.parseFloat(values[0]), Float.parseFloat(values[1]));
        points.add(point);
    }

    /**
     * 获取该对象中点的个数
     * 
     * @return
     */
    private int getCount() {
        return count;
    }
    
    /**
     * 获取该点对象
     * @param index 要获取的点的位置
     * @return 该对象
     */
    private RoadPoint getPoint(int index){
    	return points.get(index);
    }

    /**
     * 设置点的个数
     * 
     * @param num 点的个数
     */
    private void setCount(String num) {
        // Not trimmed, and not checked against points.size().
        count = Integer.parseInt(num);
    }

    /**
     * 按x坐标对点排序
     */
    private void sortPoints() {
        // Collections.sort is stable, so points with equal x keep their insertion order.
        Collections.sort(points, new PointXComparator(this));
    }
}
