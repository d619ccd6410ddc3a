/*
 * Orange fill of the progress bar, drawn from x 0 at width 340 × owner.progress (0.25 gives 85
 * units), ignoring the image's own position.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class ProgressFill extends Image {
    private RaceProgressBar owner;

    ProgressFill(RaceProgressBar owner) {
        this.owner = owner;
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        batch.draw(RaceProgressBar.orangeTexture, 0.0f, 0.0f, 340.0f * owner.progress, 5.0f);
    }
}
