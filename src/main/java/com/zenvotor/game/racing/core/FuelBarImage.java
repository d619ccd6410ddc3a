package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/** Implementation class for rendering the fuel gauge image. */
final class FuelBarImage extends Image {
    /** Owning fuel bar. */
    private FuelBar owner;

    /** Build the fuel bar drawable. */
    FuelBarImage(FuelBar bar) {
        super();
        owner = bar;
    }

    /** Draw the fuel bar. */
    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // Width follows fuelLevel, truncated to whole pixels, e.g. a 200-wide region at 0.42 draws
        // 84; drawn at fixed (23, 10).
        batch.draw(this.owner.barRegion, 23, 10, (int) (owner.barRegion.getRegionWidth()* owner.fuelLevel), owner.barRegion.getRegionHeight());
    }
}
