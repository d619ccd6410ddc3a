/*
 * A pooled pickup that sits on the ground. spawn drops a static Box2D box where a downward ray
 * meets the ground, and act keeps the icon over the body while the slick is live. onContact marks
 * the slick removed, hides the icon and refills the fuel gauge, once per spawn. The body is
 * destroyed at the next act after removal, and OilSlickPool chains free slicks through next.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class OilSlick extends Actor {
    /**
     * Link to the next free slick while this one sits in OilSlickPool; it has no meaning while the
     * slick is in use.
     */
    OilSlick next = null;
    private TextureAtlas atlas = GameApplication.getInstance().getAssets().get("data/pic/bomb.atlas", TextureAtlas.class);
    private Image icon;
    private Body body;
    private boolean removed = false;
    private float elapsed;
    private Animation animation;
    private Vector2 rayStart = new Vector2();
    private Vector2 rayEnd = new Vector2();
    private GroundRayCast rayCallback;

    public OilSlick() {
        // The icon's origin is set to its centre so that the rotation applied in act turns it
        // about the body position.
        this.icon = new Image(GameApplication.getInstance().getAssets().get("data/pic/gameUI.atlas", TextureAtlas.class).findRegion("icon-oil-small"));
        this.icon.setOrigin(this.icon.getWidth() / 2, this.icon.getHeight() / 2);
        this.rayCallback = new GroundRayCast(this);
    }

    /**
     * The null check lets act call this on every frame after removal; only the first call touches
     * the world.
     */
    public final void destroyBody() {
        if (this.body != null) {
            GameScreen.world.destroyBody(body);
        }

        this.body = null;
    }

    public final void spawn(Vector2 location) {
        new Animation(0.1f, atlas.findRegions("bomb"));

        BodyDef def = new BodyDef();
        // The incoming x is divided by 100 to get world units, so x 2600 becomes 26.
        float boxX = location.x / 100.0f;

        // The ray runs from y 50 down to y -50 at that x, and the body rests 0.2 above the hit: a
        // hit at y 1.5 puts the body at 1.7.
        rayStart.set(boxX, 50.0f);
        rayEnd.set(boxX, -50.0f);
        rayCallback.resetHit();
        GameScreen.world.rayCast(rayCallback, rayStart, rayEnd);
        float groundY = rayCallback.getHitPoint().y;
        Gdx.app.log("Tank", "f2=" + groundY);

        def.type = BodyDef.BodyType.StaticBody;
        def.allowSleep = false;
        def.awake = true;
        def.position.set(boxX, groundY + 0.2f);

        FixtureDef fdef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        // The half-extents are the icon size less 8 px, converted at 100 px per unit and halved: a
        // 48 px wide icon gives (48 - 8) / 100 / 2 = 0.2.
        shape.setAsBox((icon.getWidth() - 8) / 100.0f / 2.0f, (icon.getHeight() - 8) / 100.0f / 2.0f);
        fdef.shape = shape;
        fdef.density = 1.0f;
        fdef.filter.categoryBits = 0x0004;
        fdef.filter.maskBits = 0x0001;

        // The fixture gets an Integer tag and the body gets this slick, so code that reads user
        // data from a contact can tell what it hit and reach the OilSlick.
        this.body = GameScreen.world.createBody(def);
        this.body.createFixture(fdef);
        (this.body.getFixtureList().get(0)).setUserData(Integer.valueOf(0x200000));
        this.body.setUserData(this);
        // The shape only serves as a template for createFixture, so it can be disposed once the
        // fixture exists.
        shape.dispose();

        this.icon.setVisible(true);
        // Clearing removed lets a recycled slick act and draw again.
        this.removed = false;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);

        if (!this.removed) {
            // Body coordinates map to the screen at 100 px per unit around (400, 240), centred on
            // the icon: body x 26 gives 400 + 2600 - half the icon width. The body must exist
            // here, so spawn has to run before the first act.
            this.icon.setPosition(400.0f + this.body.getPosition().x * 100.0f
                            - this.icon.getWidth() / 2,
                    240.0f + this.body.getPosition().y * 100.0f
                            - this.icon.getHeight() / 2);
            this.icon.setRotation(GameRuntime.radToDeg(this.body.getAngle()));
        }
        else {
            this.destroyBody();
        }
    }

    public final void onContact() {
        // This guard makes repeated contacts in one life play the sound and refill the gauge only
        // once.
        if (!(this.removed)) {
            this.removed = true;
            SoundManager.getInstance().playSound(11);
            this.icon.setVisible(false);
            this.icon.remove();
            GameApplication.getInstance().getGameState().getInputHandler().getFuelGauge().refill();
        }
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (!this.removed) {
            this.icon.draw(batch, parentAlpha);
        }
    }
}
