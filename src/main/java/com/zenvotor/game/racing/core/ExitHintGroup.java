/*
 * Full-screen overlay shown over the menu: a translucent stretched image with a centred hint label
 * on top. While attached, act accumulates frame time. After 1.5 seconds it clears the menu's
 * inputLocked flag and removes the group from its parent.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

/** Top-level overlay that hints the player to press BACK again to exit the game. */
public final class ExitHintGroup extends Group {
    private float elapsed = 0;
    private MenuScreen owner;
    private Image lockImage;
    private BitmapTextLabel hintLabel;

    /** Build the exit-hint overlay. */
    public ExitHintGroup(MenuScreen owner) {
        setTransform(true);
        this.owner = owner;
        NinePatch patch = new NinePatch(GameApplication.getInstance().getAssets()
                .get("data/pic/menu.atlas", TextureAtlas.class).findRegion("menu-lock-1"), 0, 0, 0, 0);
        // Zero-width borders leave only the centre patch, stretched to 800x480 so the image covers
        // the whole view.
        patch.setMiddleHeight(480);
        patch.setMiddleWidth(800);
        lockImage = new Image(new NinePatchDrawable(patch));
        hintLabel = new BitmapTextLabel(GameApplication.getInstance().getAssets()
                .get("data/pic/menutext.fnt", BitmapFont.class), "再按一次返回键，退出游戏!", null);
        lockImage.setPosition(0, 0);
        // Alpha 0.6 dims the menu behind without hiding it.
        lockImage.setColor(new Color(1, 1, 1, 0.6F));
        addActor(lockImage);
        addActor(hintLabel);
        layoutHint();
    }

    /** Hide the exit hint. */
    private void hideHint() {
        elapsed = 0;
        this.owner.inputLocked = false;
        remove();
    }

    /** Layout the exit-hint widgets. */
    private void layoutHint() {
        // Centres the label on x = 400 at height 240, e.g. a 300-wide label starts at 250.
        hintLabel.setPosition(400 - hintLabel.getBounds().width / 2, 240);
    }

    /** Remove the exit hint after a short delay. */
    @Override
    public final void act(float delta) {
        super.act(delta);
        this.elapsed += delta;
        
        // The check is strictly more than 1.5 seconds; elapsed is reset so a reused group counts
        // down from zero again.
        if (this.elapsed > 1.5) {
            this.elapsed = 0;
            this.owner.inputLocked = false;
            remove();
        }
    }
}
