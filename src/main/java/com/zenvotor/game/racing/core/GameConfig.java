package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;

/**
 * Tuning tables and flags, all static; Java runs the static initializer below on first use of the
 * class, so every field is set before any read.
 */
public final class GameConfig {
   private static float reservedScale;
   private static int reservedCount;
   private static int valueOne = 1;
   private static int valueTwo = 2;
   private static int valueThree = 3;
   /**
    * Five shield steps; validateConfig ends the program if the count changes.
    */
   public static int[] shield = new int[]{200, 300, 500, 800, 1000};
   public static int[] player;
   public static int[] coin;
   public static int[] mile;
   public static int[] attack;
   public static int startLife;
   public static int lifeCost;
   public static int attackCost;
   public static int[] attackLevel;
   public static int maxGold;
   public static int lifeCostGold;
   public static int attackCostGold;
   public static int[][] minShield0;
   public static float[][][] vel_gravity;
   public static float[][][] rotation_scale_opacity;
   public static int floor;
   public static int border;
   public static int[] maxAlive;
   public static int trailSpeed;
   public static int[][] speedDelay;
   public static int[][] attack_distance;
   public static int[][] attack_trigger;
   public static int[] attack_colNum;
   public static int[][] attackMults;
   public static int[] deltaSpeed;
   public static int[][] attack_adjust;
   public static int[][] deltaDistance;
   public static int stackLevel;
   public static float speed;
   public static float deceleration;
   public static float gravity;
   public static int hp;
   public static int extraScore;
   public static int debug;
   public static int preload;
   public static int payTipType = 0;
   public static int payTipDialog = 0;
   /**
    * Row 1 is empty; rows 0 and 2 hold one prompt with two line-break layouts.
    */
   public static String[][] messages = new String[][]{{"点击下方按钮产生扣费，信息费由合作方代收，\n客服热线0123-45678901", "点击下方按钮产生扣费，\n信息费由合作方代收，\n客服热线0123-45678901"}, new String[0], {"点击下方按钮产生扣费，信息费由合作方代收，\n客服热线0123-45678901", "点击下方按钮产生扣费，\n信息费由合作方代收，\n客服热线0123-45678901"}};

   /**
    * Only debug and preload come from this file; every other table keeps its compiled-in value.
    */
   private static void loadGameConfig() {
      BufferedReader reader = null;

      try {
         reader = Gdx.files.internal("data/config/game").reader(4096);
         HashMap values = new HashMap();

         // reading stops at the first line that is not a single key=value pair
         while(true) {
            String line = reader.readLine();
            if (line != null) {
               // A value that itself contains "=" splits into three parts and also ends reading,
               // dropping all later lines.
               String[] parts = line.split("=");
               if (parts != null && parts.length == 2) {
                  values.put(parts[0], parts[1]);
                  continue;
               }
            }

            reader.close();
            // Both keys must be present: a missing or non-numeric value throws
            // NumberFormatException, which the IOException handler does not catch.
            debug = Integer.valueOf((String)values.get("debug"));
            preload = Integer.valueOf((String)values.get("load"));
            if (reader != null) {
               reader.close();
            }
            break;
         }
      } catch (IOException e) {
         if (reader != null) {
            try {
               reader.close();
            } catch (IOException closeError) {
            }
         }
      } finally {
         if (reader != null) {
            try {
               reader.close();
            } catch (IOException ignored) {
            }
         }

      }
   }

   private static void loadPayConfig() {
      BufferedReader reader = null;

      try {
         reader = Gdx.files.internal("data/config/pay").reader(4096);
         HashMap values = new HashMap();

         // reading stops at the first line that is not a single key=value pair
         while(true) {
            String line = reader.readLine();
            if (line != null) {
               String[] parts = line.split("=");
               if (parts != null && parts.length == 2) {
                  values.put(parts[0], parts[1]);
                  continue;
               }
            }

            reader.close();
            // pay_hint_mode and pay_dlg_auto must both be present and numeric, or
            // NumberFormatException escapes the class initializer.
            payTipType = Integer.valueOf((String)values.get("pay_hint_mode"));
            payTipDialog = Integer.valueOf((String)values.get("pay_dlg_auto"));
            if (reader != null) {
               reader.close();
            }
            break;
         }
      } catch (IOException e) {
         if (reader != null) {
            try {
               reader.close();
            } catch (IOException closeError) {
            }
         }
      } finally {
         if (reader != null) {
            try {
               reader.close();
            } catch (IOException ignored) {
            }
         }

      }
   }

   private static void validateConfig() {
      // Only outer lengths are checked here; paired rows are compared in the loop below.
      boolean valid = shield.length == 5 && player.length == 5 && coin.length == 5 && mile.length == 5 && attack.length == 5 && minShield0.length == 4 && rotation_scale_opacity.length > 0 && vel_gravity.length > 0 && maxAlive.length > 0 && speedDelay.length == 4 && attack_colNum.length == 10 && attackMults.length == 4 && deltaSpeed.length == 4 && attack_adjust.length == 4 && deltaDistance.length == 4 && attack_trigger.length == 4 && attack_distance.length == 4;

      // Each stage row must match its paired row in length, e.g. stage 0 has 19 attack_distance
      // entries and 19 attack_trigger counts.
      for(int stage = 0; stage < attack_adjust.length; ++stage) {
         if (deltaDistance[stage].length != attack_adjust[stage].length) {
            Gdx.app.error("check", "mileage reward and pos not match!");
            valid = false;
            break;
         }

         if (attack_trigger[stage].length != attack_distance[stage].length) {
            Gdx.app.error("check", "zombie count and pos not match!");
            valid = false;
            break;
         }
      }

      // inconsistent tables end the program
      if (!valid) {
         System.exit(0);
      }

   }

   static {
      player = new int[]{4, 1, 2, 3, 0};
      coin = new int[]{0, 100, 500, 800, 1000};
      mile = new int[]{0, 500, 800, 1000, 9999};
      attack = new int[]{0, 1500, 1800, 2000, 9999};
      startLife = 10;
      lifeCost = 50;
      attackCost = 20;
      attackLevel = new int[]{0, 50, 50, 50};
      maxGold = 9999;
      lifeCostGold = 200;
      attackCostGold = 500;
      minShield0 = new int[][]{{110, 220, '\u0190', 740, 4000}, {100, 250, '\u0190', 450, 700, 850, 1160, 1400, 1550, 1900, 2000, 2100, 2200, 2300, 2400, 2500, 2600, 2700, 2800, 2900, 3000}, {'\u00c8', '\u0190'}, {'\u00c8', '\u0190'}};
      vel_gravity = new float[][][]{{{525.0F, 0.2F}, {1360.0F, -5.0F}}, {{2000.0F, 1.0F}}};
      rotation_scale_opacity = new float[][][]{{{126.0F, 4.2F}, {176.0F, -4.0F}, {227.0F, -1.0F}, {408.0F, 2.0F}, {641.0F, -1.0F}, {747.0F, 2.0F}, {1440.0F, 15.0F}}, {{495.0F, -1.5F}, {1038.0F, -2.0F}, {1120.0F, -3.5F}, {1138.0F, 10.0F}}};
      floor = 125;
      border = 335;
      maxAlive = new int[]{128, 160};
      trailSpeed = 1125;
      speedDelay = new int[][]{{550, 1550}, {450, 850, 1050, 1250, 1350, 1550, 1750, 1900, 2100}, {300, 600, 900}, {200, 400, 600}};
      attack_distance = new int[][]{{50, 77, 111, 170, 200, 250, 280, 320, 500, 600, 740, 850, 950, 1119, 1240, 1300, 1380, 1440, 1500}, {50, 70, 100, 270, 300, 350, 400, 550, 700, 900, 950, 1000, 1050, 1100, 1150, 1200, 1250, 1300, 1350, 1400, 1450, 1500, 1550, 1600, 1750, 1800, 1850, 1900, 1950, 2000}, {50, 100, 150, 200, 250, 300, 350, 400, 450, 500}, {50, 100, 150, 200, 250, 300, 350, 400, 450, 500}};
      attack_trigger = new int[][]{{2, 3, 2, 2, 5, 4, 2, 2, 4, 8, 2, 5, 2, 3, 4, 5, 10, 5, 10}, {2, 3, 2, 5, 3, 2, 5, 2, 2, 5, 5, 5, 6, 3, 8, 9, 2, 5, 6, 3, 8, 7, 6, 4, 2, 9, 8, 5, 4, 7}, {5, 3, 8, 2, 9, 7, 4, 6, 7, 4}, {9, 2, 7, 3, 8, 6, 5, 7, 6, 5}};
      // Exactly ten entries are required; validateConfig rejects any other count.
      attack_colNum = new int[]{10, 10, 10, 500, 500, 500, 10, 500, 10, 10};
      attackMults = new int[][]{{0, 1, 2}, {0, 1, 2, 6, 8, 9}, {0, 1, 2, 6, 8, 9}, {0, 1, 2, 6, 8, 9}};
      deltaSpeed = new int[]{4, 5, 7, 3};
      // Each row must be as long as the same row of deltaDistance; stage 1 has 11 entries in both.
      attack_adjust = new int[][]{{100, 500, 800, 1000}, {100, 300, 600, 800, 1000, 1200, 1300, 1500, 1600, 1900, 200}, {100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 1400, 1500, 1600, 1700, 1800, 1900, 2000}, {100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 1400, 1500, 1600, 1700, 1800, 1900, 2000}};
      deltaDistance = new int[][]{{100, 100, 100, 100}, {100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100}, {100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100}, {100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100}};
      stackLevel = 4;
      speed = 1.0F;
      deceleration = 5.0F;
      gravity = 1.0F;
      hp = 50;
      extraScore = 100;
      debug = 1;
      preload = 0;

      // The defaults above are set first so values read from the files overwrite them; validation
      // runs last, over the compiled-in tables.
      loadGameConfig();
      loadPayConfig();
      validateConfig();

   }
}
