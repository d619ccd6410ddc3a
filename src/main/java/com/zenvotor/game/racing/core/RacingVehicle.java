package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.gushikustudios.rube.loader.serializers.utils.RubeImage;

import java.util.Random;

public final class RacingVehicle extends Actor implements ContactListener {
  /**
   * Static, so it is shared by every vehicle; it is also the lower bound for the search in
   * beginRun.
   */
  private static float startX = -4.0f;
  private RacingCar car;// car rig
  private int state;// player state: -1: down and handled, 0: alive, 1: down
  private HudStage listener;// game listener
  private float airTime = 0;
  private Gender driver;// the driver
  private String carName;
  private boolean bigAirRewarded = false;

  public RacingVehicle(String carName, Gender driver) {
    this.car = null;// car rig
    this.listener = null;// game listener
    this.frontSmoke = new SmokeTrail(this);
    this.rearSmoke = new SmokeTrail(this);
    this.state = 0;// player state: -1: down and handled, 0: alive, 1: down
    this.airTime = 0;
    this.bigAirRewarded = false;
    this.lastAngle = Float.MAX_VALUE;
    this.rewardPlaying = false;
    this.animTime = 0;
    this.groundRay = new VehicleGroundRayCallback(this);
    this.groundContacts = 0;
    this.gravityDefault = new Vector2(0, -10.0f);
    this.gravityAir = new Vector2(0, -6.0f);
    this.gravityBoost = new Vector2(0, -6.0f);
    this.rewardAnimation = null;
    this.carName = carName;
    this.driver = driver;
  }

  public final void reset() {
    if (this.car != null) {
      this.car.dispose();
    }
    this.car = null;
    spawnAt(new Vector2(startX, 0));
    this.rearSmoke.reset();
    this.frontSmoke.reset();
    this.airTime = 0;
    this.bigAirRewarded = false;
    this.lastAngle = Float.MAX_VALUE;
  }

  public final void setListener(HudStage listener) {
    this.listener = listener;
  }

  @Override
  public final void act(float delta) {
    super.act(delta);

    // The car must be non-null here, so reset or beginRun must spawn a car before the first act.
    RacingCar c = this.car;// car rig

    if (!GameScreen.paused) {
      if (c.boostTimer >= 0) {
        c.boostTimer += delta;
      }
      if (c.sprites != null) {
        for (ObjectMap.Entry<Sprite, RubeImage> entry : c.sprites) {
          // Box2D meters become pixels at 100 px per meter around the (400, 240) screen origin,
          // with each sprite centered on its body; the angle factor turns radians into degrees.
          entry.key.setPosition(400 + entry.value.body.getPosition().x * 100 - entry.key.getWidth() / 2,
              240 + entry.value.body.getPosition().y * 100 - entry.key.getHeight() / 2);
          entry.key.setRotation(entry.value.body.getAngle() * 57.295784f);

          if (entry.value.body == c.fireBody) {
            if (c.boostTimer >= 0 && c.boostTimer <= 1.5) {
              float scale = c.boostTimer;
              // Scale ramps from 0 to 1 over 0.5 s, holds at 1 until 1.0 s, then falls back to 0
              // at 1.5 s; e.g. a boostTimer of 0.25 or 1.25 gives 0.5.
              if (c.boostTimer < 0.5)// first half second: the flame grows
                scale = (c.boostTimer * 2);
              else if (c.boostTimer < 1.0)
                scale = 1;
              else if (c.boostTimer <= 1.5)// last half second: the flame shrinks
                scale = 2.0f * (1.5f - c.boostTimer);

              // Offset along the body's heading, sqrt(h*h/4 + w*w) * (1 - scale), keeps the scaled
              // flame attached to its anchor; e.g. w=40, h=60 gives 50 px, so at scale 0.5 the
              // sprite moves 25 px.
              double r =
                  Math.sqrt((entry.key.getHeight() * entry.key.getHeight()) / 4.0f
                      + (entry.key.getWidth() * entry.key.getWidth()))
                      * (1 - scale);
              entry.key.setScale(scale);
              entry.key.translate((float) (Math.cos(entry.value.body.getAngle()) * r),
                  (float) (r * Math.sin(entry.value.body.getAngle())));
            } else {
              entry.key.setScale(0);
              // A negative timer stops the increment above, so the flame stays hidden until
              // startRun sets it back to 0.
              c.boostTimer = -1.0f;
            }
          }
        }
      }

      if (c.nitroTimer > 0) {
        c.nitroTimer -= delta;
        // While the timer runs, both wheels are forced to -jumpSpeed * enginePower every frame.
        c.backBody.setAngularVelocity(-GameConfig.jumpSpeed * c.enginePower);
        c.frontBody.setAngularVelocity(-GameConfig.jumpSpeed * c.enginePower);
        // The force scales with the summed mass of the chassis and both wheels, so the
        // acceleration is about runSpeed whatever the car weighs; it acts along the chassis
        // heading.
        final float acc =
            GameConfig.runSpeed
                * (c.chassis.getMass() + c.backBody.getMass() + c.frontBody.getMass());// the
                                                                                       // rocket
                                                                                       // force

        c.chassis.applyForceToCenter((float) Math.cos(c.chassis.getAngle()) * acc,
            acc * (float) Math.sin(c.chassis.getAngle()), true);
      }
    }

    if (this.state == 1) {// if the driver's down
      SoundManager.getInstance().playSound(15);

      this.listener.handleGameEvent(GameOverReason.DriverDown);// notify listener
      this.listener.onPlayerDied();

      // Moving to -1 makes this branch run once per crash; releaseSuspension only acts from state
      // 0, so only a new spawn re-arms it.
      this.state = -1;
      // Negative infinity stays negative however much delta is added, so the big-air reward cannot
      // fire while the wrecked car is still airborne; touching ground resets it to 0.
      this.airTime = Float.NEGATIVE_INFINITY;
      this.bigAirRewarded = false;
    } else {
      if (this.groundContacts == 0) {// if not on ground
        // Air gravity is the fixed -6 vector; only the ground vectors are scaled by the car's
        // gravity factor in spawnAt.
        GameScreen.world.setGravity(this.gravityAir);
        this.airTime += delta;// increase airTime

        // Float.MAX_VALUE means no angle has been recorded yet; it is restored on landing and on
        // respawn, so each flip is measured from the takeoff angle.
        if (this.lastAngle == Float.MAX_VALUE) {// if there's no angle data yet, record it
          this.lastAngle = this.car.chassis.getAngle();
        } else if (Math.abs(this.car.chassis.getAngle() - this.lastAngle) >= 3.9269906282424927) {// rotated
                                                                                                   // by
                                                                                                   // 225
                                                                                                   // degrees
                                                                                                   // since
                                                                                                   // the
                                                                                                   // last
                                                                                                   // record
          this.lastAngle = this.car.chassis.getAngle();// get angle
          // Because lastAngle was re-based above, each further 225 degrees of rotation in the same
          // jump pays again.
          this.listener.showReward(GameConfig.maxSkill, 1);// call listener
          SaveData.addGold(GameConfig.maxSkill, true);
          this.listener.updateDistanceLabels();
          this.rewardPlaying = true;
          RaceProgressBar.star2Earned++;
        }
      } else {
        // Stage 3 keeps the lighter, car-scaled boost gravity even on the ground.
        if (GameRuntime.currentStage == 3) {
          GameScreen.world.setGravity(this.gravityBoost);
        } else {
          // return to normal gravity
          GameScreen.world.setGravity(this.gravityDefault);
        }

        this.airTime = 0;
        this.bigAirRewarded = false;
        this.lastAngle = Float.MAX_VALUE;
      }
      if (!this.bigAirRewarded)
        if (this.airTime > 2.0f) {// reward when the driver's in air for more than 2 seconds
          this.bigAirRewarded = true;
          this.listener.showReward(GameConfig.maxSkillCount, 0);
          SaveData.addGold(GameConfig.maxSkillCount, true);
          this.listener.updateDistanceLabels();
          this.rewardPlaying = true;
          RaceProgressBar.star3Earned++;
        }
      // Falling below y = -15 counts as a crash: releasing the suspension sets state 1, which the
      // next act reports to the listener.
      if (this.car.chassis.getPosition().y < -15.0f) {// if driver dropped
        releaseSuspension();// release all springs
      }
    }
  }

  public final void beginRun() {
    Vector2 startPos = this.car.chassis.getPosition();
    this.car.dispose();// destroy current car
    int randOffset = 0;
    Random gen = new Random();
    gen.setSeed(System.currentTimeMillis());// get random value
    // Steps back 3 to 7 meters from where the car stopped, because nextInt(5) gives 0 to 4.
    randOffset = gen.nextInt(5) + 3;
    startPos.x -= randOffset;// go back random quantity
    Vector2 start = new Vector2();
    Vector2 end = new Vector2();
    // Each failed probe moves one meter further back; once past startX the loop ends and the fixed
    // start position is used.
    while (startPos.x > startX) {// from current place back to the start
      this.groundRay.resetToOrigin();
      // Rays run from y = 50 down to -50, so a hit can never equal the origin's y of -100; that
      // equality means the ray found no ground.
      start.set(startPos.x, 50);// from top
      end.set(startPos.x, -50);// to bottom
      GameScreen.world.rayCast(this.groundRay, start, end);// cast a ray parallel to the y-axis

      float hitPoint1 = this.groundRay.getHitPoint().y;
      if (hitPoint1 == this.groundRay.origin.y) {// didn't hit ground go back
        --startPos.x;
        continue;
      }
      // Requiring ground both here and 3 m behind keeps the car from spawning over a gap or an
      // edge.
      start.set(startPos.x - 3, 50);// it hit ground. cast another ray parallel to the y-axis
                                    // 3 meters back
      end.set(startPos.x - 3, -50);
      this.groundRay.resetToOrigin();
      GameScreen.world.rayCast(this.groundRay, start, end);


      float hitPoint2 = this.groundRay.getHitPoint().y;
      if (hitPoint2 != this.groundRay.origin.y) {// both rays hit
        // Spawning 3 m above the higher of the two hits leaves room for the rig to drop onto the
        // slope.
        startPos.y = Math.max(hitPoint1, hitPoint2) + 3;
        break;// go spawn
      }
      // go back and try again
      --startPos.x;
    }

    if (startPos.x <=startX) {// spawn user at (-4, 0)
      startPos.x = startX;
      startPos.y = 0;
    }

    spawnAt(new Vector2(startPos.x, startPos.y));// spawn
    this.rearSmoke.reset();// reset rear smoke
    this.frontSmoke.reset();// reset front smoke
    this.airTime = 0;// reset airTime
    this.bigAirRewarded = false;// no reward yet
    this.lastAngle = Float.MAX_VALUE;// no angle recorded
  }

  @Override
  public final void beginContact(Contact contact) {
    // Each handler checks its own fixture pairing and returns early on anything else.
    releaseSuspensionImpulse(contact);// release springs when the driver hits ground
    countGroundContact(contact);// count touch points to ground
    destroyOilSensor(contact);// take the fuel can under the car
    handleCollectible(contact);// pick up reward items
    } 

  public final void applyBrake() {
    RacingCar c = this.car;
    float frontV = c.frontBody.getAngularVelocity();// get front wheel speed
    float backV = c.backBody.getAngularVelocity();// get back wheel speed
    // Negative angular velocity is forward spin; braking clears it and adds 5 rad/s toward reverse
    // while the speed is below enginePower.
    if (frontV < 0) {// if the wheel spins forward
      c.frontBody.setAngularVelocity(0);// stop wheel
      frontV = 0;
      }
    if (backV < 0) {// if the wheel spins forward
      c.backBody.setAngularVelocity(0);// stop wheel
      backV = 0;
      }
    
    if (frontV < c.enginePower) {
      c.frontBody.setAngularVelocity(frontV + 5.0f);
      }
    if (c.wheelDrive == 4 && backV < c.enginePower) {// four-wheel drive
      c.backBody.setAngularVelocity(backV + 5.0f);
      }

      
    if (this.groundContacts == 0)// if in air
      this.car.setAngularVelocity(-1.0f);
  }

  public final void applyThrottle() {

    RacingCar c = this.car;
    float frontV = c.frontBody.getAngularVelocity();
    float backV = c.backBody.getAngularVelocity();
    float speedMulti = 1.0f;
    // The speed slot replaces the 1.0 multiplier with GameConfig.maxCars as a float.
    if (ItemSlots.speedSlot.active)
      speedMulti = (float) GameConfig.maxCars;

    if (frontV > 0) {// if the wheel spins backwards
      c.frontBody.setAngularVelocity(0);// stop wheel
      frontV = 0;
    }
    if (backV > 0) {// if the wheel spins backwards
      c.backBody.setAngularVelocity(0);// stop wheel
      backV = 0;
    }

    // Each call adds 5 rad/s of forward spin until the wheel passes enginePower times the
    // multiplier; the front wheel is always driven, the rear one only with four-wheel drive.
    if (frontV > -c.enginePower * speedMulti ) {
      c.frontBody.setAngularVelocity(frontV - 5.0f);
    }
    if (c.wheelDrive == 4 && backV > -c.enginePower * speedMulti ) {// four-wheel drive
      c.backBody.setAngularVelocity(backV - 5.0f);
    }
    
    if (this.groundContacts == 0)// if driver's in air
      this.car.setAngularVelocity(2.0f);
  }

  @Override
  public final void draw(Batch b, float delta) {
    final RacingCar c = this.car;
    if (c.sprites != null) {// if image renderer is not null
      for (final ObjectMap.Entry<Sprite, RubeImage> entry : c.sprites) {// for each sprites
        entry.key.draw(b);
      }
    }
    this.rearSmoke.draw(b, Gdx.graphics.getDeltaTime());// draw back smoke
    this.frontSmoke.draw(b, Gdx.graphics.getDeltaTime());// draw front smoke

    if (this.rewardPlaying) {
      this.animTime += Gdx.graphics.getDeltaTime();

      if (!this.rewardAnimation.isAnimationFinished(animTime) ) {
        TextureRegion currentFrame = this.rewardAnimation.getKeyFrame(this.animTime);

        // Drawn at 100 px per meter offset by (320, 180), scaled 3x around the frame center.
        b.draw(currentFrame,
            (this.car.chassis.getPosition().x * 100.0f) + 320,
            (this.car.chassis.getPosition().y * 100.0f) + 180,
            currentFrame.getRegionWidth() / 2,
            currentFrame.getRegionHeight() / 2,
            currentFrame.getRegionWidth(),
            currentFrame.getRegionHeight(),
            3.0f,
            3.0f,
            0f);
      }

      else {
        this.rewardPlaying = false;
        this.animTime = 0;
      }
    }
  }

  public final void startBoost() {
    this.car.nitroTimer = GameConfig.gravity;// start the nitro
  }

  @Override
  public final void endContact(Contact contact) {
    uncountGroundContact(contact);// recount ground touch points
  }

  public final void startRun() {
    this.car.boostTimer = 0;// restart the flame animation
    SoundManager.getInstance().playSound(12);
  }

  public final Vector2 getBodyPosition() {
    return this.car.chassis.getPosition();
  }

  public final float getSpeed() {
    // return car speed
    return this.car.getSpeed();
  }

  public final float getTopSpeed() {
    return this.car.friction;
  }

  private SmokeTrail frontSmoke;
  private SmokeTrail rearSmoke;


  @Override
  public final void postSolve(Contact contact, ContactImpulse impulse) {
    smokeSensorImpulse(contact, impulse);
  }

  @Override
  public final void preSolve(Contact contact, Manifold oldManifold) {
    preSolve(contact);
  }

  private void applyImpulse(float x, float y) {
    this.car.translate(new Vector2(x, y));
  }

  private void spawnAt(Vector2 startPos) {
    final String driverLabel = this.driver.getLabel();
    // Every spawn builds a new rig; the listener must already be set, since its fuel gauge is
    // bound to the new car's fuel below.
    this.car = new RacingCar(this, this.carName, driverLabel, "data/pic/gameUI.atlas");// spawn
    this.car.translate(startPos);// move car

    this.listener.getFuelGauge().setFuel(this.car.fuel);
    this.state = 0;
    TextureAtlas atlas =
        GameApplication.getInstance().getAssets()
            .get("data/pic/gameUI.atlas", TextureAtlas.class);
    Array<TextureRegion> frames = new Array<TextureRegion>();
    frames.add(atlas.findRegion("reward-light-0"));
    frames.add(atlas.findRegion("reward-light-1"));
    Animation.PlayMode mode = Animation.PlayMode.NORMAL;
    // Two frames at 1/8 s in NORMAL mode, so the reward flash ends after 0.25 s and draw then
    // clears rewardPlaying.
    this.rewardAnimation = new Animation<TextureRegion>(1 / 8f, frames, mode);

    // Ground gravities are rebuilt for each car: e.g. a car.gravity of 1.5 gives -15 by default
    // and -9 on stage 3.
    final float gravY = -10.0f * this.car.gravity;
    this.gravityDefault = new Vector2(0, gravY);

    final float gravY2 = -6.0f * this.car.gravity;
    this.gravityBoost = new Vector2(0, gravY2);
  }

  private void handleWheelHit(Vector2 collisionPoint, Vector2 normal, float forwardImpulse,
      boolean rear) {

    // emit smoke only for a hard enough hit against a slope facing up and back,
    // within the speed range
    if (forwardImpulse > 0.01f
        && normal.x < 0
        && normal.y > 0
        && this.car.getSpeed() >= 0.1f
        && this.car.getSpeed() < 5.0f
        && -normal.y / normal.x < 5.0f) {
      if (rear) {
        this.rearSmoke.emit(collisionPoint, normal);//yes shoot smoke
      } else {
        this.frontSmoke.emit(collisionPoint, normal);//yes shoot smoke
      }
    }
  }

  private void releaseSuspension() {
    // Only a live driver is downed, so later hits after the crash do not trigger it again.
    if (this.state == 0) {// if state is alive
      RacingCar c = this.car;
      c.headJoint.enableLimit(false);// release springs
      c.frontWheel.setSpringDampingRatio(0.0f);
      c.frontWheel.setSpringFrequencyHz(0.0f);
      c.backWheel.setSpringDampingRatio(0.0f);
      c.backWheel.setSpringFrequencyHz(0.0f);

      this.state = 1;// driver down
    }
  }

  private void destroyRig() {
    if (this.car != null)
      this.car.dispose();

    this.car = null;
  }

  private float getRearWheelSpeed() {
    return this.car.backBody.getAngularVelocity();
  }

  private float getFrontWheelSpeed() {
    return this.car.frontBody.getAngularVelocity();

  }

  private Gender getDriver() {
    return this.driver;
  }

  private float getChassisAngle() {
    return this.car.chassis.getAngle();
  }

  private static void releaseSuspensionImpulse(Contact contact) {
    Fixture a = contact.getFixtureA();
    Fixture b = contact.getFixtureB();
    RacingVehicle vehicle = null;
    Integer aData = ((Integer) a.getUserData());
    Integer bData = ((Integer) b.getUserData());
    if (aData == null || bData == null)
      return;
    // Matches exact fixture data values, and the vehicle is taken from the body of the 0x00400001
    // fixture.
    if (aData == 0x00400001) {
      if (bData == 262144 || bData == 524288 || bData == 8388608)
        vehicle = (RacingVehicle) a.getBody().getUserData();// get the vehicle
    } else if (bData == 0x00400001) {
      if (aData == 262144 || aData == 524288 || aData == 8388608)
        vehicle = (RacingVehicle) b.getBody().getUserData();

    }

    if (vehicle != null) {// release that vehicle's suspension
      vehicle.releaseSuspension();
    }

  }

  private float lastAngle = Float.MAX_VALUE;

  private boolean rewardPlaying = false;

  private float animTime = 0;

  private Animation<TextureRegion> rewardAnimation = null;

  // //////////////
  // ground contacts
  private VehicleGroundRayCallback groundRay;
  private int groundContacts;

  /**
   * Adds one for each begun contact between a 65536 part and a 262144, 524288 or 8388608 part;
   * uncountGroundContact must mirror these ids exactly, or the count drifts and the car reads as
   * grounded or airborne for good.
   */
  private void countGroundContact(Contact contact) {
    Fixture a = contact.getFixtureA();
    Fixture b = contact.getFixtureB();

    Integer aData = ((Integer) a.getUserData());
    Integer bData = ((Integer) b.getUserData());

    if (aData == null || bData == null)// if one of the fixtures isn't defined return immediately
      return;

    int partA = BodyPartIds.idOf(aData);
    int partB = BodyPartIds.idOf(bData);

    // part 65536 touching part 262144, 524288 or 8388608
    if (partA == 65536) {
      if (partB == 262144 || partB == 524288
          || partB == 8388608) {
        this.groundContacts++;
      }

    } else if (partB == 65536) {
      if (partA == 262144 || partA == 524288 || partA == 8388608)
        this.groundContacts++;
    }
  }

  private void uncountGroundContact(Contact contact) {
    Fixture a = contact.getFixtureA();
    Fixture b = contact.getFixtureB();

    Object aData = a.getUserData();
    Object bData = b.getUserData();

    if (aData == null || bData == null)
      return;

    int partA = BodyPartIds.idOf((Integer) aData);
    int partB = BodyPartIds.idOf((Integer) bData);

    if (partA == 65536) {
      if (partB == 262144 || partB == 524288 || partB == 8388608)
        this.groundContacts--;

    } else if (partB == 65536) {
      if (partA == 262144 || partA == 524288 || partA == 8388608)
        this.groundContacts--;
    }
  }

  // //////////////
  // gravity

  private Vector2 gravityDefault = new Vector2(0, -10.0f);
  private Vector2 gravityAir = new Vector2(0, -6.0f);

  // //////////////
  // ground gravity for stage 3
  private Vector2 gravityBoost = new Vector2(0, -6.0f);

  private static void handleCollectible(Contact contact) {
    final Fixture a = contact.getFixtureA();
    final Fixture b = contact.getFixtureB();

    if (a.getBody().getUserData() == null || b.getBody().getUserData() == null)
      return;// invalid contact, eliminate

    RewardItem item = null;

    if (a.getBody().getUserData() instanceof RacingVehicle
        && b.getBody().getUserData() instanceof RewardItem) {
      item = (RewardItem) b.getBody().getUserData();

    } else if (b.getBody().getUserData() instanceof RacingVehicle
        && a.getBody().getUserData() instanceof RewardItem) {
      item = (RewardItem) a.getBody().getUserData();

    } else
      return;

    // Disabling the contact lets the car pass through the item instead of bouncing off it.
    contact.setEnabled(false);
    ItemSlots.consume(item.type);
    item.collected = true;
  }

  private void preSolve(Contact contact) {
    final Fixture a = contact.getFixtureA();
    final Fixture b = contact.getFixtureB();
    Zombie zombie = null;

    if (a.getBody().getUserData() == null || b.getBody().getUserData() == null)
      return;// skip eliminate

    if (a.getBody().getUserData() instanceof RacingVehicle
        && b.getBody().getUserData() instanceof Zombie) {
      zombie = (Zombie) b.getBody().getUserData();

    } else if (b.getBody().getUserData() instanceof RacingVehicle
        && a.getBody().getUserData() instanceof Zombie) {
      zombie = (Zombie) a.getBody().getUserData();

    } else
      return;

    // preSolve runs every step, so a boss the car cannot kill stays a solid obstacle, while
    // ordinary zombies always die and never block the car.
    if (zombie.isBoss()) {// if it's a boss
      if (ItemSlots.boomSlot.active) {// if mobs boom active
        zombie.die(true);
        contact.setEnabled(false);
      } else if (this.car.nitroTimer > 0) {
        zombie.die(true);
        contact.setEnabled(false);
      } else
      {

        contact.setEnabled(true);
      }
    } else {
      contact.setEnabled(false);
      zombie.die(true);
    }
  }

  private static void destroyOilSensor(Contact contact) {
    final Fixture fA = contact.getFixtureA();// get the 2 fixtures that hit each other
    final Fixture fB = contact.getFixtureB();
    final Object dA = fA.getUserData();
    final Object dB = fB.getUserData();
    int idA = -1;
    int idB = -1;

    if (dA == null || dB == null)
      return;

    idA = BodyPartIds.idOf((Integer) dA);// get the id
    idB = BodyPartIds.idOf((Integer) dB);

    // Only a 65536 part takes the can; the contact is disabled, so the car does not collide
    // with it in that step.
    if (idA == 2097152) {// if slick is fixture a
      if (idB == 65536) {
        final OilSlick slick = (OilSlick) fA.getBody().getUserData();
        slick.onContact();// take the can; it destroys its body on its next act
        contact.setEnabled(false);// eliminate
      }

      return;
    }

    if (idB == 2097152) {// if slick is fixture b
      if (idA == 65536) {
        final OilSlick slick = (OilSlick) fB.getBody().getUserData();
        slick.onContact();
        contact.setEnabled(false);

      }
    }
  }

  private void smokeSensorImpulse(Contact contact, ContactImpulse impulse) {
    final Fixture a = contact.getFixtureA();
    final Fixture b = contact.getFixtureB();

    final Integer aData = ((Integer) a.getUserData());// get who is who
    final Integer bData = ((Integer) b.getUserData());

    if (aData == null || bData == null)
      return;

    // Only the first manifold point and its tangent impulse are passed on; 0x00010001 is treated
    // as the rear wheel and 0x00010002 as the front.
    if (aData == 0x00010001 && bData == 262144 || aData == 262144 && bData == 0x00010001) {// rear
      handleWheelHit(contact.getWorldManifold().getPoints()[0], contact.getWorldManifold()
          .getNormal(), impulse.getTangentImpulses()[0], true);
    }

    if (aData == 0x00010002 && bData == 262144 || aData == 262144 && bData == 0x00010002) {
      handleWheelHit(contact.getWorldManifold().getPoints()[0], contact.getWorldManifold()
          .getNormal(), impulse.getTangentImpulses()[0], false);
    }
  }
}
