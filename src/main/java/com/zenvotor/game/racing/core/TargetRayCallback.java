/*
 * Box2D ray-cast callback that matches only bodies tagged 524288. Zombie resets it, casts a
 * vertical ray and compares the hit's y with defaultPos.y to tell whether such a body lies on that
 * line.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

final class TargetRayCallback implements RayCastCallback {
	private Zombie owner;

	TargetRayCallback(Zombie zombie) {
		this.owner = zombie;
	}

	/**
	 * Package-visible so Zombie can compare against it. Its y of -100 lies outside the cast from
	 * 50 to -50, so a real hit can never equal it.
	 */
	Vector2 defaultPos = new Vector2(-100f, -100f);
	private Vector2 hit = new Vector2();

	@Override
	public float reportRayFixture(Fixture fixture, Vector2 point,
                                  Vector2 normal, float fraction) {

		// only bodies tagged 524288 count as hits
		if (fixture.getBody().getUserData() instanceof Integer) {
			Integer ref = (Integer) fixture.getBody().getUserData();
			if (ref == 524288) {
				hit.set(point);
				return 0;
			}
		}

		return -1f;
    }

	public void reset() {
		hit.set(defaultPos);
	}

    public Vector2 getHit() {
        return hit;
    }
}
