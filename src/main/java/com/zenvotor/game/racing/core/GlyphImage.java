package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/** One character of a TextLabel; ElementPool hands these out through FontHolder.glyphPool. */
final class GlyphImage extends Image {
}
