/*
 * A TextButton carrying an Image icon that follows the button. Setting x, y, width or height moves
 * or sizes the icon as well. draw paints the icon after the button, so it appears on top.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public final class ImageTextButton extends TextButton {
    private Image icon;

    private ImageTextButton(String text, Skin skin) {
        super(text, skin);
        icon = new Image();
    }

    private ImageTextButton(String text, Skin skin, Image image) {
        super(text, skin);
        icon = image;
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (icon != null) {
            icon.draw(batch, parentAlpha);
        }
    }

    @Override
    public final void setHeight(float height) {
        super.setHeight(height);
        if (icon != null) {
            // The icon is half the button height: a 60-high button gets a 30-high icon.
            icon.setHeight(height / 2.0f);
        }
    }

    @Override
    public final void setPosition(float x, float y) {
        // Going through the overrides instead of super.setPosition keeps the icon following.
        setX(x);
        setY(y);
    }

    @Override
    public final void setWidth(float width) {
        super.setWidth(width);
        if (icon != null) {
            // The icon is a fifth of the button width: a 200-wide button gets a 40-wide icon.
            icon.setWidth(width / 5.0f);
        }
    }

    @Override
    public final void setX(float x) {
        super.setX(x);
        if (icon != null) {
            // The icon sits 3 units to the right of the button's left edge.
            icon.setX(3.0f + x);
        }
    }

    @Override
    public final void setY(float y) {
        super.setY(y);
        if (icon != null) {
            // The icon sits 5 units above the button's bottom edge.
            icon.setY(5.0f + y);
        }
    }
}
