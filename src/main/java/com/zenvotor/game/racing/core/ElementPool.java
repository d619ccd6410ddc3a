/*
 * Pool that hands out GlyphImage instances and builds a new one whenever it has no freed instance
 * to reuse.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.utils.Pool;

final class ElementPool extends Pool {
    ElementPool(int initialCapacity, int max) {
        super(16, 1000);
    }

    private static GlyphImage createElement() {
        return new GlyphImage();
    }

    @Override
    protected final Object newObject() {
        return new GlyphImage();
    }
}
