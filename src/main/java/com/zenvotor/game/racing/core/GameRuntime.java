/*
 * Holds the mutable state of the current run in public static fields (distance, stored best for
 * the stage, car position, camera position and fonts) next to private tuning constants. resetState
 * prepares a new run by zeroing distance and carX and loading the stored best through SaveData;
 * the two angle helpers convert between degrees and radians.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;

public final class GameRuntime {
   private static int maxLives = 5;
   private static int attackLevel = 2;
   private static int shieldLevel = 3;
   /**
    * Set to 0 by the static block.
    */
   public static int carIndex;
   public static float trackWidth = 0.0F;
   public static float carDeltaX;
   public static float carX = 0.0F;
   private static float hitRadius = 0.1F;
   private static int frameRate = 30;
   private static float farDistance = 1.0E9F;
   private static int startDistance = 1000;
   public static int currentStage;
   private static int minSpeed = 50;
   private static float nearDistance = -1.0E9F;
   private static float jumpMultiplier = 1.2F;
   private static float gravityScale = 64.0F;
   private static float scrollSpeed = 100.0F;
   private static int screenWidth = 480;
   private static int screenHeight = 800;
   private static int cellSize = 8;
   private static float fontSizeLarge = 13.0F;
   private static float fontSizeMedium = 36.0F;
   private static int lanes = 5;
   private static float textSize = 18.0F;
   private static int spawnNearY = 350;
   private static int spawnFarY = 420;
   private static float hudMargin = 20.0F;
   private static float hudOffset = -6.0F;
   private static int maxCombo = 20;
   private static int comboWindow = 9;
   private static int bonusStep = 50;
   private static int bonusLimit = 8;
   private static int maxBoost = 4;
   private static float epsilon = 0.005F;
   private static float halfFactor = 0.5F;
   private static boolean pauseFlag = false;
   private static float turnRadius = 100.0F;
   private static float swipeLength = 400.0F;
   private static float centerOffset = 240.0F;
   private static float piValue = 3.1415925F;
   private static int maxPlayers = 4;
   private static int startIndex = 1;
   private static int endIndex = 7;
   private static int stepIndex = 6;
   private static String payKeyword = "pay";
   private static String payOkKeyword = "pay_ok";
   private static String payErrorKeyword = "pay_error";
   private static String sourceKey = "source";
   private static String codeKey = "code";
   private static String payPointKey = "paypoint";
   private static String unknownValue = "unknown";
   private static String shopScreen = "shop";
   private static String menuScreen = "menu";
   private static String gameScreen = "game";
   private static String stageKeyword = "stage";
   private static String carKeyword = "car";
   private static String driverKeyword = "driver";
   private static String speedKeyword = "speed";
   private static String boomKeyword = "boom";
   private static String gasKeyword = "gas";
   private static String gasDialogKey = "gas_dlg";
   private static String reviveDialogKey = "revive_dlg";
   private static String reviveWinKey = "revive_win";
   private static String saleKeyword = "sale";
   private static String superSaleKeyword = "super_sale";
   private static String dailyKeyword = "daily";
   private static String dieKeyword = "die";
   private static int maxStage = 999;
   /**
    * One shared Vector2 created at class load; any code holding this reference sees changes made
    * in place.
    */
   public static Vector2 cameraPosition;
   public static int distance;
   public static int bestDistance;
   /**
    * All three fonts start null, so each needs an assignment before it is drawn with.
    */
   public static BitmapFont fontLarge;
   public static BitmapFont fontMedium;
   public static BitmapFont fontSmall;

   private static float degToRad(float degrees) {
      // Uses 3.141593 as pi: degToRad(90) gives about 1.5708.
      return 3.141593F * (degrees / 180.0F);
   }

   public static float radToDeg(float radians) {
      // radToDeg(3.141593) gives 180; a round trip through degToRad returns the input up to float
      // rounding.
      return 180.0F * radians / 3.141593F;
   }

   /**
    * bestDistance takes the best stored for currentStage, so currentStage must be set first; with
    * nothing saved it is 0.
    */
   public static void resetState() {
      // Only distance, carX and bestDistance change here; carDeltaX, cameraPosition, trackWidth
      // and carIndex keep their values.
      distance = 0;
      carX = 0.0F;
      // This loads SaveData if it is not yet loaded, which opens its preferences through Gdx.app.
      bestDistance = SaveData.getBest(currentStage);
   }

   static {
      carDeltaX = 0.0F;
      cameraPosition = new Vector2(0.0F, 0.0F);
      distance = 0;
      bestDistance = 0;
      fontLarge = null;
      fontMedium = null;
      fontSmall = null;
      carX = 0.0F;
      carDeltaX = 0.0F;
      carIndex = 0;
      // Runs after the field initializer, so trackWidth starts at -1, not the 0 declared above.
      trackWidth = -1.0F;
   }
}
