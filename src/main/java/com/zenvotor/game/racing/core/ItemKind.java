package com.zenvotor.game.racing.core;

/**
 * The tip a TipPanel shows, by the item it is about; the items themselves are ItemType.
 * None means no item; ResetStateAction assigns it to a TipPanel.
 */
public enum ItemKind { Gas, Speed, Boom, None; }
