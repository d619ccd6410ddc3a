/*
 * Keeps the game's balance tables and flags in public static fields, filled once when the class is
 * first loaded. The static block assigns the compiled-in tables, then reads two key=value files
 * from the internal assets to set the debug, load and pay flags, then checks the table lengths and
 * ends the process when they disagree. Touching any field therefore runs this whole sequence
 * first, so callers see the loaded flags and checked tables.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;

public final class GameConfig {
   private static float reservedScale;
   private static int reservedCount;
   private static int valueOne = 1;
   private static int valueTwo = 2;
   private static int valueThree = 3;
   /**
    * Five daily login rewards; validateConfig ends the program if the count changes.
    */
   public static int[] rewardTable = new int[]{200, 300, 500, 800, 1000};
   /**
    * Holds 0 to 4 once each, in the order 4, 1, 2, 3, 0.
    */
   public static int[] carLevels;
   public static int[] mileageCoins;
   public static int[] zombieRewards;
   public static int[] zombieCosts;
   public static int speedCost;
   public static int gasCost;
   public static int boomCost;
   public static int[] revivePrices;
   public static int maxValue;
   public static int lifeCostGold;
   public static int bonusGold;
   /**
    * One row per stage, four rows; validateConfig checks only the row count, not the length of
    * each row.
    */
   public static int[][] oilSlickMeters;
   /**
    * Both physics tables are rows of float pairs; validateConfig only requires at least one row,
    * so the number of pairs per row is free.
    */
   public static float[][][] carPhysics;
   public static float[][][] terrainPhysics;
   public static int slopeTipDistance;
   public static int nitroTipDistance;
   public static int[] ditchHintRange;
   public static int nitroStackTipDistance;
   /**
    * groundSpawnMeters and each stage table below are checked for exactly four rows, indexed by
    * stage 0 to 3.
    */
   public static int[][] groundSpawnMeters;
   public static int[][] zombieSpawnPos;
   public static int[][] zombieCounts;
   /**
    * Must hold ten entries; every value in groupSpawnCostumes and groundSpawnCostumes lies in 0 to
    * 9, so each is a valid index into it.
    */
   public static int[] zombieHp;
   public static int[][] groupSpawnCostumes;
   public static int[] groundSpawnCostumes;
   public static int[][] mileageRewardMeters;
   public static int[][] mileageRewardAmounts;
   public static int maxCars;
   public static float jumpSpeed;
   public static float runSpeed;
   public static float gravity;
   public static int maxSkill;
   public static int maxSkillCount;
   public static int debugMode;
   public static int loadMode;
   /**
    * Both start at 0 and keep it when the pay file cannot be read.
    */
   public static int payHintMode = 0;
   public static int payDlgAuto = 0;
   /**
    * Row 1 is empty, while rows 0 and 2 hold two variants of the same text that differ only in
    * where the line breaks fall.
    */
   public static String[][] payMessages = new String[][]{{"点击下方按钮产生扣费，信息费由合作方代收，\n客服热线0123-45678901", "点击下方按钮产生扣费，\n信息费由合作方代收，\n客服热线0123-45678901"}, new String[0], {"点击下方按钮产生扣费，信息费由合作方代收，\n客服热线0123-45678901", "点击下方按钮产生扣费，\n信息费由合作方代收，\n客服热线0123-45678901"}};

   /**
    * Only debugMode and loadMode come from this file; every other table keeps its compiled-in value.
    */
   private static void loadGameConfig() {
      BufferedReader reader = null;

      try {
         // An IOException while reading is caught and ignored, so debugMode and loadMode keep the
         // defaults set in the static block.
         reader = Gdx.files.internal("data/config/game").reader(4096);
         HashMap values = new HashMap();

         // reading stops at the first line that is not a single key=value pair
         while(true) {
            String line = reader.readLine();
            if (line != null) {
               // split drops trailing empty strings, so a line like "debug=" gives one part and
               // ends reading just as a blank line or end of file does; "a=b=c" gives three parts
               // and also ends it.
               String[] parts = line.split("=");
               if (parts != null && parts.length == 2) {
                  // A repeated key keeps its last value.
                  values.put(parts[0], parts[1]);
                  continue;
               }
            }

            reader.close();
            // Values must be plain decimals such as "debug=1"; a missing key hands null to
            // Integer.valueOf, whose NumberFormatException is not an IOException and so leaves the
            // static initializer.
            debugMode = Integer.valueOf((String)values.get("debug"));
            loadMode = Integer.valueOf((String)values.get("load"));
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
         // Same parsing as loadGameConfig; on an IOException payHintMode and payDlgAuto stay 0.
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
            payHintMode = Integer.valueOf((String)values.get("pay_hint_mode"));
            payDlgAuto = Integer.valueOf((String)values.get("pay_dlg_auto"));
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
      // With the compiled-in tables every check holds, e.g. oilSlickMeters has 4 rows and zombieHp
      // 10 entries, so the process continues.
      boolean valid = rewardTable.length == 5 && carLevels.length == 5 && mileageCoins.length == 5 && zombieRewards.length == 5 && zombieCosts.length == 5 && oilSlickMeters.length == 4 && terrainPhysics.length > 0 && carPhysics.length > 0 && ditchHintRange.length > 0 && groundSpawnMeters.length == 4 && zombieHp.length == 10 && groupSpawnCostumes.length == 4 && groundSpawnCostumes.length == 4 && mileageRewardMeters.length == 4 && mileageRewardAmounts.length == 4 && zombieCounts.length == 4 && zombieSpawnPos.length == 4;

      // Each stage row must match its paired row in length, e.g. stage 0 has 19 zombieSpawnPos
      // entries and 19 zombieCounts entries.
      for(int stage = 0; stage < mileageRewardMeters.length; ++stage) {
         if (mileageRewardAmounts[stage].length != mileageRewardMeters[stage].length) {
            Gdx.app.error("check", "mileage reward and pos not match!");
            valid = false;
            break;
         }

         if (zombieCounts[stage].length != zombieSpawnPos[stage].length) {
            Gdx.app.error("check", "zombie count and pos not match!");
            valid = false;
            break;
         }
      }

      // inconsistent tables end the program
      if (!valid) {
         // This runs during class initialization, so the first code to touch any GameConfig field
         // stops the process with status 0 instead of seeing inconsistent tables.
         System.exit(0);
      }

   }

   static {
      // Tables are assigned before the loaders and validateConfig, which reads their lengths and
      // would throw NullPointerException on any table still null; rewardTable and payMessages are
      // set earlier by their declarations, which run first in textual order.
      carLevels = new int[]{4, 1, 2, 3, 0};
      mileageCoins = new int[]{0, 100, 500, 800, 1000};
      zombieRewards = new int[]{0, 500, 800, 1000, 9999};
      zombieCosts = new int[]{0, 1500, 1800, 2000, 9999};
      speedCost = 10;
      gasCost = 50;
      boomCost = 20;
      revivePrices = new int[]{0, 50, 50, 50};
      maxValue = 9999;
      lifeCostGold = 200;
      bonusGold = 500;
      oilSlickMeters = new int[][]{{110, 220, 400, 740, 4000}, {100, 250, 400, 450, 700, 850, 1160, 1400, 1550, 1900, 2000, 2100, 2200, 2300, 2400, 2500, 2600, 2700, 2800, 2900, 3000}, {200, 400}, {200, 400}};
      carPhysics = new float[][][]{{{525.0F, 0.2F}, {1360.0F, -5.0F}}, {{2000.0F, 1.0F}}};
      terrainPhysics = new float[][][]{{{126.0F, 4.2F}, {176.0F, -4.0F}, {227.0F, -1.0F}, {408.0F, 2.0F}, {641.0F, -1.0F}, {747.0F, 2.0F}, {1440.0F, 15.0F}}, {{495.0F, -1.5F}, {1038.0F, -2.0F}, {1120.0F, -3.5F}, {1138.0F, 10.0F}}};
      slopeTipDistance = 125;
      nitroTipDistance = 335;
      ditchHintRange = new int[]{128, 160};
      nitroStackTipDistance = 1125;
      groundSpawnMeters = new int[][]{{550, 1550}, {450, 850, 1050, 1250, 1350, 1550, 1750, 1900, 2100}, {300, 600, 900}, {200, 400, 600}};
      zombieSpawnPos = new int[][]{{50, 77, 111, 170, 200, 250, 280, 320, 500, 600, 740, 850, 950, 1119, 1240, 1300, 1380, 1440, 1500}, {50, 70, 100, 270, 300, 350, 400, 550, 700, 900, 950, 1000, 1050, 1100, 1150, 1200, 1250, 1300, 1350, 1400, 1450, 1500, 1550, 1600, 1750, 1800, 1850, 1900, 1950, 2000}, {50, 100, 150, 200, 250, 300, 350, 400, 450, 500}, {50, 100, 150, 200, 250, 300, 350, 400, 450, 500}};
      zombieCounts = new int[][]{{2, 3, 2, 2, 5, 4, 2, 2, 4, 8, 2, 5, 2, 3, 4, 5, 10, 5, 10}, {2, 3, 2, 5, 3, 2, 5, 2, 2, 5, 5, 5, 6, 3, 8, 9, 2, 5, 6, 3, 8, 7, 6, 4, 2, 9, 8, 5, 4, 7}, {5, 3, 8, 2, 9, 7, 4, 6, 7, 4}, {9, 2, 7, 3, 8, 6, 5, 7, 6, 5}};
      zombieHp = new int[]{10, 10, 10, 500, 500, 500, 10, 500, 10, 10};
      groupSpawnCostumes = new int[][]{{0, 1, 2}, {0, 1, 2, 6, 8, 9}, {0, 1, 2, 6, 8, 9}, {0, 1, 2, 6, 8, 9}};
      groundSpawnCostumes = new int[]{4, 5, 7, 3};
      // Each row must be as long as the same row of mileageRewardAmounts; stage 1 has 11 entries in both.
      mileageRewardMeters = new int[][]{{100, 500, 800, 1000}, {100, 300, 600, 800, 1000, 1200, 1300, 1500, 1600, 1900, 200}, {100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 1400, 1500, 1600, 1700, 1800, 1900, 2000}, {100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 1400, 1500, 1600, 1700, 1800, 1900, 2000}};
      mileageRewardAmounts = new int[][]{{100, 100, 100, 100}, {100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100}, {100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100}, {100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100}};
      maxCars = 4;
      jumpSpeed = 1.0F;
      runSpeed = 5.0F;
      gravity = 1.0F;
      maxSkill = 50;
      maxSkillCount = 100;
      // These defaults stand unless loadGameConfig reads both keys.
      debugMode = 1;
      loadMode = 0;

      // The game file is read before the pay file, and each loader catches its own IOException, so
      // a read failure in one does not stop the other.
      loadGameConfig();
      loadPayConfig();
      validateConfig();

   }
}
