package com.zenvotor.game.racing.core;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;

/** Base of the game's screens: a Screen that is also its own InputProcessor, holding the application. */
public abstract class AppScreen extends InputAdapter implements Screen {
	final GameApplication app;

	public AppScreen(GameApplication app) {
		this.app = app;
	}

	public GameApplication getGame() {
		return app;
	}

	@Override
	public void show() {
	}

	@Override
	public void render(float delta) {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}
}
