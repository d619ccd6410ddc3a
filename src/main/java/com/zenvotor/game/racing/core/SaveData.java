/*
 * Persists player progress in one libGDX Preferences store, with getter and setter pairs per
 * setting and an in-memory cache for gold. Indexed settings append the index to a base key, so car
 * 2 is stored under "car2", and every setter flushes at once. Gold is kept as Base64-encoded
 * decimal text: loadGold fills goldCache from storage, getGold reads the cache, and addGold
 * changes it and writes it back on request.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class SaveData {
   /**
    * These fields hold the key names, but the methods below use literal strings, so editing a
    * field does not move any stored value.
    */
   private static String lastLogin;
   private static String logins;
   private static String lastBonusTime;
   private static String gold;
   private static String gem;
   private static String stage;
   private static String car;
   private static String driver;
   private static String girl;
   private static String best;
   private static String bestStar;
   private static String revive;
   private static String sale;
   private static String superSale;
   private static String skillSpeedCount;
   private static String skillBoomCount;
   private static String skillGasCount;
   private static String freeReceive;
   /**
    * Created at class load, which needs Gdx.app to be set already.
    */
   private static Preferences prefs = Gdx.app.getPreferences(".dngame");
   private static String defaultGold = "";
   /**
    * Stays 0 until loadGold runs, so getGold before then returns 0 whatever is stored.
    */
   private static long goldCache;

   private static long readGold() {
      String stored = prefs.getString("gold", defaultGold);
      // Stored text that does not decode to a decimal number makes Long.valueOf throw
      // NumberFormatException.
      return Long.valueOf(new String(Base64Codec.decodeBase64(stored.getBytes())));
   }

   public static long getGold() {
      return goldCache;
   }

   public static void addGold(int amount, boolean save) {
      // The amount is added as given, negative or not; only a positive amount plays sound 5.
      goldCache += (long)amount;
      if (amount > 0) {
         SoundManager.getInstance().playSound(5);
      }

      // With save false only the cache changes; the next call with save true writes the whole
      // cached total, including earlier unsaved changes.
      if (save) {
         prefs.putString("gold", new String(Base64Codec.encodeBase64(String.valueOf(goldCache).getBytes())));
         prefs.flush();
      }

   }

   public static void loadGold() {
      // The fallback used when nothing is stored is derived from GameConfig.lifeCostGold, so this
      // also loads GameConfig; calling loadGold after unsaved addGold calls replaces the cache
      // with the stored value.
      defaultGold = String.valueOf(Base64Codec.encodeBase64(String.valueOf(GameConfig.lifeCostGold).getBytes()));
      goldCache = readGold();
   }

   static {
      lastLogin = "last.login";
      logins = "logins";
      lastBonusTime = "last.bonus.time";
      gold = "gold";
      gem = "gem";
      stage = "stage";
      car = "car";
      driver = "driver";
      girl = "girl";
      best = "best";
      bestStar = "best.star";
      revive = "revive";
      sale = "sale";
      superSale = "super.sale";
      skillSpeedCount = "skill.speed.count";
      skillBoomCount = "skill.boom.count";
      skillGasCount = "skill.gas.count";
      freeReceive = "reveive.free";
      goldCache = 0L;
   }

   public static int getLastLogin() {
      return prefs.getInteger("last.login", 0);
   }

   public static void setLastLogin(int day) {
      prefs.putInteger("last.login", day);
      prefs.flush();
   }

   public static int getLogins() {
      return prefs.getInteger("logins", 0);
   }

   public static void setLogins(int count) {
      prefs.putInteger("logins", count);
      prefs.flush();
   }

   public static boolean isCarUnlocked(int index) {
      return prefs.getBoolean("car" + index, false);
   }

   public static void unlockCar(int index) {
      prefs.putBoolean("car" + index, true);
      prefs.flush();
   }

   public static boolean isStageUnlocked(int index) {
      return prefs.getBoolean("stage" + index, false);
   }

   public static void unlockStage(int index) {
      prefs.putBoolean("stage" + index, true);
      prefs.flush();
   }

   public static boolean isDriver() {
      // Defaults differ per key: driver reads true when nothing is stored, while the other flags
      // read false.
      return prefs.getBoolean("driver", true);
   }

   public static void setDriver(boolean value) {
      prefs.putBoolean("driver", value);
      prefs.flush();
   }

   public static boolean isGirl() {
      return prefs.getBoolean("girl", false);
   }

   public static void unlockGirl() {
      prefs.putBoolean("girl", true);
      prefs.flush();
   }

   public static int getBest(int stageIndex) {
      return prefs.getInteger("best" + stageIndex, 0);
   }

   public static int getBestStar(int stageIndex) {
      return prefs.getInteger("best.star" + stageIndex, 0);
   }

   public static void saveBest(int stageIndex, int value) {
      // Writes only when the value is at least the stored best: with 1200 stored, 900 leaves it
      // unchanged and 1200 or more rewrites it.
      if (prefs.getInteger("best" + stageIndex, 0) <= value) {
         prefs.putInteger("best" + stageIndex, value);
         prefs.flush();
      }

   }

   public static void saveBestStar(int stageIndex, int value) {
      if (prefs.getInteger("best.star" + stageIndex, 0) <= value) {
         prefs.putInteger("best.star" + stageIndex, value);
         prefs.flush();
      }

   }

   public static boolean isReviveUsed(int index) {
      return prefs.getBoolean("revive" + index, false);
   }

   public static void setReviveUsed(int index) {
      prefs.putBoolean("revive" + index, true);
      prefs.flush();
   }

   public static boolean isSale() {
      return prefs.getBoolean("sale", false);
   }

   public static void setSale() {
      prefs.putBoolean("sale", true);
      prefs.flush();
   }

   public static boolean isFreeReceive() {
      return prefs.getBoolean("reveive.free", false);
   }

   public static void setFreeReceive() {
      prefs.putBoolean("reveive.free", true);
      prefs.flush();
   }

   public static void setSuperSale() {
      prefs.putBoolean("super.sale", true);
      prefs.flush();
   }

   private static boolean isSuperSale() {
      return prefs.getBoolean("super.sale", false);
   }

   public static boolean isSpeedSkillReady() {
      int count = prefs.getInteger("skill.speed.count", 0);
      // Ready after the fourth addSpeedSkill, since the count starts at 0 and must exceed 3; gas
      // follows the same rule.
      return count > 3;
   }

   public static boolean isGasSkillReady() {
      int count = prefs.getInteger("skill.gas.count", 0);
      return count > 3;
   }

   public static boolean isBoomSkillReady() {
      int count = prefs.getInteger("skill.boom.count", 0);
      // Boom needs a count above 5, so six addBoomSkill calls.
      return count > 5;
   }

   public static void addSpeedSkill() {
      // Reads, adds one and writes back: two calls from nothing give a count of 2.
      prefs.putInteger("skill.speed.count", prefs.getInteger("skill.speed.count", 0) + 1);
      prefs.flush();
   }

   public static void addGasSkill() {
      prefs.putInteger("skill.gas.count", prefs.getInteger("skill.gas.count", 0) + 1);
      prefs.flush();
   }

   public static void addBoomSkill() {
      prefs.putInteger("skill.boom.count", prefs.getInteger("skill.boom.count", 0) + 1);
      prefs.flush();
   }

   public static void saveLastBonusTime(long time) {
      prefs.putLong("last.bonus.time", time);
      prefs.flush();
   }

   public static long getLastBonusTime() {
      // Long.MIN_VALUE means no bonus time has been saved.
      return prefs.getLong("last.bonus.time", Long.MIN_VALUE);
   }

   private static void clearFlag(String key) {
      // Stores false rather than removing the key, so later reads give false even where the
      // default is true, as for driver.
      prefs.putBoolean(key, false);
      prefs.flush();
   }
}
