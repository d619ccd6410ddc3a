package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class TrackBackground extends Image {
    private RaceProgressBar owner;

    TrackBackground(RaceProgressBar owner) {
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // Always draws the full 340x5 gray strip at local 0,0 and ignores this image's drawable.
        batch.draw(RaceProgressBar.grayTexture, 0.0f, 0.0f, 340.0f, 5.0f);
    }
}
