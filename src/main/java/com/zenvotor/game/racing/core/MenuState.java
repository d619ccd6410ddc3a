/*
 * Three constants with ordinals 0 to 2: COVER, LEVEL, CAR.
 */
package com.zenvotor.game.racing.core;

public enum MenuState {
   COVER,
   LEVEL,
   CAR;
}
