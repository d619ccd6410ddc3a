/*
 * Pairs a position with a linked Costume; position is package-visible, so PointXComparator and
 * RoadPath read and write it directly, while the link is reached only through private accessors.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.math.Vector2;

/**
 * 一个道路上的坐标点
 */
public final class RoadPoint {
    
    // 该点的位置
    Vector2 position;

    // 与该点相关联的对象
    private Costume link;

    /**
     * 设置与该点相关联的对象
     * 
     * @param link
     */
    private void setLink(Costume link) {
        this.link = link;
    }

    /**
     * 设置该点的位置
     * 
     * @param pos
     */
    private void setPosition(Vector2 pos) {
        this.position = pos;
    }

    /**
     * 获取该点的位置
     * 
     * @return
     */
    private Vector2 getPosition() {
        return position;
    }

    /**
     * 获取该点相关联的对象
     * 
     * @return
     */
    private Costume getLink() {
        return link;
    }
}
