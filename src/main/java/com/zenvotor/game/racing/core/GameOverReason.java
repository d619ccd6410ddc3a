package com.zenvotor.game.racing.core;

/** Reasons why the game ends. */
public enum GameOverReason {
    /** The driver is down. */
    DriverDown,
    /** Fuel is exhausted. */
    OutOfOil,
};
