/*
 * Ten costume constants, each carrying a lowercase label that getLabel returns unchanged; ordinals
 * run 0 to 9 in declaration order.
 */
package com.zenvotor.game.racing.core;

public enum Costume {
   Boy("boy"),
   Girl("girl"),
   Jiangshi("jiangshi"),
   King("king"),
   Haidao("haidao"),
   Qipao("qipao"),
   Shuishoufu("shuishoufu"),
   Xiunv("xiunv"),
   Girl2("girl2"),
   Yaogun("yaogun");

   private String label;

   private Costume(String label) {
      this.label = label;
   }

   public final String getLabel() {
      return this.label;
   }
}
