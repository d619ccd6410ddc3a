/*
 * Holds integer ids that pack a group in the upper 16 bits and an index in the lower 16 bits, and
 * turns names into those ids. partIdFromName and partGroupFromName match fixed prefixes,
 * bodyIdFromName matches exact names or substrings, and idOf, highBits and lowBits split a packed
 * id; every name lookup gives 0 on null or unmatched input.
 */
package com.zenvotor.game.racing.core;

public final class BodyPartIds {
   /**
    * Each body id is bodyGroup plus an index: highBits(4194305) gives 4194304 and lowBits gives 1.
    */
   private static int bodyHead = 4194305;
   private static int bodyTrunk = 4194306;
   private static int bodyArm = 4194307;
   private static int bodyHand = 4194308;
   private static int bodyLeg = 4194309;
   private static int bodyFoot = 4194310;
   /**
    * Part ids are layerBodyGroup (131072) plus 1 to 8; partTrunk, 131080, has low bits 8.
    */
   private static int partHead = 131073;
   private static int partArmL = 131074;
   private static int partArmR = 131075;
   private static int partFootL = 131076;
   private static int partFootR = 131077;
   private static int partLegL = 131078;
   private static int partLegR = 131079;
   private static int partTrunk = 131080;
   private static int layerBodyGroup = 131072;
   /**
    * Group values are 65536 times a power of two, so each sets exactly one bit of the upper half.
    */
   private static int group1 = 65536;
   private static int group1Id1 = 65537;
   private static int group1Id2 = 65538;
   private static int group1Id3 = 65539;
   private static int group1Id4 = 65540;
   private static int group4 = 262144;
   private static int group8 = 524288;
   private static int group16 = 1048576;
   private static int group32 = 2097152;
   private static int bodyGroup = 4194304;
   private static int group128 = 8388608;
   /**
    * As a short, -1 has all 16 bits set; the other masks set one bit each.
    */
   private static short maskAll = -1;
   private static short mask1 = 1;
   private static short mask2 = 2;
   private static short mask4 = 4;
   private static short mask8 = 8;
   private static short mask16 = 16;
   private static short mask32 = 32;

   // upper 16 bits hold the group of an id
   private static int highBits(int id) {
      return -65536 & id;
   }

   private static int partIdFromName(String name) {
      if (name != null) {
         // Prefixes are case-sensitive and none is a prefix of another, so the check order does
         // not change the result; "armL_01" gives 131074.
         if (name.startsWith("head")) {
            return partHead;
         }

         if (name.startsWith("armL")) {
            return partArmL;
         }

         if (name.startsWith("armR")) {
            return partArmR;
         }

         if (name.startsWith("footL")) {
            return partFootL;
         }

         if (name.startsWith("footR")) {
            return partFootR;
         }

         if (name.startsWith("legL")) {
            return partLegL;
         }

         if (name.startsWith("legR")) {
            return partLegR;
         }

         if (name.startsWith("trunk")) {
            return partTrunk;
         }
      }

      return 0;
   }

   // group of an id stored as Integer user data, 0 when there is none
   public static int idOf(Object userData) {
      // Any user data other than an Integer throws ClassCastException; 131075 gives 131072, the
      // same mask as highBits since ~0xffff equals -65536.
      return userData == null ? 0 : ~0xffff & (Integer)userData;
   }

   // lower 16 bits hold the index inside the group
   private static int lowBits(int id) {
      return id & 0xffff;
   }

   private static int bodyIdFromName(String name) {
      if (name != null) {
         // Exact names are tested before the substring checks, and the substrings in the order
         // gebo, shou, tui, jiao, so a name containing both gebo and shou yields bodyArm.
         if (!name.equals("bob_tou") && !name.equals("tou_rose")) {
            if (!name.equals("bob_qugan") && !name.equals("qugan_rose")) {
               if (name.contains("gebo")) {
                  return bodyArm;
               }

               if (name.contains("shou")) {
                  return bodyHand;
               }

               if (name.contains("tui")) {
                  return bodyLeg;
               }

               if (name.contains("jiao")) {
                  return bodyFoot;
               }
            } else {
               return bodyTrunk;
            }
         } else {
            return bodyHead;
         }
      }

      return 0;
   }

   private static int partGroupFromName(String name) {
      int id = 0;
      if (name != null) {
         if (name.startsWith("head")) {
            id = partHead;
         } else if (name.startsWith("armL")) {
            id = partArmL;
         } else if (name.startsWith("armR")) {
            id = partArmR;
         } else if (name.startsWith("footL")) {
            id = partFootL;
         } else if (name.startsWith("footR")) {
            id = partFootR;
         } else if (name.startsWith("legL")) {
            id = partLegL;
         } else if (name.startsWith("legR")) {
            id = partLegR;
         } else if (name.startsWith("trunk")) {
            id = partTrunk;
         }
      }

      // Every matched prefix gives an id in 131073..131080, whose upper bits are all 131072, so
      // the result is layerBodyGroup for any match and 0 otherwise.
      return -65536 & id;
   }
}
