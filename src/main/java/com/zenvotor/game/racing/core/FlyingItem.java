/*
 * Animates one item icon along a curve from where it was picked up to a fixed spot near the left
 * edge, then credits the item. FlyingItemPool hands the object out and calls launch to set the
 * path, and act advances it each frame. Once 0.7 seconds have passed it removes itself, reports
 * its type to ItemSlots.consume and returns itself to the pool. The next field links it into the
 * pool's free list.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;

public final class FlyingItem extends Group implements
        Pool.Poolable {
    FlyingItem next;
    private ItemType type;
    private final static float FLY_PERIOD = 0.7f;
    private float time;
    private float controlX;
    private float controlY;
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private Image icon;
    private TextureAtlas atlas;

    public FlyingItem() {
        setTransform(false);
        this.atlas = GameApplication.getInstance().getAssets().get("data/pic/gameUI.atlas", TextureAtlas.class);
        this.icon = new Image();
        addActor(this.icon);
    }

    @Override
    public void reset() {
    }

    /**
     * The path starts 30 left of and 30 above the given point and ends at (10, 340), or at (10,
     * 270) for Gas. The control point is the midpoint moved 70 left and 70 down: for initial (300,
     * 100) and Boom, start is (270, 130) and control is (70, 165). Types other than Gas, Boom and
     * Speed keep the previous icon.
     */
    public void launch(ItemType type, Vector2 initial) {
        this.type = type;
        this.endX = 10;
        this.endY = 340;
        this.startX = initial.x - 30;
        this.startY = initial.y + 30;

        switch (type) {
            case Gas:
                this.icon = new Image(this.atlas.findRegion("gas"));
                this.endY = 270;
                break;
            case Boom:
                this.icon = new Image(this.atlas.findRegion("boom"));
                this.endY = 340;
                break;
            case Speed:
                this.icon = new Image(this.atlas.findRegion("icon-speed"));
                this.endY = 340;
                break;
        }

        this.controlX = (this.startX + this.endX) / 2
                - 70;
        this.controlY = (this.startY + this.endY) / 2
                - 70;
        this.time = 0;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        this.time += delta;
        if (this.time >= FLY_PERIOD) {
            this.icon.setX(this.endX);
            this.icon.setY(this.endY);
            this.remove();

            ItemSlots.consume(this.type);

            // This runs after remove and consume, so the item is already off the stage when it
            // rejoins the free list.
            FlyingItemPool.release(this);
        } else {
            // point on a quadratic Bezier curve from start to end
            float percentage = this.time / FLY_PERIOD;
            // At 0.35 s the percentage is 0.5, which weights start, control and end as 0.25, 0.5
            // and 0.25; with the example from launch, x = 67.5 + 35 + 2.5 = 105.
            float x = (1 - percentage) * (1 - percentage) * this.startX
                    + 2 * percentage * (1 - percentage)
                    * this.controlX + percentage
                    * percentage * this.endX;
            float y = (1 - percentage) * (1 - percentage) * this.startY
                    + 2 * percentage * (1 - percentage)
                    * this.controlY + percentage
                    * percentage * this.endY;

            this.icon.setX(x);
            this.icon.setY(y);
        }
    }

    /**
     * The icon set by launch is not a child of this group, so it is drawn here explicitly at its
     * own coordinates.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        this.icon.draw(batch, parentAlpha);
    }

}
