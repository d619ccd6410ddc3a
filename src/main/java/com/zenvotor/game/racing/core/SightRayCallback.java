/*
 * Box2D ray-cast callback that Zombie uses to find the ground under it. It records the point on
 * the first reported fixture whose body carries one of two integer tags and stops the ray there.
 * reset must run before each cast, because when nothing qualifies, the hit stays at (-50, -50).
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

final class SightRayCallback implements RayCastCallback {
    private Zombie owner;
    private Vector2 defaultPos = new Vector2(-50f, -50f);
    private Vector2 hit = new Vector2();

    SightRayCallback(Zombie zombie) {
        this.owner = zombie;
    }

    public Vector2 getHit() {
        return hit;
    }

    private Vector2 getDefaultPos() {
        return this.defaultPos;
    }

    public void reset() {
        hit.set(defaultPos);
    }

    /**
     * Returning 0 ends the cast at this fixture. Returning -1 makes Box2D ignore the fixture and
     * continue, so untagged bodies never stop the ray, including zombie bodies whose user data is
     * the Zombie itself.
     */
    @Override
    public float reportRayFixture(Fixture fixture, Vector2 point,
                                  Vector2 normal, float fraction) {

        // bodies tagged 262144 or 524288 count as hits
        if (fixture.getBody().getUserData() instanceof Integer) {
            Integer ref = (Integer) fixture.getBody().getUserData();
            if (ref == 262144 || ref == 524288) {
                hit.set(point);
                return 0;
            }
        }

        return -1f;
    }
}
