/*
 * Zombie lifecycle: Init on construction, Walking after spawn, Die after die, Released once the
 * death visuals end.
 */
package com.zenvotor.game.racing.core;

public enum ZombieState {
    Init,
    Walking,
    Die,
    Released

}
