/*
 * Draws several texture regions at per-region offsets from the draw point, with an optional
 * outline pass. Every size and padding query returns zero and the setters are ignored, so layouts
 * give it no minimum size; getFirstRegionWidth and getFirstRegionHeight report real dimensions.
 * setOutlined turns on a first pass that draws each region at 1.1 scale beneath its normal copy,
 * and nothing in this class turns it off.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public final class MultiRegionDrawable implements Drawable {
    private boolean outlined;
    private Vector2[] offsets;
    private TextureRegion[] regions;

    /**
     * Regions are copied into a new array, so later changes to the caller's array do not affect
     * this one, but the region objects are shared; every offset starts at (0, 0).
     */
    public MultiRegionDrawable(TextureRegion[] source) {
        super();
        this.outlined = false;
        int i;
        this.regions = new TextureRegion[source.length];
        this.offsets = new Vector2[source.length];
        for(i = 0; i < source.length; ++i) {
            this.regions[i] = source[i];
            this.offsets[i] = new Vector2(0f, 0f);
        }

        if(source.length != 1) {
            return;
        }

        this.setOffsets(new Vector2[]{new Vector2(0f, 0f)});
    }

    /**
     * Copies references, not vectors; draw reads offsets[i] for every region index, so values
     * needs at least as many entries as regions.
     */
    private void setOffsets(Vector2[] values) {
        int i;
        this.offsets = new Vector2[values.length];
        for(i = 0; i < values.length; ++i) {
            this.offsets[i] = values[i];
        }
    }

    @Override
    public float getBottomHeight() {
        return 0f;
    }

    public float getFirstRegionHeight() {
        // A null first region reports 0, but an empty array still throws.
        if(this.regions[0] == null) {
            return 0f;
        }

        return ((float)this.regions[0].getRegionHeight());
    }

    public float getFirstRegionWidth() {
        if(this.regions[0] == null) {
            return 0f;
        }

        return ((float)this.regions[0].getRegionWidth());
    }

    @Override
    public float getLeftWidth() {
        return 0f;
    }

    @Override
    public float getMinHeight() {
        return 0f;
    }

    @Override
    public float getMinWidth() {
        return 0f;
    }

    @Override
    public float getRightWidth() {
        return 0f;
    }

    @Override
    public float getTopHeight() {
        return 0f;
    }

    public void setOutlined() {
        this.outlined = true;
    }

    @Override
    public void setBottomHeight(float value) {
    }

    @Override
    public void setLeftWidth(float value) {
    }

    @Override
    public void setMinHeight(float value) {
    }

    @Override
    public void setMinWidth(float value) {
    }

    @Override
    public void setRightWidth(float value) {
    }

    @Override
    public void setTopHeight(float value) {
    }

    @Override
    public void draw(Batch batch, float x, float y, float width, float height) {
        int i;
        // Each region is drawn first at 110% about its centre, so the normal pass on top leaves a
        // rim; a region 40 wide spills 2 past each side.
        if(this.outlined) {
            for(i = 0; i < this.regions.length; ++i) {
                batch.draw(this.regions[i], x + this.offsets[i].x, y + this.offsets[i].y, ((float)(this.regions[i].getRegionWidth() / 2)), ((float)(this.regions[i].getRegionHeight() / 2)), ((float)this.regions[i].getRegionWidth()), ((float)this.regions[i].getRegionHeight()), 1.1f, 1.1f, 0f);
            }
        }

        // Natural size only: the width and height arguments are ignored, so a cell cannot stretch
        // this drawable.
        for(i = 0; i < this.regions.length; ++i) {
            batch.draw(this.regions[i], x + this.offsets[i].x, y + this.offsets[i].y, ((float)this.regions[i].getRegionWidth()), ((float)this.regions[i].getRegionHeight()));
        }
    }
}
