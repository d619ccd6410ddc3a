/*
 * Builds and animates the scenery behind a race: a sky, extra sky pieces or a sun, and a row of
 * drifting clouds, all chosen by GameRuntime.currentStage. buildLayers must run once after
 * construction. It reads textures through the application's asset store, which must already hold
 * them: the stage's own atlas, or gameUI.atlas for the clouds of stages 0 and 1. Actors are added
 * back to front, so the sky draws under everything else. Each draw renders the actors, then shifts
 * the clouds left and wraps any that leave the screen back in on the right.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.Random;

public final class BackgroundStage extends Stage {

    private Image skyImage;
    private Sprite skySprite;
    private Sprite cloudSprite;
    private Random random = new Random();
    private Image[] clouds;
    private Image sky2Image;
    private Image sun2Image;
    private Image sky3Image;
    private Image sunImage;

    /**
     * The 800x480 StretchViewport fixes the world size that every position below assumes; on any
     * screen the scene is stretched to fill it rather than letterboxed.
     */
    public BackgroundStage(SpriteBatch batch) {
        super(new StretchViewport(800, 480),
                batch);
    }

    /**
     * Only stages 0 to 3 have a case, and draw needs the clouds array each case fills, so
     * currentStage must be 0 to 3 when this runs.
     */
    public void buildLayers() {
        int i;
        switch (GameRuntime.currentStage) {
            case 2:
                this.skyImage = new Image(
                        GameApplication.getInstance().getAssets()
                                .get("data/pic/stage" + GameRuntime.currentStage + ".atlas", TextureAtlas.class)
                                .createSprite("sky"));
                this.skyImage.setPosition(0, 0);
                addActor(this.skyImage);

                // Cloud i lands at a random x in [i*260, i*260+259] and a y in [200, 379], so
                // three clouds spread across the 800-wide screen; cloud 2, for example, falls
                // between 520 and 779.
                this.clouds = new Image[3];
                for (i = 0; i < this.clouds.length; i++) {
                    this.clouds[i] = new Image(
                            GameApplication.getInstance().getAssets()
                                    .get("data/pic/stage" + GameRuntime.currentStage + ".atlas", TextureAtlas.class)
                                    .createSprite("cloud-" + (i + 1)));
                    this.clouds[i].setPosition(random.nextInt(260) + i * 260,
                            random.nextInt(180) + 200);
                    addActor(this.clouds[i]);
                }
                break;
            case 3:
                this.skyImage = new Image(
                        GameApplication.getInstance().getAssets()
                                .get("data/pic/stage" + GameRuntime.currentStage + ".atlas", TextureAtlas.class)
                                .createSprite("sky"));
                addActor(this.skyImage);

                // The same sky sprite is placed three times in a row, 363 units apart, to span the
                // 800-unit width; these copies live only in locals, not in the fields.
                Image sky2Image = new Image(
                        GameApplication.getInstance().getAssets()
                                .get("data/pic/stage" + GameRuntime.currentStage + ".atlas", TextureAtlas.class)
                                .createSprite("sky"));
                sky2Image.setPosition(363, 0);
                addActor(sky2Image);

                Image sky3Image = new Image(
                        GameApplication.getInstance().getAssets()
                                .get("data/pic/stage" + GameRuntime.currentStage + ".atlas", TextureAtlas.class)
                                .createSprite("sky"));
                sky3Image.setPosition(726, 0);
                addActor(sky3Image);

                // A separate sky-1 region is laid over the repeated sky at (200, 240).
                Image sky4Image = new Image(
                        GameApplication.getInstance().getAssets()
                                .get("data/pic/stage" + GameRuntime.currentStage + ".atlas", TextureAtlas.class)
                                .createSprite("sky-1"));
                sky4Image.setPosition(200, 240);
                addActor(sky4Image);

                // Stage 3 uses four clouds, and with the same 260-unit slots the fourth starts at
                // x 780 to 1039, at or past the right edge, and drifts in.
                this.clouds = new Image[4];
                for (i = 0; i < this.clouds.length; i++) {
                    this.clouds[i] = new Image(
                            GameApplication.getInstance().getAssets()
                                    .get("data/pic/stage" + GameRuntime.currentStage + ".atlas", TextureAtlas.class)
                                    .createSprite("cloud-" + (i + 1)));
                    this.clouds[i].setPosition(random.nextInt(260) + i * 260,
                            random.nextInt(180) + 200);
                    addActor(this.clouds[i]);
                }
                break;
            case 0: {
                Sprite sky = GameApplication.getInstance().getAssets()
                        .get("data/pic/stage" + GameRuntime.currentStage + ".atlas", TextureAtlas.class)
                        .createSprite("sky-" + GameRuntime.currentStage);
                this.sunImage = new Image(GameApplication.getInstance().getAssets()
                        .get("data/pic/stage" + GameRuntime.currentStage + ".atlas", TextureAtlas.class)
                        .findRegion("sun-" + GameRuntime.currentStage));
                // With all four splits at 0, the whole sprite becomes the stretchable middle, so
                // setting the middle to 800x480 scales the sky over the full world whatever the
                // sprite's own size.
                NinePatch p = new NinePatch(sky, 0, 0, 0, 0);
                p.setMiddleWidth(800);
                p.setMiddleHeight(480);
                this.skyImage = new Image(new NinePatchDrawable(p));
                this.skyImage.setWidth(800);
                this.skyImage.setHeight(480);
                addActor(this.skyImage);

                // Inside this case currentStage is 0, so the sun goes to (100, 300); it is added
                // after the sky so it draws on top of it.
                if (this.sunImage != null) {
                    if (GameRuntime.currentStage == 1) {
                        this.sunImage.setPosition(100, 0);
                    } else {
                        this.sunImage.setPosition(100, 300);
                    }
                    addActor(this.sunImage);
                }

                // Stages 0 and 1 take their clouds from the shared gameUI atlas rather than the
                // stage atlas.
                this.clouds = new Image[3];
                for (i = 0; i < this.clouds.length; i++) {
                    this.clouds[i] = new Image(GameApplication.getInstance().getAssets()
                            .get("data/pic/gameUI.atlas", TextureAtlas.class)
                            .createSprite("gameui-cloud-" + (i + 1)));
                    this.clouds[i].setPosition(random.nextInt(260) + i * 260,
                            random.nextInt(180) + 200);
                    addActor(this.clouds[i]);
                }
            }
            break;
            // Same layering as stage 0, but currentStage is 1 here, so the sun is placed at (100,
            // 0).
            case 1: {
                Sprite sky = GameApplication.getInstance().getAssets()
                        .get("data/pic/stage" + GameRuntime.currentStage + ".atlas", TextureAtlas.class)
                        .createSprite("sky-" + GameRuntime.currentStage);
                this.sunImage = new Image(GameApplication.getInstance().getAssets()
                        .get("data/pic/stage" + GameRuntime.currentStage + ".atlas", TextureAtlas.class)
                        .findRegion("sun-" + GameRuntime.currentStage));
                NinePatch p = new NinePatch(sky, 0, 0, 0, 0);
                p.setMiddleWidth(800);
                p.setMiddleHeight(480);
                this.skyImage = new Image(new NinePatchDrawable(p));
                this.skyImage.setWidth(800);
                this.skyImage.setHeight(480);
                addActor(this.skyImage);

                if (this.sunImage != null) {
                    if (GameRuntime.currentStage == 1) {
                        this.sunImage.setPosition(100, 0);
                    } else {
                        this.sunImage.setPosition(100, 300);
                    }
                    addActor(this.sunImage);
                }

                this.clouds = new Image[3];
                for (i = 0; i < this.clouds.length; i++) {
                    this.clouds[i] = new Image(GameApplication.getInstance().getAssets()
                            .get("data/pic/gameUI.atlas", TextureAtlas.class)
                            .createSprite("gameui-cloud-" + (i + 1)));
                    this.clouds[i].setPosition(random.nextInt(260) + i * 260,
                            random.nextInt(180) + 200);
                    addActor(this.clouds[i]);
                }
            }
            break;
        }
    }

    /**
     * super.draw runs first, so the cloud moves made below show up on the next frame.
     */
    @Override
    public void draw() {
        super.draw();

        // scroll clouds to the left and respawn them beyond the right edge
        for (int i = 0; i < clouds.length; i++) {
            // The step is 0.3 world units per draw call, not scaled by frame time, so drift speed
            // follows the frame rate: at 60 frames a second a cloud moves 18 units a second.
            clouds[i].setPosition(clouds[i].getX() - 0.3f, clouds[i].getY());
            // A cloud respawns only once its right edge is 100 units past the left edge; it
            // reenters at x 800 to 1059, just beyond the right side, at a fresh height of 200 to
            // 379.
            if (clouds[i].getX() + clouds[i].getWidth() < -100) {
                clouds[i].setPosition(random.nextInt(260) + 800,
                        random.nextInt(180) + 200);
            }
        }
    }
}
