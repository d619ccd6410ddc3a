/*
 * Builds a sagging bridge out of a chain of dynamic plank bodies between two anchor bodies in the
 * shared Box2D world. Each plank is tied to its neighbour by a revolute joint. The constructor
 * fills bodies and sprites in matching order, so index i in both lists is the same plank. Each
 * frame, act reactivates inactive planks and copies each body's position and angle onto its
 * sprite, and draw renders the sprites. destroyBodies takes the planks out of the world and
 * empties all three lists.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.Iterator;

public final class BridgeActor extends Actor {
    private Body endBody;
    private float endX;
    private ArrayList<Joint> joints;
    private ArrayList<Sprite> sprites;
    private float startX;
    private Body startBody;
    private ArrayList<Body> bodies;

    public BridgeActor(Body startAnchor, Body endAnchor, Vector2 startPos, Vector2 endPos) {
        startX = startPos.x;
        endX = endPos.x;
        // Both points get the same fixed shift before layout; Vector2.add changes the caller's
        // vectors in place, while startX and endX keep the unshifted x values.
        startPos.add(-4.0f, -2.465f);
        endPos.add(-4.0f, -2.465f);
        // The plank count is floor(distance / 0.36); for a span of 2.0 that gives 5 planks.
        float distance = endPos.dst(startPos);
        Vector2 tempVector = new Vector2();
        Vector2 direction = new Vector2();
        Matrix3 tempMatrix = new Matrix3();
        Sprite bridgePart = new Sprite(GameApplication.getInstance().getAssets().get(new StringBuilder("data/pic/stage").append(GameRuntime.currentStage).append(".atlas").toString(), TextureAtlas.class).createSprite("bridge"));
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.allowSleep = true;
        bodyDef.awake = false;
        direction.set(endPos).sub(startPos);
        // Vector2.angle() is in degrees, and the factor is pi/180, so every plank starts aligned
        // with the span in the radians Box2D expects.
        bodyDef.angle = direction.angle() * 0.01745329f;
        RevoluteJointDef jointDef = new RevoluteJointDef();
        jointDef.collideConnected = false;
        jointDef.enableMotor = false;
        jointDef.enableLimit = false;
        FixtureDef fixtureDef = new FixtureDef();
        PolygonShape polygonShape = new PolygonShape();
        // Half-extents, so each plank is a 0.42 by 0.13 box.
        polygonShape.setAsBox(0.21f, 0.065f);
        Body previousBody = null;
        // step between two planks along the bridge
        tempMatrix.idt().val[0] = 1.0f / ((float) ((int) (distance / 0.36f)));
        tempMatrix.val[4] = tempMatrix.val[0];
        // tempVector becomes one step, the span divided by the plank count; a span of (1.8, 0)
        // with 5 planks gives (0.36, 0).
        tempVector.set(endPos).sub(startPos).mul(tempMatrix);
        this.bodies = new ArrayList<Body>();
        this.joints = new ArrayList<Joint>();
        this.sprites = new ArrayList<Sprite>();
        int i = 0;
        while (i < ((int) (distance / 0.36f))) {
            // Plank i is centred at i + 0.5 steps, so with a step of 0.36 plank 0 sits 0.18 from
            // the start.
            tempMatrix.idt().val[0] = ((float) i) + 0.5f;
            tempMatrix.val[4] = tempMatrix.val[0];
            // direction is reused as scratch from here on; its span value was needed only for the
            // angle above.
            bodyDef.position.set(new Vector2().set(startPos).add(direction.set(tempVector).mul(tempMatrix)));
            Body body = GameScreen.world.createBody(bodyDef);
            body.setUserData(Integer.valueOf(524288));
            fixtureDef.restitution = 0.15f;
            fixtureDef.density = 10.0f;
            fixtureDef.friction = TrackActor.frictionFactors[GameRuntime.currentStage];
            fixtureDef.filter.categoryBits = 8;
            fixtureDef.filter.maskBits = 35;
            fixtureDef.shape = polygonShape;
            body.createFixture(fixtureDef);
            body.getFixtureList().get(0).setUserData(Integer.valueOf(524288));
            this.bodies.add(body);
            // Each plank gets its own copy so its position and rotation are independent.
            bridgePart = new Sprite(bridgePart);
            // Body coordinates times 100, minus half the sprite size, centre the sprite on the
            // body; act later adds 400 and 240.
            bridgePart.setPosition((100.0f * body.getPosition().x) - (bridgePart.getWidth() / 2.0f), (100.0f * body.getPosition().y) - (bridgePart.getHeight() / 2.0f));
            bridgePart.setRotation((180.0f * body.getAngle()) / 3.141593f);
            this.sprites.add(bridgePart);
            // The first plank hangs from startAnchor, and each later plank from the one before it.
            Body currentBody = i == 0 ? startAnchor : previousBody;
            tempMatrix.idt().val[0] = (float) i;
            tempMatrix.val[4] = tempMatrix.val[0];
            // The joint anchor sits at i whole steps, the boundary between the two bodies; for i =
            // 0 it is startPos.
            jointDef.initialize(currentBody, body, new Vector2().set(startPos).add(direction.set(tempVector).mul(tempMatrix)));
            Joint joint = GameScreen.world.createJoint(jointDef);
            this.joints.add(joint);
            i++;
            previousBody = body;
        }
        // The shape was only copied into each fixture, so it can be released once all planks
        // exist.
        polygonShape.dispose();
        // This closing joint ties the last plank to endAnchor at endPos.
        jointDef.initialize(previousBody, endAnchor, endPos);
        Joint joint2 = GameScreen.world.createJoint(jointDef);
        this.joints.add(joint2);
    }

    private ArrayList<Body> getBodies() {
        return this.bodies;
    }

    private Body getStartBody() {
        return null;
    }

    private Body getEndBody() {
        return null;
    }

    private float getStartX() {
        return this.startX;
    }

    private float getEndX() {
        return this.endX;
    }

    /**
     * Box2D destroys a body's joints with the body, so the joint list is only cleared, not
     * destroyed entry by entry.
     */
    public final void destroyBodies() {
        Iterator<Body> it = this.bodies.iterator();
        while (it.hasNext()) {
            GameScreen.world.destroyBody(it.next());
        }
        this.bodies.clear();
        this.joints.clear();
        this.sprites.clear();
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        // Reads bodies by the sprite index, relying on both lists being filled and cleared
        // together.
        for (int i = 0; i < this.sprites.size(); i++) {
            Body body = this.bodies.get(i);
            if (!body.isActive()) {
                body.setActive(true);
            }
            // Same mapping as the constructor, plus a fixed shift of 400 in x and 240 in y.
            this.sprites.get(i).setPosition(400.0f + ((100.0f * body.getPosition().x) - (this.sprites.get(i).getWidth() / 2.0f)), (100.0f * body.getPosition().y) - (this.sprites.get(i).getHeight() / 2.0f) + 240.0f);
            this.sprites.get(i).setRotation((180.0f * body.getAngle()) / 3.141593f);
        }
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        for (int i = 0; i < this.sprites.size(); i++) {
            this.sprites.get(i).draw(batch);
        }
    }
}
