package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;

/**
 * Stage containing all the actors of a race level.
 * 
 */
public final class RacingStage extends Stage {

    /**
     * 框架容器
     */
    private GameScreen gameHost;

    /**
     * 玩家的车辆
     */
    private RacingVehicle player;

    /**
     * 本关的道具
     */
    private RewardItem[] rewardItems;

    private int levelIndex;
    /**
     * 背景
     */
    private GroundBlock background;
    private int frameCount;
    private int lastFrame;
    private CameraFollower cameraFollower;
    private TrackActor roadLayer;
    private TrackRenderer trackRenderer;
    private MilestoneGroup milestones;
    private Scenery scenery;
    private FloorRenderer surfaceLayer;
    private ObstacleSpawner obstacleSpawner;
    private final ShaderProgram shader;
    /**
     * 粒子池
     */
    private ParticleEffectPool particlePool;
    private OilSlickSpawner oilSlickSpawner;
    private ArrayList actors;
    private int pendingCount;
    private int pendingIndex;

    /**
     */
    public RacingStage(final SpriteBatch batch, final ShaderProgram shader, final GameScreen game) {
        // Fixed 800x480 virtual size stretched to the screen; the aspect ratio is not kept.
        super(new StretchViewport(800, 480), batch);
        this.gameHost = game;
        // 确定玩家的车辆
        player = new RacingVehicle("" + GameConfig.carLevels[GameRuntime.carIndex], SaveData.isDriver() ? Gender.BOY : Gender.GIRL);
        this.shader = shader;
    }

    /**
     * Cleans up the level.
     */
    public final void cleanUp() {
        // Must follow loadLevel, since oilSlickSpawner is used without a null check.
        if (roadLayer != null) {
            roadLayer.dispose();
        }
        if (background != null) {
            background.destroyBody();
        }
        if (surfaceLayer != null) {
            surfaceLayer.dispose();
        }
        if (scenery != null) {
            scenery.dispose();
        }
        oilSlickSpawner.clear();
    }

    /**
     * 装载关卡的配置
     * 
     * @param levelIndex 关卡地图编号
     */
    public final void loadLevel(final int levelIndex) {
        // Asset lists come back empty when the map is not loaded, so the map assets must be loaded
        // before this runs.
        cameraFollower = new CameraFollower(gameHost);
        cameraFollower.initialize();
        roadLayer = new TrackActor(MapAssets.loadBlockAssets(levelIndex), new Vector2(0, 0));
        surfaceLayer = new FloorRenderer(MapAssets.loadFenceAssets(levelIndex), 0, 0);
        background = new GroundBlock();
        milestones = new MilestoneGroup();
        // Marks from a previous load are cleared before being replaced.
        if (obstacleSpawner != null) {
            obstacleSpawner.clear();
        }
        // obstacleSpawner and trackRenderer both take roadLayer, so it must be created before them.
        obstacleSpawner = new ObstacleSpawner(roadLayer);

        scenery = new Scenery(MapAssets.loadGroundAssets(levelIndex));

        trackRenderer = new TrackRenderer(roadLayer);
        oilSlickSpawner = new OilSlickSpawner();

        // Removes all actors of the previous level, including reward items, before re-adding; the
        // add order is the draw order, from cameraFollower at the back to obstacleSpawner in front.
        clear();
        addActor(cameraFollower);
        addActor(trackRenderer);
        addActor(background);
        addActor(roadLayer);
        addActor(milestones);
        addActor(oilSlickSpawner);
        addActor(scenery);
        addActor(surfaceLayer);
        addActor(player);
        addActor(obstacleSpawner);
    }

    @Override
    public final void act(final float delta) {
        super.act(delta);
    }

    /**
     * @return 获取玩家的汽车
     */
    public final RacingVehicle getPlayer() {
        return player;
    }

    /**
     * Resets the level state and rebuilds the items of the current stage.
     */
    public final void resetRace() {

        // Must follow loadLevel, since every layer here is used without a null check.
        GameRuntime.resetState();
        cameraFollower.reset();
        roadLayer.load();
        background.positionImage();
        milestones.reset();
        obstacleSpawner.clear();
        oilSlickSpawner.restart();
        trackRenderer.reset();
        // Reset the HUD, its progress bar included
        gameHost.getInputHandler().resetState(false);

        // Items from an earlier reset are destroyed and dropped first, so repeated resets do not
        // stack them.
        if (rewardItems != null) {
            for (int n = 0; n < rewardItems.length; n++) {
                rewardItems[n].destroy();
            }
            rewardItems = null;
        }

        // Boom items
        if (GameRuntime.currentStage <= 1) {
            // Only stages 0 and 1 get items; later stages leave rewardItems null. The array holds the
            // Boom entries, then the Speed entries: 3 and 2 entries give length 5, with Speed at 3
            // and 4.
            rewardItems = new RewardItem[GameConfig.carPhysics[GameRuntime.currentStage].length + GameConfig.terrainPhysics[GameRuntime.currentStage].length];
            for (int n = 0; n < GameConfig.carPhysics[GameRuntime.currentStage].length; n++) {
                rewardItems[n] = new RewardItem(ItemType.Boom, GameConfig.carPhysics[GameRuntime.currentStage][n][0], GameConfig.carPhysics[GameRuntime.currentStage][n][1]);
            }

            // Speed items
            for (int n = 0; n < GameConfig.terrainPhysics[GameRuntime.currentStage].length; n++) {
                // Offset by the Boom count so Speed items follow the Boom items.
                rewardItems[GameConfig.carPhysics[GameRuntime.currentStage].length + n] = new RewardItem(ItemType.Speed, GameConfig.terrainPhysics[GameRuntime.currentStage][n][0], GameConfig.terrainPhysics[GameRuntime.currentStage][n][1]);
            }

            for (int n = 0; n < rewardItems.length; n++) {
                addActor(rewardItems[n]);
            }
        }
    }

    @Override
    public final void dispose() {
        // Uses the layers and background directly, so loadLevel must have run.
        super.dispose();
        roadLayer.dispose();
        background.destroyBody();
        surfaceLayer.dispose();
        scenery.dispose();
    }
}
