/*
 * Box2D ray-cast callback that records where a ray meets a body tagged 0x00040000; callers reset
 * it, cast, and treat a hit point still equal to origin as a miss.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

final class VehicleGroundRayCallback implements RayCastCallback {
  private RacingVehicle owner;
  public Vector2 origin = new Vector2(-100.0f, -100.0f);
  private Vector2 hitPoint = new Vector2();

  public final Vector2 getHitPoint() {
    return this.hitPoint;
  }

  /**
   * Call before every cast, or a previous ray's hit would look like a new one.
   */
  public final void resetToOrigin() {
    this.hitPoint.set(this.origin);
  }

  VehicleGroundRayCallback(RacingVehicle v) {
  }

  @Override
  public final float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal,
      float fraction) {
    Object userData = fixture.getBody().getUserData();
    if (userData instanceof Integer) {// if is int
      int tag = (Integer) userData;
      if (tag == 0x00040000) {// ground body
        this.hitPoint.set(point);// update hit point
        // Returning 0 stops the cast at the first matching fixture Box2D reports, which need not
        // be the nearest.
        return 0;
      }
    }

    // Returning -1 tells Box2D to skip this fixture and keep casting.
    return -1;
  }
}
