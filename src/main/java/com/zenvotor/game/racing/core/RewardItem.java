/*
 * A collectible item actor. The constructor builds a static Box2D box at a world position and a
 * two-frame looping glow; act keeps the icon over the body, and draw paints the icon and the glow
 * at three times its size. collect calls ItemSlots.consume for the item's type and sets a flag,
 * and the next act destroys the body and removes the actor from its stage.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

public final class RewardItem extends Actor {
    /**
     * Set by collect and read by act and draw to choose between tracking the body and tearing
     * down.
     */
    ItemType type;
    boolean collected = false;
    private Image icon;
    private Body body;
    private Animation<TextureRegion> animation = null;
    private float stateTime = 0.0f;

    public RewardItem(ItemType type, float x, float y) {
        final TextureAtlas atlas = GameApplication.getInstance().getAssets().get("data/pic/gameUI.atlas", TextureAtlas.class);
        this.type = type;

        // Only Speed and Boom get an icon, and the icon is dereferenced right after, so the
        // constructor needs one of these two types.
        if (type == ItemType.Speed) {
            this.icon = new Image(atlas.findRegion("icon-speed"));
        } else if (type == ItemType.Boom) {
            this.icon = new Image(atlas.findRegion("icon-boom"));
        }

        this.icon.setOrigin(this.icon.getWidth() / 2, this.icon.getHeight() / 2);

        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.StaticBody;
        def.allowSleep = false;
        def.awake = true;
        // x and y are in world units and the body sits 4 left of x: x 30 puts it at 26, drawn at
        // screen x 400 + 2600 = 3000.
        def.position.set(x - 4.0f, y);

        FixtureDef fdef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        // The half-extents are the full icon size in world units, halved: a 40 px icon gives 40 /
        // 100 / 2 = 0.2.
        shape.setAsBox(icon.getWidth() / 100.0f / 2.0f, icon.getHeight() / 100.0f / 2.0f);
        fdef.shape = shape;
        fdef.density = 1.0f;
        fdef.filter.categoryBits = 0x0004;
        // These are the same filter bits as OilSlick; since 0x0004 & 0x0001 is 0, these items and
        // oil slicks never collide with each other.
        fdef.filter.maskBits = 0x0001;

        this.body = GameScreen.world.createBody(def);
        this.body.createFixture(fdef);

        // The body carries this item so that code reading user data from a contact can reach the
        // RewardItem.
        this.body.setUserData(this);
        shape.dispose();

        Array<AtlasRegion> regions = new Array<AtlasRegion>();
        regions.add(atlas.findRegion("reward-light-0"));
        regions.add(atlas.findRegion("reward-light-1"));
        // Two frames of 0.125 s each in LOOP mode, so the glow swaps every 0.125 s and repeats
        // every 0.25 s, indexed by stateTime.
        this.animation = new Animation<TextureRegion>(0.125f, regions, Animation.PlayMode.LOOP);
    }

    /**
     * collect only records the pickup; the body is destroyed at the next act.
     */
    public final void collect() {
        ItemSlots.consume(type);
        this.collected = true;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);

        if (!this.collected) {
            this.icon.setPosition(400.0f + this.body.getPosition().x * 100.0f
                            - this.icon.getWidth() / 2,
                    240.0f + this.body.getPosition().y * 100.0f
                            - this.icon.getHeight() / 2);
            this.icon.setRotation(GameRuntime.radToDeg(this.body.getAngle()));
        }
        else {
            this.destroy();
        }

        // The animation clock advances every frame, whether or not the item has been collected.
        stateTime += delta;
    }

    public final void destroy() {
        if (this.body != null) {
            GameScreen.world.destroyBody(body);
        }
        this.body = null;
        // Removing the actor from its stage matters because draw dereferences body, which is null
        // from here on.
        this.remove();
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (!this.collected) {
            this.icon.draw(batch, parentAlpha);
        }

        TextureRegion region = this.animation.getKeyFrame(this.stateTime);
        // The glow is drawn centred on the body, with its origin at the region centre, scale 3 on
        // both axes and no rotation: a 32 px frame covers 96 px around the body's screen point.
        batch.draw(region, 400.0f
                        + this.body.getPosition().x * 100.0f - region.getRegionWidth() / 2,
                240.0f
                        + this.body.getPosition().y * 100.0f - region.getRegionHeight() / 2,
                region.getRegionWidth() / 2,
                region.getRegionHeight() / 2,
                region.getRegionWidth(),
                region.getRegionHeight(),
                3,
                3,
                0);
    }
}
