/*
 * Pause overlay with a grey frame and three buttons (restart, return and menu), each wired to its
 * own change listener that receives this menu. The constructor builds and wires everything once.
 * show, or show(false) without the slide, pauses music, stores the stage's star count and best
 * distance, then places the buttons. Listeners reach the running race through the game field, the
 * HUD stage passed in.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public final class PauseMenu extends Group {
	HudStage game;
	private Image frameImage;
	private Button restartButton;
	private Button returnButton;
	private Button menuButton;
	/**
	 * Kept so rebuildChildren can build the buttons again without looking the atlas up.
	 */
	private TextureAtlas uiAtlas;

	public PauseMenu(final HudStage game) {
		this.game = game;
		this.uiAtlas = game.screen.getGame().getAssets().get("data/pic/gameUI.atlas", TextureAtlas.class);
		TextureAtlas payAtlas = GameApplication.getInstance().getAssets()
				.get("data/pic/payUI.atlas", TextureAtlas.class);
		// Zero-width borders make the nine-patch one region stretched to 1000x600. At offset (-55,
		// -80) it spans -55..945 by -80..520, covering the 800x480 layout.
		NinePatch bgp = new NinePatch(
				payAtlas.findRegion("frame-bg-gray"), 0, 0, 0, 0);
		bgp.setMiddleHeight(600.0f);
		bgp.setMiddleWidth(1000.0f);
		this.frameImage = new Image(new NinePatchDrawable(bgp));
		this.returnButton = ButtonFactory.createTripleImageButton(
				this.uiAtlas.findRegion("button-bg-up"),
				this.uiAtlas.findRegion("button-bg-down"),
				this.uiAtlas.findRegion("button-text-return"));
		this.restartButton = ButtonFactory.createTripleImageButton(
				this.uiAtlas.findRegion("button-bg-up"),
				this.uiAtlas.findRegion("button-bg-down"),
				this.uiAtlas.findRegion("button-text-restart"));
		this.menuButton = ButtonFactory.createTripleImageButton(
				this.uiAtlas.findRegion("button-bg-up"),
				this.uiAtlas.findRegion("button-bg-down"),
				this.uiAtlas.findRegion("button-text-menu"));
		this.addActor(this.frameImage);
		this.addActor(this.returnButton);
		this.addActor(this.restartButton);
		this.addActor(this.menuButton);
		this.frameImage.setPosition(-55.0f, -80.0f);
		this.restartButton.addListener(new PauseRestartListener(
				this));
		this.returnButton.addListener(new ResumeCloseListener(
				this));
		this.menuButton.addListener(new FinishLevelListener(
				this));
	}

	/**
	 * Builds a new frame and three new buttons and adds them over the existing children without
	 * removing any. Positions and listeners are left to resetFramePosition and addListeners.
	 */
	private void rebuildChildren() {
		TextureAtlas payAtlas = GameApplication.getInstance().getAssets()
				.get("data/pic/payUI.atlas", TextureAtlas.class);
		NinePatch bgp = new NinePatch(
				payAtlas.findRegion("frame-bg-gray"), 0, 0, 0, 0);
		bgp.setMiddleHeight(600.0f);
		bgp.setMiddleWidth(1000.0f);
		this.frameImage = new Image(new NinePatchDrawable(bgp));
		this.returnButton = ButtonFactory.createTripleImageButton(
				this.uiAtlas.findRegion("button-bg-up"),
				this.uiAtlas.findRegion("button-bg-down"),
				this.uiAtlas.findRegion("button-text-return"));
		this.restartButton = ButtonFactory.createTripleImageButton(
				this.uiAtlas.findRegion("button-bg-up"),
				this.uiAtlas.findRegion("button-bg-down"),
				this.uiAtlas.findRegion("button-text-restart"));
		this.menuButton = ButtonFactory.createTripleImageButton(
				this.uiAtlas.findRegion("button-bg-up"),
				this.uiAtlas.findRegion("button-bg-down"),
				this.uiAtlas.findRegion("button-text-menu"));
		this.addActor(this.frameImage);
		this.addActor(this.returnButton);
		this.addActor(this.restartButton);
		this.addActor(this.menuButton);
	}

	private void resetFramePosition() {
		this.frameImage.setPosition(-55.0f, -80.0f);
	}

	private void addListeners() {
		this.restartButton.addListener(new PauseRestartListener(
				this));
		this.returnButton.addListener(new ResumeCloseListener(
				this));
		this.menuButton.addListener(new FinishLevelListener(
				this));
	}

	/**
	 * Uses the sliding variant, then reports screen id 1 to the ad service when one is present.
	 */
	public final void show() {
		this.show(true);	//弹出界面之前，记录总星数
		if (GameApplication.getInstance().getAdService() != null) {
			GameApplication.getInstance().getAdService()
					.onShowScreen(1);
		}
	}

	public final void show(final boolean slide) {
		SoundManager.getInstance().pauseMusic();
		// The current star count for this stage is recorded on every pause.
		SaveData.saveBestStar(GameRuntime.currentStage, RaceProgressBar.countStars());
		// The stored best only ever rises, and a new best also becomes GameRuntime.bestDistance.
		if (GameRuntime.distance > SaveData.getBest(GameRuntime.currentStage)) {
			SaveData.saveBest(GameRuntime.currentStage, GameRuntime.distance);
			GameRuntime.bestDistance = GameRuntime.distance;
		}
		if (slide) {
			// Buttons start at x 950, past the right edge of the 800-wide layout, and ease in over
			// 0.3 s until centred on x 400: a 200-wide button ends at x 300.
			this.restartButton.setPosition(950.0f, 310.0f);
			this.restartButton.addAction(Actions.moveTo(400.0f - this.restartButton.getWidth() / 2.0f, 300.0f, 0.3f, Interpolation.pow4));
			this.returnButton.setPosition(950.0f, 240.0f);
			this.returnButton.addAction(Actions.moveTo(400.0f - this.returnButton.getWidth() / 2.0f, 240.0f, 0.3f, Interpolation.pow4));
			this.menuButton.setPosition(950.0f, 170.0f);
			this.menuButton.addAction(Actions.moveTo(400.0f - this.menuButton.getWidth() / 2.0f, 180.0f, 0.3f, Interpolation.pow4));
		} else {
			// Without the slide the buttons are centred the same way at once, at y 310, 240 and
			// 170. The slide instead ends restart at y 300 and menu at y 180.
			this.restartButton.setPosition(400.0f - this.restartButton.getWidth() / 2.0f, 310.0f);
			this.returnButton.setPosition(400.0f - this.returnButton.getWidth() / 2.0f, 240.0f);
			this.menuButton.setPosition(400.0f - this.menuButton.getWidth() / 2.0f, 170.0f);
		}
	}
}
