package com.zenvotor.game.racing.core;

/**
 * None means no item; ResetStateAction assigns it to a TipPanel.
 */
public enum ItemKind { Gas, Speed, Boom, None; }
