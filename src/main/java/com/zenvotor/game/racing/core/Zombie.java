/*
 * Drives one pooled enemy: a kinematic Box2D body that follows the ground, a Spriter walk
 * animation while alive, and an explosion or a kill sprite animation while dying. spawn places it
 * on the ground and starts it walking left, and act snaps it to the ground and checks the death
 * conditions on every unpaused frame. die pays the reward once and picks the death visuals, and
 * draw renders whichever phase applies. Construction needs the stage assets loaded and
 * GameScreen.world in place.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.brashmonkey.spriter.Loader;
import com.brashmonkey.spriter.Mainline;
import com.brashmonkey.spriter.Player;
import com.brashmonkey.spriter.SCMLReader;

import java.util.Random;

import org.jocean.gdx.spriter.LibGdxAtlasLoader;
import org.jocean.gdx.spriter.LibGdxDrawer;

public final class Zombie extends Actor implements Player.PlayerListener {
	private int reward;
	private boolean active;

	@Override
	public void animationChanged(com.brashmonkey.spriter.Animation oldAnim,
			com.brashmonkey.spriter.Animation newAnim) {
	}

	@Override
	public void mainlineKeyChanged(Mainline.Key prevKey, Mainline.Key newKey) {
	}

	@Override
	public void preProcess(Player player) {
	}

	@Override
	public void postProcess(Player player) {
	}

	/**
	 * This zombie is added as a listener only to the boom player, so this runs when the explosion
	 * ends. boomState 1 makes draw switch to the kill sprite animation.
	 */
	@Override
	public void animationFinished(com.brashmonkey.spriter.Animation animation) {
		this.boomState = 1;
	}

	/**
	 * The loaders are static, so all zombies share them, and the first zombie constructed builds
	 * them. Each new zombie then loads its own costume label into the zombie loader, while the
	 * boom loader loads boom only once.
	 */
	private static Loader zombieLoader = null;
	private static Loader boomLoader = null;
	private SCMLReader zombieScml = null;

	private Player walkPlayer = null;
	private Player boomPlayer = null;
	private SCMLReader boomScml= null;

	private LibGdxDrawer boomDrawer = null;
	private LibGdxDrawer zombieDrawer = null;

	private boolean dying;
	private float stateTime;
	private TextureAtlas atlas;
	private float alpha;
	private Vector2 drawPos;
	private float zOffset;
	private float elapsed;
	private float yOffset;

	private Animation<TextureRegion> currentAnim;

	/**
	 * These initializers fetch bomb.atlas from the asset manager, so it must be loaded before
	 * construction. Each kill animation plays its regions at eight frames per second.
	 */
	private Animation<TextureRegion> killAnimation1 = new Animation<TextureRegion>(1 / 8f, GameApplication
			.getInstance().getAssets().get("data/pic/bomb.atlas", TextureAtlas.class)
			.findRegions("kill1"));

	private Animation<TextureRegion> killAnimation2 = new Animation<TextureRegion>(1 / 8f, GameApplication
			.getInstance().getAssets().get("data/pic/bomb.atlas", TextureAtlas.class)
			.findRegions("kill2"));

	private Animation<TextureRegion> killAnimation3 = new Animation<TextureRegion>(1 / 8f, GameApplication
			.getInstance().getAssets().get("data/pic/bomb.atlas", TextureAtlas.class)
			.findRegions("kill3"));

	private static float[] speedTable = {0.03f, 0.03f, 0.03f, 0.05f, 0.05f,
			0.05f, 0.08f, 0.08f, 0.08f, 0.1f, 0.1f};

	private Vector2 screenPos = new Vector2();

	private float angle;

	private SightRayCallback belowRay;
	private Body body;
	private Vector2 rayStart;
	private Vector2 rayEnd;
	private TargetRayCallback targetRay;

	/**
	 * Walk speed in world units per second, indexed by Costume ordinal, so Costume can have at
	 * most eleven constants.
	 */
	private float[] speeds = {0.5f, 0.5f, 0.4f, 0.3f, 0.2f, 0.15f, 0.5f, 0.45f,
			0.3f, 0.25f, 0.15f};

	ZombieState state;

	private Vector2[] shapeVertices;
	private Vector2 prevGround;
	private Vector2 groundPos;
	/**
	 * Link in ZombiePool's per-costume free list; it is followed only while this zombie is in the
	 * pool.
	 */
	public Zombie nextFree;
	Costume type;

	public Zombie(Costume type) {
		this.reward = 0;
		this.drawPos = new Vector2();
		this.dying = false;
		this.stateTime = 0.0f;

		this.type = type;

		// A 1 x 3 box whose origin is its bottom-left corner, so setting the body y to the ground
		// height stands the box on the ground.
		shapeVertices = new Vector2[]{new Vector2(0, 0),
				new Vector2(1f, 0), new Vector2(1f, 3f),
				new Vector2(0, 3f)};

		zombieScml = GameApplication.getInstance().getAssets()
				.get("data/scml/zombie.scml", SCMLReader.class);
		boomScml = GameApplication.getInstance().getAssets()
				.get("data/scml/boom.scml", SCMLReader.class);

		BodyDef bodyDef = new BodyDef();
		FixtureDef fixtureDef = new FixtureDef();
		PolygonShape polygonShape = new PolygonShape();

		bodyDef.type = BodyDef.BodyType.KinematicBody;
		bodyDef.awake = false;
		bodyDef.allowSleep = true;
		bodyDef.position.set(-10, -10);
		bodyDef.angle = 0;

		// The body's user data is the Zombie itself, not an Integer, so both ray callbacks pass
		// over zombie bodies. Category 2 with mask 1 limits contacts to fixtures whose category
		// bits include 1.
		Body body = GameScreen.world.createBody(bodyDef);
		body.setUserData(this);

		polygonShape.set(shapeVertices);
		fixtureDef.shape = polygonShape;
		fixtureDef.density = 1.0f;
		fixtureDef.filter.categoryBits = 2;
		fixtureDef.filter.maskBits = 1;
		fixtureDef.friction = 0;
		body.createFixture(fixtureDef);
		polygonShape.dispose();
		this.body = body;

		belowRay = new SightRayCallback(this);

		rayStart = new Vector2();
		rayEnd = new Vector2();
		targetRay = new TargetRayCallback(this);

		prevGround = new Vector2();
		groundPos = new Vector2();

		state = ZombieState.Init;

		if (zombieLoader == null) {
			zombieLoader = new LibGdxAtlasLoader(zombieScml.getData(),
					GameApplication.getInstance().getAssets()
							.get("data/pic/zombie.atlas", TextureAtlas.class));
		}
		zombieLoader.load(this.type.getLabel());

		zombieDrawer = new LibGdxDrawer(zombieLoader, GameApplication
				.getInstance().getBatch(), null);

		walkPlayer = new Player(zombieScml.getData().getEntity(
				this.type.getLabel()));
		Player idlePlayer = new Player(zombieScml.getData().getEntity(
				this.type.getLabel()));

		// Boss costumes keep full scale and play the animation at speed 5; all other costumes are
		// shrunk to 0.6.
		if (!isBossType()) {
			walkPlayer.setScale(0.6f);
		} else {
			walkPlayer.speed = 5;
		}

		if (boomLoader == null) {
			boomLoader = new LibGdxAtlasLoader(boomScml.getData(),
					GameApplication.getInstance().getAssets()
							.get("data/pic/boom.atlas", TextureAtlas.class));
			boomLoader.load("boom");
		}

		boomDrawer = new LibGdxDrawer(boomLoader, GameApplication
				.getInstance().getBatch(), null);

	}

	/**
	 * Returns the slope angle in radians as asin(dy / distance), negated when x decreases. For
	 * example, (0,0) to (1,1) gives asin(0.707) = 0.785, and (0,0) to (-1,1) gives -0.785.
	 * Coincident points return Float.MAX_VALUE as a no-angle marker.
	 */
	private static float angleBetween(Vector2 previous, Vector2 current) {
		float result;
		if (current.dst(previous) == 0)
			result = Float.MAX_VALUE;
		else {
			result = (float) Math.asin((current.y - previous.y)
					/ current.dst(previous));
			if (current.x - previous.x < 0)
				result = -result;
		}
		return result;
	}

	/**
	 * Maps the body pose to screen space at 100 px per world unit with the world origin at (400,
	 * 240), and converts radians to degrees.
	 */
	private void updatePlayerPose() {

		this.walkPlayer.setAnimation("walk");

		Vector2 pos = body.getPosition();

		this.walkPlayer.setAngle(body.getAngle() * 180 / 3.1416f);
		this.walkPlayer.setPosition(400 + pos.x * 100, 240 + pos.y * 100);
	}

	/**
	 * Builds the explosion player only while boomState is -1, so at most one explosion starts per
	 * life. The animation name is the costume ordinal modulo 4: for example, ordinal 6 plays "2".
	 */
	private void spawnBoom() {
		if (this.boomState == -1) {

			this.boomState = 0;
			this.boomPlayer = new Player(boomScml.getData()
					.getEntity("boom"));
			this.boomPlayer.setScale(0.8f);
			this.boomPlayer.addListener(this);

			int animationIndex = type.ordinal() % 4;

			this.boomPlayer.setAnimation("" + animationIndex);

			Vector2 pos = this.body.getPosition();

			this.boomPlayer.setPosition(400 + pos.x * 100, 240 + pos.y * 100);
		}

	}

	private static void doNothing() {
	}

	private boolean isBossType() {
		return this.type == Costume.King || this.type == Costume.Haidao
				|| this.type == Costume.Qipao || this.type == Costume.Xiunv;
	}

	/**
	 * Moves the body off the course and deactivates it, so it takes no part in collisions or ray
	 * casts until spawn reactivates it.
	 */
	public void park() {
		this.body.setTransform(-50f, -50f, 0);
		this.body.setAwake(false);
		this.body.setActive(false);
	}

	/**
	 * Starts a fresh life. position.x is a screen x, and position.y is replaced by the ground
	 * height found by a downward ray. For example, x = 600 gives world x 2; if the ray hits at y
	 * 0.5, the body sits at (2, 0.5) and screenPos at (600, 290).
	 */
	public void spawn(final Vector2 position, int reward) {
		this.reward = reward;
		this.body.setActive(true);
		this.body.setAwake(false);

		// screen pixels to world units: 100 px per unit, origin at (400, 240)
		float posX = (position.x - 400f) / 100f;
		rayStart.set(posX, 50f);
		rayEnd.set(posX, -50f);
		belowRay.reset();
		GameScreen.world.rayCast(belowRay, rayStart, rayEnd);
		float groundY = belowRay.getHit().y;
		screenPos.set(position.x, 240 + groundY * 100);
		body.setTransform(posX, groundY, 0f);
		prevGround.set(belowRay.getHit());
		groundPos.set(prevGround);
		this.state = ZombieState.Walking;
		// The zombie walks left at its costume's speed. boomState -1 allows one explosion.
		// attackTimer 15 lets a boss warn on its first frame in range, because any positive delta
		// pushes the timer past 15.
		body.setLinearVelocity(new Vector2(-speeds[type.ordinal()], 0));
		this.dying = false;
		this.boomState = -1;
		this.attackTimer = 15f;
	}

	/**
	 * The dying flag turns every later call into a no-op, so gold, the popup, the sound and the
	 * effects happen once per life. Gold is added only for player kills with a positive reward.
	 */
	public void die(boolean killedByPlayer) {
		if (!this.dying) {
			if (killedByPlayer) {
				if (this.reward > 0) {
					SaveData.addGold(this.reward, false);
				}
			}
			this.dying = true;
			this.state = ZombieState.Die;
			Random random = new Random();
			random.setSeed(System.nanoTime());
			switch (random.nextInt(3)) {
				case 0:
					this.currentAnim = this.killAnimation1;
					break;
				case 1:
					this.currentAnim = this.killAnimation2;
					break;

				case 2:
					this.currentAnim = this.killAnimation3;
					break;
				default:
					this.currentAnim = this.killAnimation1;
					break;
			}
			// The kill sprite's corner is the body position in screen pixels, shifted 90 px left
			// and 90 px down.
			this.drawPos.set(
					body.getPosition().x * 100 + 400 - 90,
					body.getPosition().y * 100 + 240 - 90f);
			GameApplication.getInstance().getGameState().getInputHandler()
					.addBonusPopup();
			if (killedByPlayer) {
				// The effect count is the reward divided by 5 with integer division, so 23 gives
				// 4. The effects are placed at the kill position relative to the camera, offset by
				// (480, 320).
				EffectPool.getInstance().spawn(this.reward / 5,
						new Vector2(this.drawPos.x
								- GameRuntime.cameraPosition.x + 480f,
								this.drawPos.y
										- GameRuntime.cameraPosition.y + 320f));
			}

			SoundManager.getInstance().playSound(19);
			// Same explosion setup as spawnBoom, guarded by boomState so it runs at most once per
			// life.
			if (this.boomState == -1) {

				this.boomState = 0;
				this.boomPlayer = new Player(boomScml.getData()
						.getEntity("boom"));
				this.boomPlayer.setScale(0.8f);
				this.boomPlayer.addListener(this);

				int animationIndex = type.ordinal() % 4;

				this.boomPlayer.setAnimation("" + animationIndex);

				Vector2 pos = this.body.getPosition();

				this.boomPlayer.setPosition(400 + pos.x * 100, 240 + pos.y * 100);
			}
			// A dying boss hides the boom tip that act shows for approaching bosses.
			if (this.isBossType()) {
				GameApplication.getInstance().getGameState().getInputHandler().tipPanel
						.hideIfType(ItemKind.Boom);
			}
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Nothing moves or dies while GameScreen.paused is set. The behind check works in screen
		// pixels: world x -10 is screen x -600, which falls behind once carX exceeds 600.
		if (!GameScreen.paused) {
			// The vertical ray runs from y 50 to -50 at the body's x. If nothing tagged is hit,
			// groundY is the reset value -50.
			rayStart.set(body.getPosition().x, 50f);
			rayEnd.set(body.getPosition().x, -50f);

			belowRay.reset();
			GameScreen.world.rayCast(belowRay, rayStart, rayEnd);
			float groundY = belowRay.getHit().y;
			prevGround.set(groundPos);
			groundPos.set(body.getPosition().x, groundY);

			angle = angleBetween(prevGround, groundPos);
			// The tilt follows the ground slope but changes by at most 0.01 rad per frame: with
			// the body at 0 and a slope of 0.3, the angle becomes 0.01. When x did not change
			// there is no slope, and the current angle is kept.
			if (angle == Float.MAX_VALUE)
				angle = body.getAngle();
			else if (angle - body.getAngle() > 0.01)
				angle = body.getAngle() + 0.01f;
			else if (angle - body.getAngle() < -0.01)
				angle = body.getAngle() - 0.01f;

			// Only y and the angle are set here; x advances through the linear velocity set in
			// spawn.
			body.setTransform(body.getPosition().x, groundY, angle);

			rayStart.set(body.getPosition().x, 50f);
			rayEnd.set(body.getPosition().x, -50f);
			targetRay.reset();
			GameScreen.world.rayCast(targetRay, rayStart, rayEnd);

			// standing on a target body: stop walking
			if (targetRay.getHit().y != targetRay.defaultPos.y) {
				body.setLinearVelocity(new Vector2(0, 0));
			}

			// too far behind: die without reward
			if (this.state == ZombieState.Walking
					&& (body.getPosition().x * 100 + 400 < GameRuntime.carX - 1200))
				this.die(false);

			// The timer advances only while the boom skill is not ready. A boss within 1600 px
			// ahead of carX warns at most once every 15 s.
			if(!SaveData.isBoomSkillReady()){
				this.attackTimer += Gdx.graphics.getDeltaTime();
				if((this.attackTimer > 15f) &&this.isBossType()
						&& body.getPosition().x * 100 + 400 < GameRuntime.carX + 1600){
					GameApplication.getInstance().getGameState().getInputHandler().tipPanel
							.showBoomTip();
					this.attackTimer = 0;
				}
			}
			
			// Any zombie whose x is below GameRuntime.distance + 1 dies as a player kill.
			if (ItemSlots.boomSlot.active) {
				if (GameRuntime.distance > body.getPosition().x - 1f)
					this.die(true);
			}
		}
	}

	/**
	 * -1 means no explosion yet this life, 0 means the explosion is playing, and 1 means it has
	 * finished (set by animationFinished).
	 */
	private int boomState = -1;

	/**
	 * Seconds since this boss last warned; spawn resets it to 15 so the first check can fire at
	 * once.
	 */
	private float attackTimer = 15f;

	public boolean isBoss() {
		return this.isBossType();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		// A living zombie copies the body pose into the walk player on every frame, as
		// updatePlayerPose does, then advances the animation and draws it.
		if (!this.dying) {

			this.stateTime = 0;
			this.walkPlayer.setAnimation("walk");
			Vector2 pos = body.getPosition();
			this.walkPlayer.setAngle(body.getAngle() * 180 / 3.1416f);
			this.walkPlayer.setPosition(400 + pos.x * 100, 240 + pos.y * 100);
			this.walkPlayer.update();
			this.zombieDrawer.draw(this.walkPlayer);
		} else {

			// The explosion plays only while boomState is 0 and either the boom slot is active or
			// this is a boss. Otherwise the kill sprite animation runs, and that is also where a
			// finished explosion ends up.
			if ((ItemSlots.boomSlot.active || isBossType())
					&& this.boomState == 0) {
				this.boomPlayer.update();
				this.boomDrawer.draw(boomPlayer);
			} else {

				this.stateTime += Gdx.graphics.getDeltaTime();
				// For a boss, every call that reaches this branch sets Released and increments
				// star1Earned, even while the kill animation is still drawing.
				if (this.isBossType()) {
					this.state = ZombieState.Released;
					RaceProgressBar.star1Earned++;
				}

				if (!currentAnim.isAnimationFinished(stateTime)) {

					TextureRegion currentKeyFrame = currentAnim
							.getKeyFrame(stateTime);
					// Draws at 80% opacity, scaled by 0.65 about the region centre at whole-pixel
					// coordinates. The previous batch colour is restored afterwards so later
					// actors are unaffected.
					Color c = batch.getColor();
					batch.setColor(1f, 1f, 1f, 0.8f);
					batch.draw(currentKeyFrame, (int) drawPos.x,
							(int) drawPos.y, currentKeyFrame.getRegionWidth()
									/ 2, currentKeyFrame.getRegionHeight() / 2,
							currentKeyFrame.getRegionWidth(),
							currentKeyFrame.getRegionHeight(), 0.65f, 0.65f,
							0.0f

					);
					batch.setColor(c);
				} else {
					// Released marks the end of the death visuals.
					this.state = ZombieState.Released;
				}

			}
		}
	}

}
