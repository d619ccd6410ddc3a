package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Disposable;

/**
 * 中心线和边线的状态合集
 */
public class RoadSection implements Disposable {

    /**
     * 编辑器文件中的中心线
     * 
     */
    private RoadData center;

    /**
     * 编辑器文件中的边缘线
     * 
     */
    private RoadData edge;

    /**
     * 默认创建中心线和边线的存储结构
     */
    public RoadSection() {
        // Each addCenter or addEdge call appends one sequence here; the point count is added
        // before the points because addPoints reads the last count.
        center = new RoadData();
        edge = new RoadData();
    }

    /**
     * 装载中心线
     * 
     * @param pointCountStr
     * @param centerStr
     * @param isSpecialStr
     */
    public final void addCenter(final String pointCountStr, final String centerStr, final String isSpecialStr) {
        // 放置点的个数
        center.addPointCount(pointCountStr);
        // 放置具体坐标
        center.addPoints(centerStr, 0);
        // 计数器+1
        center.incrementCount();
        // 放置地形的标签
        center.addFlag(isSpecialStr);
    }

    /**
     * 装载边线
     * 
     * @param pointCountStr
     * @param edgeStr
     * @param isSpecialStr
     * @param accumulate 未使用
     */
    public final void addEdge(final String pointCountStr, final String edgeStr, final String isSpecialStr, int accumulate) {
        // 放置该段的点的个数
        edge.addPointCount(pointCountStr);
        // 放置点的数据
        edge.addPoints(edgeStr, 0);
        // 计数器+1
        edge.incrementCount();
        // 放置地形的标签
        edge.addFlag(isSpecialStr);
    }

    /**
     * @return 获取中心线数据
     */
    public final RoadData getCenter() {
        // Returns the live object, so later additions and dispose are visible through it.
        return center;
    }

    /**
     * @return 获取边线数据
     */
    public final RoadData getEdge() {
        return edge;
    }

    @Override
    public void dispose() {
        // Clears the lists of both lines but keeps the RoadData objects; their counts are not
        // reset, and point lookups then throw.
        Gdx.app.log(this.getClass().getName(), "dispose RoadData");
        edge.dispose();
        center.dispose();
    }

}
