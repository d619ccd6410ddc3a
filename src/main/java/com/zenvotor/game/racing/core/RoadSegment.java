/*
 * Holds one ground triangle as three local and three world vertices, plus the smallest and largest
 * world x. Both setters read six numbers for the segment at index from a shared token array, at
 * positions index*6 to index*6+5, as x, y pairs for vertices 0, 1 and 2; only the world setter
 * adds a y offset and updates the x bounds. RoadBackGround writes these arrays and bounds directly
 * instead of calling the setters.
 */
package com.zenvotor.game.racing.core;

/**
 * 路面生成的三个点模型拥有（xs， ys）和（worldXs, worldYs）
 */
public final class RoadSegment {
   /**
    * 该局部数据的最小横坐标
    */
   float minValue = 0;
   /**
    * 该局部数据的最大横坐标
    */
   float maxValue = 0;

   /**
    * 局部坐标，由三个点定义的三角形
    */
   public float[] xs = new float[3];
   public float[] ys = new float[3];
   /**
    * 世界坐标
    */
   public float[] worldXs = new float[3];
   public float[] worldYs = new float[3];

   /**
    * Initializes a RoadSegment instance.
    */
   public RoadSegment() {
   }

   /**
    * @return 该局部数据的最小横坐标
    */
   private float getMinValue() {
       return minValue;
   }

   /**
    * @return 该局部数据的最大横坐标
    */
   private float getMaxValue() {
       return maxValue;
   }

   /**
    * 装载局部坐标
    * 
    * @param parts
    * @param index
    */
   public final void setLocalCoords(String[] parts, int index) {
       // For index 2 this reads tokens 12 to 17.
       xs[0] = Float.parseFloat(parts[index * 6 + 0]);
       ys[0] = Float.parseFloat(parts[index * 6 + 1]);

       xs[1] = Float.parseFloat(parts[index * 6 + 2]);
       ys[1] = Float.parseFloat(parts[index * 6 + 3]);

       xs[2] = Float.parseFloat(parts[index * 6 + 4]);
       ys[2] = Float.parseFloat(parts[index * 6 + 5]);
   }

   /**
    * 设置世界坐标系，
    * 
    * @param parts 底层的地形数据
    * @param index 当前段的索引
    * @param offset y方向的偏移量
    */
   public final void setWorldCoords(String[] parts, int index, int offset) {
       worldXs[0] = Float.parseFloat(parts[index * 6 + 0]);
       // offset shifts world y only: offset 10 and a value of 5 give 15.
       worldYs[0] = offset + Float.parseFloat(parts[index * 6 + 1]);

       worldXs[1] = Float.parseFloat(parts[index * 6 + 2]);
       worldYs[1] = offset + Float.parseFloat(parts[index * 6 + 3]);

       worldXs[2] = Float.parseFloat(parts[index * 6 + 4]);
       worldYs[2] = offset + Float.parseFloat(parts[index * 6 + 5]);

       // World x values 3, 8, 1 give max 8 and min 1.
       maxValue = worldXs[0];
       minValue = maxValue;

       if (worldXs[1] > maxValue) {
           maxValue = worldXs[1];
       } else {
           minValue = worldXs[1];
       }
       if (worldXs[2] > maxValue) {
           maxValue = worldXs[2];
       }
       if (worldXs[2] < minValue) {
           minValue = worldXs[2];
       }
   }

   /**
    * @return 返回数据{xs}
    */
   public final float[] getXs() {
       // Returns the live arrays, so writes through them change the segment.
       return xs;
   }

   /**
    * @return 返回数据{ys}
    */
   public final float[] getYs() {
       return ys;
   }

   /**
    * @return 返回数据{worldXs}
    */
   public final float[] getWorldXs() {
       return worldXs;
   }

   /**
    * @return 返回数据{worldYs}
    */
   public final float[] getWorldYs() {
       return worldYs;
   }
}
