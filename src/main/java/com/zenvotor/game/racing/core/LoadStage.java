/*
 * Five constants; ordinals 0 to 4 follow declaration order, with LoadMenu last.
 */
package com.zenvotor.game.racing.core;

public enum LoadStage {
   Load0,
   Load1,
   Load2,
   Load3,
   LoadMenu;
}
