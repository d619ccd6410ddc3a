/*
 * Play screen that owns the shared Box2D world and drives one race frame per render call. show
 * builds the contact handler, object pools, background, race stage and HUD, sends input to the HUD
 * and resets the player. hide tears these down and swaps in a fresh world for the next show.
 * render steps physics unless the static paused flag is set, draws the background, centres the
 * race camera on the car, draws and updates the race stage, publishes the car's position to
 * GameRuntime, then updates and draws the HUD.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;

/** Main screen for play. */
public final class GameScreen extends AppScreen {
    /** Camera used by the box2d debug renderer. */
    private static OrthographicCamera camera;
    /**
     * Created fresh on each show and installed as the world's contact listener.
     */
    private static ContactHandler contactHandler;
    private String levelName;
    /** Current race level. */
    public RacingStage level;
    private BackgroundStage background;
    private HudStage inputHandler;
    private RacingVehicle carState;
    /** Debug renderer for box2d. */
    private Box2DDebugRenderer debugRenderer;
    /** True when the game has been paused. */
    public static boolean paused = false;
    /** The world used for box2d physics. */
    public static World world = new World(new Vector2(0, -6), true);
    private int frameCount;

    /** Create the main game screen. */
    public GameScreen(GameApplication game) {
        super(game);
        frameCount = 0;
        Gdx.app.log(getClass().getName(), "new");
        if (GameConfig.debugMode == 1) {
            // The debug view is 64 by 38.4 world units; render recentres it on the car's body each
            // frame.
            camera = new OrthographicCamera(32f * 2.0f, 19.2f * 2.0f);
            camera.position.set(32, 19.2f, 0);
            camera.update();
            debugRenderer = new Box2DDebugRenderer();
        }
    }

    /** Follow the vehicle with zooming. */
    void followCamera(OrthographicCamera camera) {
        // Target zoom grows with speed, e.g. speed 9 or -9 gives 1.5. Zoom steps 0.005 per call
        // toward it and snaps once within 0.005, so going from 1.0 to 1.5 takes about 100 calls.
        float targetZoom = 1 + Math.abs(carState.getSpeed()) / 18f;
        if (Math.abs(camera.zoom - targetZoom) > 0.005f) {
            if (targetZoom > camera.zoom) {
                camera.zoom += 0.005f;
            }
            else {
                camera.zoom -= 0.005f;
            }
        }
        else {
            camera.zoom = targetZoom;
        }
        camera.update();
    }

    /** Return the contact handler. */
    private static ContactHandler getContactHandler() {
        return contactHandler;
    }

    /** Return the x coordinate of the vehicle. */
    private float getCarX() {
        // Body positions are in world units, and the screen uses 100 pixels per unit, as render
        // also assumes.
        return (carState.getBodyPosition().x) * 100;
    }

    /** Return the current level. */
    private RacingStage getLevel() {
        return level;
    }

    /** Return the current level index. */
    private static int getLevelIndex() {
        return GameRuntime.currentStage;
    }

    /** Reset the game camera back to the start view. */
    private void resetCamera() {
        // (400, 240) is the centre of an 800x480 view.
        this.level.getCamera().position.set(400, 240, 0);
        this.level.getCamera().update();
    }

    /** Return the player's vehicle. */
    public final RacingVehicle getCarState() {
        // Read from the level on each call rather than from the carState field cached in show.
        return level.getPlayer();
    }

    /** Revive the player and continue the race. */
    public final void revive(int cost) {
        // Plays sound 0, restarts the stage music, resets the HUD and sets the car running again;
        // the cost is reported only when a statistic service exists.
        SoundManager.getInstance().playSound(0);
        SoundManager.getInstance().playMusic("data/sound/music-game-" + GameRuntime.currentStage + ".ogg", true);
        this.inputHandler.resetState(true);
        this.carState.beginRun();
        
        if (GameApplication.getInstance().getStatisticService() != null) {
            GameApplication.getInstance().getStatisticService().use("revive", 1, cost);
        }
    }

    /** Return the HUD input instance. */
    public final HudStage getInputHandler() {
        return inputHandler;
    }

    /** Restart the current level from the beginning. */
    public final void restart() {
        SoundManager.getInstance().playSound(0);
        // Resets runtime state, race stage, fuel gauge, camera and car in that order, then
        // restarts the stage music.
        GameRuntime.resetState();
        this.level.resetRace();
        this.inputHandler.fuelGauge.reset();
        resetCamera();
        carState.reset();
        SoundManager.getInstance().playMusic("data/sound/music-game-" + GameRuntime.currentStage + ".ogg", true);
    }

    /** Start the current level with the current vehicle. */
    public final void startLevel() {
        Gdx.app.log(getClass().getName(), "setLevelandCar");
        // Loads the level for GameRuntime.currentStage, resets the race and camera to the start
        // view, then builds the background layers.
        this.level.loadLevel(GameRuntime.currentStage);
        this.level.resetRace();
        resetCamera();
        this.background.buildLayers();
        if (GameApplication.getInstance().getStatisticService() != null) {
            GameApplication.getInstance().getStatisticService().use("car-" + GameRuntime.carIndex, 1, 0.0);
        }
    }

    @Override
    public final void hide() {
        Gdx.app.log(getClass().getName(), "hide");
        // Music, race stage, HUD, player and the three pools are cleared before the world is
        // disposed. The static world is then replaced by a new one with the same gravity, so the
        // next show reuses the field.
        SoundManager.getInstance().disposeMusic();
        this.level.cleanUp();
        this.inputHandler.restartRace();
        this.level.getPlayer().clear();
        OilSlickPool.clearPool();
        ZombiePool.clearPool();
        FlyingItemPool.clearPool();
        world.dispose();
        world = new World(new Vector2(0, -6), true);
    }

    @Override
    public final void pause() {
        Gdx.app.log(getClass().getName(), "pause");
    }

    @Override
    public final void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Taken before the physics step so carDeltaX below holds the distance moved this frame.
        float carPrevX = this.carState.getBodyPosition().x;
        
        if (!paused) {
            float newDelta = Gdx.graphics.getDeltaTime();
            // A long frame is capped at 0.08 s per physics step, e.g. a 0.2 s stall advances
            // physics only 0.08 s, with 10 velocity and 6 position iterations.
            final float maxDelta = 0.08f;
            if (newDelta > maxDelta) {
                newDelta = maxDelta;
            }
            world.step(newDelta, 10, 6);
        }
        // The background draws and acts even while paused.
        this.background.draw();
        this.background.act();
        float carNowX = this.carState.getBodyPosition().x;
        float carNowY = this.carState.getBodyPosition().y;
        // The camera leads the car by 600 pixels in x and sits 320 above it, e.g. a body at (2, 1)
        // puts it at (800, 420); GameRuntime keeps the same point.
        this.level.getCamera().position.set(200 + (carNowX * 100) + 400, 240 + carNowY * 100 + 80, 0);
        GameRuntime.cameraPosition.set(200 + (carNowX * 100) + 400, 240 + carNowY * 100 + 80);
        this.level.getCamera().update();
        this.level.draw();
        // While paused the race stage is still drawn, but its actors do not update.
        if (!paused) {
            this.level.act();
        }
        // carX is the car's pixel x plus 400; carDeltaX is pixels moved this frame, negative when
        // rolling back.
        GameRuntime.carX = (carNowX * 100) + 400;
        GameRuntime.carDeltaX = (carNowX - carPrevX) * 100;
        // The HUD acts every frame, paused or not, so its actions and dialogs keep running during
        // a pause.
        this.inputHandler.act();
        this.inputHandler.draw();
        
        if (GameConfig.debugMode == 1) {
            camera.position.set(carNowX, carNowY, 0);
            camera.update();
            debugRenderer.render(world, camera.combined);
        }
        frameCount++;
    }

    @Override
    public final void resume() {
        Gdx.app.log(getClass().getName(), "resume");
    }

    @Override
    public final void show() {
        SoundManager.getInstance().playMusic("data/sound/music-game-" + GameRuntime.currentStage + ".ogg", true);
        // The contact handler is registered with the static world before the stages are built.
        contactHandler = new ContactHandler(this);
        world.setContactListener(contactHandler);
        ZombiePool.prewarm();
        FlyingItemPool.initPool();
        OilSlickPool.initPool();
        this.background = new BackgroundStage(GameApplication.getInstance().getBatch());
        this.level = new RacingStage(GameApplication.getInstance().getBatch(), GameApplication.getInstance().shader, this);
        this.carState = this.level.getPlayer();
        this.inputHandler = new HudStage(GameApplication.getInstance().getBatch(), this);
        // The HUD receives input and is also set as the player vehicle's listener.
        Gdx.input.setInputProcessor(this.inputHandler);
        this.level.getPlayer().setListener(inputHandler);
        this.level.getPlayer().reset();
    }
}
