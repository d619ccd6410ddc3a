/*
 * Item kinds; FlyingItem and ItemButton each handle only a subset of them.
 */
package com.zenvotor.game.racing.core;

public enum ItemType {
    Boom, Gas, Power, Speed, Revive, Infinite
}
