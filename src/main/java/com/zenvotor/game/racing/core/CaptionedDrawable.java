/*
 * Draws a stack of texture regions as a scene2d Drawable, optionally with a line of text. Every
 * size query answers from the first region, and the setters ignore their values, so the first
 * region fixes the footprint. draw places each region at its own offset or centres it on the first
 * region. In centred mode it also scales each region to 1.1 about its middle. If both font and
 * text are set, it then measures the text with the shared GlyphLayout and draws it centred
 * horizontally over the first region.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public final class CaptionedDrawable implements Drawable {
    private boolean centered;
    /**
     * Reused to measure the text, so drawing allocates no new layout.
     */
    private GlyphLayout bounds = new GlyphLayout();
    private String text;
    private BitmapFont font;
    private TextureRegion[] texture_regions;
    /**
     * A null array or a null entry means that region is centred on region 0 instead.
     */
    private Vector2[] offset_positions;
    
    /**
     * The arrays are kept as given rather than copied, and text is measured here only when font
     * and text are both non-null.
     */
    public CaptionedDrawable(TextureRegion[] regions, BitmapFont font, String text, Vector2[] position_list, boolean centered_flag) {
        super();
        this.font = null;
        this.text = null;
        this.offset_positions = null;
        this.texture_regions = null;
        this.centered = false;
        this.texture_regions = regions;
        this.font = font;
        this.text = text;
        this.offset_positions = position_list;
        if(this.font != null && text != null) {
            this.bounds.setText(font, text);
        }

        this.centered = centered_flag;
    }

    /**
     * All six size queries read region 0, so an empty regions array throws on the first layout
     * query.
     */
    @Override
    public float getBottomHeight() {
        return this.texture_regions[0].getRegionHeight();
    }

    @Override
    public float getLeftWidth() {
        return this.texture_regions[0].getRegionWidth();
    }

    @Override
    public float getMinHeight() {
        return this.texture_regions[0].getRegionHeight();
    }

    @Override
    public float getMinWidth() {
        return this.texture_regions[0].getRegionWidth();
    }

    @Override
    public float getRightWidth() {
        return this.texture_regions[0].getRegionWidth();
    }

    @Override
    public float getTopHeight() {
        return this.texture_regions[0].getRegionHeight();
    }

    public void setCentered(boolean enabled) {
        this.centered = enabled;
    }

    /**
     * The setters do nothing, and draw also ignores its width and height, so layout cannot resize
     * this drawable.
     */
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
        // Centred mode puts each region's origin at its middle with a 1.1 scale, so it grows 10%
        // around the same centre.
        if(this.centered) {
            for(i = 0; i < this.texture_regions.length; ++i) {
                if(this.offset_positions != null && this.offset_positions[i] != null) {
                    // The origin uses integer halving, so a region 61 wide gets origin 30.
                    batch.draw(this.texture_regions[i], x + this.offset_positions[i].x, y + this.offset_positions[i].y, ((float)(this.texture_regions[i].getRegionWidth() / 2)), ((float)(this.texture_regions[i].getRegionHeight() / 2)), ((float)this.texture_regions[i].getRegionWidth()), ((float)this.texture_regions[i].getRegionHeight()), 1.1f, 1.1f, 0f);
                }
                else {
                    // The region is centred in region 0's box: region 0 is 100 wide and this one
                    // 60, which puts it at x + 20.
                    batch.draw(this.texture_regions[i], x + (this.getMinWidth() - (((float)this.texture_regions[i].getRegionWidth()))) / 2f, y + (this.getMinHeight() - (((float)this.texture_regions[i].getRegionHeight()))) / 2f, ((float)(this.texture_regions[i].getRegionWidth() / 2)), ((float)(this.texture_regions[i].getRegionHeight() / 2)), ((float)this.texture_regions[i].getRegionWidth()), ((float)this.texture_regions[i].getRegionHeight()), 1.1f, 1.1f, 0f);
                }
            }
        }
        else {
            for(i = 0; i < this.texture_regions.length; ++i) {
                if(this.offset_positions == null || this.offset_positions[i] == null) {
                    // Same centring in int arithmetic, so an odd gap rounds toward zero: widths
                    // 100 and 61 shift x by 19, not 19.5.
                    batch.draw(this.texture_regions[i], x + (this.texture_regions[0].getRegionWidth() - this.texture_regions[i].getRegionWidth()) / 2, y + (this.texture_regions[0].getRegionHeight() - this.texture_regions[i].getRegionHeight()) / 2, ((float)this.texture_regions[i].getRegionWidth()), ((float)this.texture_regions[i].getRegionHeight()));
                }
                else {
                    batch.draw(this.texture_regions[i], x + this.offset_positions[i].x, y + this.offset_positions[i].y, ((float)this.texture_regions[i].getRegionWidth()), ((float)this.texture_regions[i].getRegionHeight()));
                }
            }
        }

        if(this.font == null || this.text == null) {
            return;
        }

        // Refreshes bounds so its width and height match the text before positioning.
        this.bounds.setText(this.font, this.text);
        if(this.offset_positions != null && this.offset_positions[i] != null) {
            this.font.draw(batch, this.text, this.offset_positions[i].x + x, this.offset_positions[i].y + y);
            return;
        }

        // The text is centred across region 0. The font's y marks the top of the line, so y is
        // half of the region height plus 1.5 text heights: a region 40 high and text 10 high give
        // y + 27.5.
        this.font.draw(batch, this.text, x + ((((float)this.texture_regions[0].getRegionWidth())) - this.bounds.width) / 2f, y + ((((float)this.texture_regions[0].getRegionHeight())) + 1.5f * this.bounds.height) / 2f);
    }
}
