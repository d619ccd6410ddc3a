/*
 * Finds the point where a downward Box2D ray meets a body whose user data is one of two Integer
 * tags, so that OilSlick can place itself there. resetHit must run before each world.rayCast,
 * because a miss leaves hitPoint untouched and only the reset puts back the default point.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

final class GroundRayCast implements RayCastCallback {
    /**
     * After a miss the hit point stays here, so a slick spawned where no tagged body was found
     * sits at y -500 + 0.2 = -499.8.
     */
    private Vector2 defaultPoint = new Vector2(-500.0f, -500.0f);
    private OilSlick owner;
    private Vector2 hitPoint = new Vector2();

    GroundRayCast(OilSlick owner) {
    }

    /**
     * Copies the default into hitPoint rather than replacing the reference, so callers holding the
     * vector from getHitPoint see the reset.
     */
    void resetHit() {
        hitPoint.set(defaultPoint);
    }

    public final Vector2 getHitPoint() {
        return hitPoint;
    }

    /**
     * Returning -1 skips the fixture and lets the cast go on, and returning 0 ends it. The first
     * tagged fixture Box2D reports therefore wins, and Box2D reports fixtures in no set order.
     */
    @Override
    public final float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
        Object userData = fixture.getBody().getUserData();
        if (!(userData instanceof Integer)) {
            return -1.0f;
        }

        if (((Integer) userData).intValue() == 0x40000 || ((Integer) userData).intValue() == 0x80000) {
            this.hitPoint.set(point);
            return 0.0f;
        }

        return -1.0f;
    }
}
