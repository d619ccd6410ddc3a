/*
 * Box2D ray-cast callback that keeps the hit point on fixtures whose body user data is the Integer
 * 0x40000; other fixtures return -1 and are ignored.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

final class GroundRayCallback implements RayCastCallback {

	private Vector2 hitPoint;

	public GroundRayCallback() {
		// Stays (-10, -10) if nothing matches.
		hitPoint = new Vector2(-10f, -10f);
	}

	public final Vector2 getHitPoint() {
		return hitPoint;
	}

	@Override
	public final float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
		if ((fixture.getBody().getUserData() instanceof Integer)
				&& ((Integer) fixture.getBody().getUserData()).intValue() == 0x40000) {
			hitPoint.set(point);
			// Returning 0 ends the cast at this hit.
			return 0.0f;
		} else {
			return -1f;
		}
	}
}
