/*
 * Renders text as pooled glyph images, one child actor per character, laid out downward from the
 * group origin. setText upper-cases its input and rebuilds when it differs from the stored text.
 * setPosition rebuilds only when the position moves by more than 0.1. The shared lineHeight is
 * read from the 'A' glyph when the class loads, so FontHolder must have its glyphs ready before
 * the first label.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.Iterator;
import java.util.Locale;

public class TextLabel extends Group {
    /**
     * The last requested position, kept apart from the actor's own x and y, which layoutText
     * raises by the height.
     */
    private float x;
    private float y;
    private float height;
    private float width;
    private boolean dirty;
    private boolean pending;
    private String text;
    private static float lineHeight;
    private float spacing;

    static {
        lineHeight = FontHolder.getInstance().getGlyph('A').getRegion().getRegionHeight();
    }

    public TextLabel() {
        super();
        this.height = 0f;
        this.width = 0f;
        this.dirty = false;
        this.pending = false;
        this.text = "";
        // With transform off, children draw without a per-label matrix, so scale and rotation on
        // this group have no effect.
        this.setTransform(false);
    }

    private String getText() {
        return this.text;
    }

    private void updateScale(float scale) {
    }

    // rebuilds the glyph images for the given text and places the label
    private void layoutText(String content, float posX, float posY) {
        float yPos;
        int i;
        this.dirty = false;
        this.text = content;
        // Glyph images go back to the shared pool before clear so they can be reused; other
        // children are dropped without being freed.
        Iterator<Actor> children = this.getChildren().iterator();
        while(children.hasNext()) {
            Actor child = children.next();
            if(!(child instanceof GlyphImage)) {
                continue;
            }

            FontHolder.glyphPool.free(((GlyphImage)child));
        }

        this.clear();
        // Width starts at -1 so the first glyph sets it; empty text leaves the size at -1 by
        // lineHeight.
        this.width = -1f;
        this.height = lineHeight;
        float xPos = 0f;
        yPos = -lineHeight;
        for(i = 0; i < content.length(); ++i) {
            if(content.charAt(i) != '\n') {
                TextureRegionDrawable glyph = FontHolder.getInstance().getGlyph(content.charAt(i));
                GlyphImage image = (GlyphImage)FontHolder.glyphPool.obtain();
                image.setPosition(xPos, yPos);
                image.setDrawable(glyph);
                image.setWidth(glyph.getMinWidth());
                image.setHeight(glyph.getMinHeight());
                this.addActor(image);
                // The advance is the glyph width minus 1.4, so glyphs overlap slightly: two glyphs
                // 20 wide give a width of 37.2.
                xPos += image.getWidth() - 1.4f;
                if(this.width >= xPos) {
                    continue;
                }

                this.width = xPos;
            }
            else {
                // A newline restarts x one line lower and grows the height, so "AB\nC" is two line
                // heights tall.
                xPos = 0f;
                yPos -= lineHeight;
                this.height += lineHeight;
            }
        }

        this.setSize(this.width, this.height);
        this.setX(posX);
        // Glyphs sit at negative y below the origin, so raising by the height puts the bottom of
        // the text at posY.
        this.setY(posY + this.height);
        this.setOrigin(0f, lineHeight / 2f);
    }

    private boolean isScrolling() {
        return false;
    }

    private String getContent() {
        return this.text;
    }

    private void animateVertical() {
        float offset = this.height < lineHeight ? 2f : 0f;
        this.setY(offset + (this.getY() - (this.height - lineHeight)));
    }

    public void setText(String txt) {
        // The raw input is compared with the stored upper-cased text, so only unchanged input
        // already in upper case, such as digits, skips the rebuild.
        if(txt.equals(this.text)) {
            return;
        }

        this.layoutText(txt.toUpperCase(Locale.US), this.x, this.y);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void setPosition(float newX, float newY) {
        // Moves of 0.1 or less on both axes only record the new position; the actor stays where it
        // was until a text change or a larger move lays it out again.
        if(Math.abs(newX - this.x) > 0.1f || Math.abs(newY - this.y) > 0.1f) {
            this.layoutText(this.text, newX, newY);
        }

        this.x = newX;
        this.y = newY;
    }
}
