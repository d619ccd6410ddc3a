package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Coins flying to the HUD coin icon. One instance serves every HUD: each new HUD attaches it to
 * its coin icon and adds it to its group. Positions are in the HUD's 800x480 space.
 */
public final class EffectPool extends Group {
    private static EffectPool instance;
    private TextureRegion coin;
    private float targetX;
    private float targetY;

    public static EffectPool getInstance() {
        if (instance == null) {
            instance = new EffectPool();
        }
        return instance;
    }

    /** Bind to a HUD: the coin region comes from atlas, (x, y) is where the coin icon sits. */
    public final void attach(Image target, TextureAtlas atlas, float x, float y) {
        reset();
        this.coin = atlas.findRegion("icon-coin");
        this.targetX = x;
        this.targetY = y;
    }

    /** Send count coins from a point to the coin icon, 0.05 s apart; each is removed on arrival. */
    public final void spawn(int count, Vector2 from) {
        for (int i = 0; i < count; i++) {
            Image image = new Image(coin);
            image.setPosition(from.x + MathUtils.random(-20.0F, 20.0F), from.y + MathUtils.random(-20.0F, 20.0F));
            image.addAction(Actions.sequence(Actions.delay(0.05F * i),
                    Actions.moveTo(targetX, targetY, 0.6F, Interpolation.sineIn), Actions.removeActor()));
            addActor(image);
        }
    }

    /** Drop every coin still in flight. */
    public final void reset() {
        clearChildren();
    }
}
