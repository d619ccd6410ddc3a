/*
 * Stores point sequences in three parallel lists: a point count, the points and a boolean flag for
 * each sequence. Callers add a sequence with addPointCount, then addPoints, which sizes the array
 * from the newest count, then incrementCount and addFlag, keeping count in step by hand.
 * Coordinates are divided by 100 as they are read.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;

/**
 *
 * 一组路面的坐标序列
 * 
 */
public final class RoadData implements Disposable {

    // 路面上一个坐标序列中的坐标个数
    private ArrayList<Integer> pointCounts;
    
    // 文件标记
    private ArrayList<Boolean> flags;

    // 路面上的坐标序列
    private ArrayList<Vector2[]> points;

    // 当前状态中的路面坐标序列数量
    int count;

    /**
     * Initializes the RoadData.
     */
    public RoadData() {
        this.count = 0;
        this.pointCounts = new ArrayList<Integer>();
        this.points = new ArrayList<Vector2[]>();
        this.flags=new ArrayList<Boolean>();
    }

    
 /**
  * 获得起始点的x坐标
  * @param index
  * @return
  */
   public final float getStartX(int index) {
       Vector2[] sequence=points.get(index);
	   return sequence[0].x;
   }
    
  /**
   * 获得终点的x坐标
   * @param index
   * @return
   */
   public final float getEndX(int index) {
   	Vector2[] sequence=points.get(index);
      // Reads the last point through the stored count, which equals the array length because
      // addPoints sizes each array from it.
      return sequence[pointCounts.get(index)-1].x;
   }
	   
  /**
   * @param str 地形数据中的计数指标
   * 
   */
  private void setCount(String str) {
       count = Integer.parseInt(str.trim());
  }
  
   /**
    * @param str 地形的标记
    */
   public final void addFlag(String str) {
	   // Only text that trims to "0" is false; "1" or " 2 " give true.
	   this.flags.add(!str.trim().equals("0"));
   }
    
  /**
   * @return 地形数据中序列数量的计数
   */
  public final int getCount() {
       return count;
  }

  /**
   * 序列数量的计数加一
   */
  public final void incrementCount() {
       count++;
  }

  /**
   * 返回List<Boolean>集合
   * @return
   */
   private ArrayList<Boolean> getFlags() {
       return flags;
   }
 
   
    /**
     * @param str 地形序列中有多少个坐标
     * 
     */
    public final void addPointCount(String str) {
        pointCounts.add(Integer.parseInt(str.trim()));
    }

    /**
     * @return 指定地形序列中的坐标个数
     * 
     */
    private int getPointCount(int index) {
        return pointCounts.get(index);
    }

    /**
     * @param str 地形坐标序列
     */
    public final void addPoints(String str, int offset) {
    	// Takes the newest count, so addPointCount must run first for every sequence.
    	int pointCount=pointCounts.get(pointCounts.size() - 1);
    	 Vector2[] sequence = new Vector2[pointCount];
        String[] parts = str.split(" ");
        for (int i = 0; i < sequence.length; i++) {
            // Each point takes an x and then a y; offset is added to y before both are divided by
            // 100, so "250 40" becomes (2.5, 0.4). Too few numbers throw
            // ArrayIndexOutOfBoundsException.
            sequence[i] = new Vector2(Float.parseFloat(parts[i * 2])/100f, (offset + Float.parseFloat(parts[i * 2 + 1]))/100f);
        }
        this.points.add(sequence);
    }
    
    /**
     * @param str 地形序列每行的坐标
     */
    public final void addRow(String str) {
    	addPoints(str, 0);
    }

    /**
     * @param index 地形序列索引
     * @return 该地形序列
     */
    public final Vector2[] getPoints(int index) {
        return points.get(index);
    }

    
    @Override
    public final void dispose() {
        pointCounts.clear();
        points.clear();
        flags.clear();
    }
    
    public final String toString() {
       // Shows only the first sequence; with no sequences stored, get(0) throws.
       String msg = "Count: " + count + "\n" + "PointNum 0 :" + pointCounts.get(0) + "\n";
        for (int i = 0; i < pointCounts.get(0); i++) {
            msg += points.get(0)[i].toString() + " ";
        }
        return msg;
    }
}
