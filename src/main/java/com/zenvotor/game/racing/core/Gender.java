/*
 * Two constants, BOY and GIRL, each holding a lowercase label returned by getLabel.
 */
package com.zenvotor.game.racing.core;

public enum Gender {
   BOY("boy"),
   GIRL("girl");

   private String label;

   private Gender(String label) {
      this.label = label;
   }

   public final String getLabel() {
      return this.label;
   }
}
