package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Level actor that zooms the level camera out with the car's speed (GameScreen.followCamera). It
 * draws nothing and acts only while the level acts, so the zoom holds while paused.
 */
final class CameraFollower extends Actor {
    private GameScreen screen;
    private OrthographicCamera camera;

    CameraFollower(GameScreen screen) {
        this.screen = screen;
    }

    /** Take the level camera; the screen's level must exist. */
    final void initialize() {
        camera = (OrthographicCamera) screen.level.getCamera();
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        screen.followCamera(camera);
    }

    /** Back to the unzoomed view. */
    final void reset() {
        camera.zoom = 1.0F;
        camera.update();
    }
}
