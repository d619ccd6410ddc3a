/*
 * Game-over panel offering menu, restart and a priced revive, beside a screenshot view
 * (DeathPanel) and a results view (ResultPanel). resizeSnapshot captures part of the framebuffer
 * into snapshotPixmap, saveSnapshot writes it to current.cim and loadSnapshot turns that file back
 * into the screenshot. refreshReviveCost picks the price from GameConfig.revivePrices and rebuilds
 * the revive button, so it must run before animateIn or showReviveDialog, which move that button.
 * revive charges the price, resumes the race and advances reviveCount, so the next refresh uses
 * the next price.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.ScreenUtils;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

public final class ReviveDialog extends Group {
	HudStage game;
	private Image frameImage;
	private Button restartButton;
	private Button menuButton;
	private Button reviveButton;
	DeathPanel snapshotView;
	ResultPanel infoPanel;
	private static int instanceCounter;
	TextureAtlas gameAtlas;
	/**
	 * Gold price of the next revive, 0 when free; only refreshReviveCost sets it, and revive and
	 * the prompt read it.
	 */
	private int reviveCost;
	/**
	 * Revives taken through this dialog; it indexes revivePrices and is compared with
	 * GameConfig.maxValue to choose between the prompt and the paid flow.
	 */
	int reviveCount;
	int retryCount;
	// A buffer for screenshots
	Pixmap snapshotPixmap;
	static Pixmap cachedPixmap = null;
	static Texture cachedTexture = null;

	public ReviveDialog(final HudStage game) {
		reviveCount = 0;
		retryCount = 0;
		this.reviveCost = 0;
		this.game = game;
		this.gameAtlas = game.screen.getGame().getAssets()
				.get("data/pic/gameUI.atlas");
		TextureAtlas payAtlas = GameApplication
				.getInstance().getAssets()
				.get("data/pic/payUI.atlas", TextureAtlas.class);
		// Same stretched grey frame as the pause menu, placed at (0, 0) so it spans 0..1000 by
		// 0..600.
		NinePatch framePatch = new NinePatch(
				payAtlas.findRegion("frame-bg-gray"), 0, 0, 0, 0);
		framePatch.setMiddleHeight(600.0f);
		framePatch.setMiddleWidth(1000.0f);
		this.frameImage = new Image(new NinePatchDrawable(framePatch));
		this.restartButton = ButtonFactory.createTripleImageButton(
				this.gameAtlas.findRegion("button-bg-up"),
				this.gameAtlas.findRegion("button-bg-down"),
				this.gameAtlas.findRegion("button-text-restart"));
		this.menuButton = ButtonFactory.createTripleImageButton(
				this.gameAtlas.findRegion("button-bg-up"),
				this.gameAtlas.findRegion("button-bg-down"),
				this.gameAtlas.findRegion("button-text-menu"));
		this.snapshotView = new DeathPanel(this);
		this.infoPanel = new ResultPanel(this);
		// Children draw in insertion order, so the snapshot view sits above the menu button and
		// the info panel is on top. The revive button is added later, by refreshReviveCost.
		this.addActor(this.frameImage);
		this.addActor(this.menuButton);
		this.addActor(this.snapshotView);
		this.addActor(this.restartButton);
		this.addActor(this.infoPanel);
		this.frameImage.setPosition(0.0f, 0.0f);
		this.menuButton.setPosition(20.0f, 20.0f);
		this.restartButton.setPosition(500.0f, 20.0f);
		this.snapshotView.setPosition(150.0f, 130.0f);
		this.infoPanel.setPosition(380.0f, 130.0f);
		this.menuButton.addListener(new ExitToMenuListener(
				this));
		this.restartButton.addListener(new RetryChangeListener(
				this));
	}

	private Button createReviveButton(final int price) {
		// Both states layer the background, the revive label and a coin icon, with the price as
		// decimal text. They differ only in background, and the down drawable also serves as the
		// checked state.
		final CaptionedDrawable btnUp = new CaptionedDrawable(
				new TextureRegion[] {
						this.gameAtlas.findRegion("button-bg-up"),
						this.gameAtlas.findRegion("label-text-revive"),
						GameApplication.getInstance()
								.getAssets()
								.get("data/pic/payUI.atlas", TextureAtlas.class)
								.findRegion("icon-coin-small") },
				GameRuntime.fontMedium, price + "", new Vector2[] {
						new Vector2(0.0f, 0.0f), new Vector2(10.0f, 17.0f),
						new Vector2(56.0f, 17.0f), new Vector2(78.0f, 35.0f) },
				false);
		final CaptionedDrawable btnDown = new CaptionedDrawable(
				new TextureRegion[] {
						this.gameAtlas.findRegion("button-bg-down"),
						this.gameAtlas.findRegion("label-text-revive"),
						GameApplication.getInstance()
								.getAssets()
								.get("data/pic/payUI.atlas", TextureAtlas.class)
								.findRegion("icon-coin-small") },
				GameRuntime.fontMedium, price + "", new Vector2[] {
						new Vector2(0.0f, 0.0f), new Vector2(10.0f, 17.0f),
						new Vector2(56.0f, 17.0f), new Vector2(78.0f, 35.0f) },
				false);
		final Button btn = new Button(btnUp, btnDown,
				btnDown);
		// The button takes the up drawable's minimum size.
		btn.setSize(btnUp.getMinWidth(), btnUp.getMinHeight());
		return btn;
	}

	private void showPayDialog(final IDNPayHandler callback) {
		// With payHintMode 3 the platform payment for the infinite pay point starts at once;
		// otherwise an InfinitePayPanel holding the callback is added to this dialog.
		if (GameConfig.payHintMode == 3) {
			PayHelper.pay2(IDNPayService.PayPoint.infinite, callback);
		} else {
			this.addActor(new InfinitePayPanel(callback));
		}
	}

	public static void noOp() {
	}

	/**
	 * Repeats the constructor's child building and adds the new actors without removing older
	 * ones; resetPositions and addListeners hold the remaining constructor steps.
	 */
	private void rebuildChildren() {
		TextureAtlas payAtlas = GameApplication.getInstance().getAssets()
				.get("data/pic/payUI.atlas", TextureAtlas.class);
		NinePatch framePatch = new NinePatch(
				payAtlas.findRegion("frame-bg-gray"), 0, 0, 0, 0);
		framePatch.setMiddleHeight(600.0f);
		framePatch.setMiddleWidth(1000.0f);
		this.frameImage = new Image(new NinePatchDrawable(framePatch));
		this.restartButton = ButtonFactory.createTripleImageButton(
				this.gameAtlas.findRegion("button-bg-up"),
				this.gameAtlas.findRegion("button-bg-down"),
				this.gameAtlas.findRegion("button-text-restart"));
		this.menuButton = ButtonFactory.createTripleImageButton(
				this.gameAtlas.findRegion("button-bg-up"),
				this.gameAtlas.findRegion("button-bg-down"),
				this.gameAtlas.findRegion("button-text-menu"));
		this.snapshotView = new DeathPanel(this);
		this.infoPanel = new ResultPanel(this);
		this.addActor(this.frameImage);
		this.addActor(this.menuButton);
		this.addActor(this.snapshotView);
		this.addActor(this.restartButton);
		this.addActor(this.infoPanel);
	}

	private void addReviveButton() {
		// The earlier revive button is removed first, so this method leaves a single one, showing
		// the current reviveCost.
		if (this.reviveButton != null) {
			this.reviveButton.remove();
		}
		this.reviveButton = this.createReviveButton(this.reviveCost);
		this.addActor(this.reviveButton);
		this.reviveButton.setPosition(650.0f, 20.0f);
		this.reviveButton.addListener(new ReviveButtonListener(
				this));
	}

	private void resetPositions() {
		this.frameImage.setPosition(0.0f, 0.0f);
		this.menuButton.setPosition(20.0f, 20.0f);
		this.restartButton.setPosition(500.0f, 20.0f);
		this.snapshotView.setPosition(150.0f, 130.0f);
		this.infoPanel.setPosition(380.0f, 130.0f);
	}

	private void addListeners() {
		this.menuButton.addListener(new ExitToMenuListener(
				this));
		this.restartButton.addListener(new RetryChangeListener(
				this));
	}

	private void startPurchase() {
		// Tags the purchase source as game, then pays through the same two routes as showPayDialog
		// with a RevivePayHandler bound to this dialog.
		PayHelper.setSource("game");
		final RevivePayHandler callback = new RevivePayHandler(this);
		if (GameConfig.payHintMode == 3) {
			PayHelper.pay2(IDNPayService.PayPoint.infinite, callback);
		} else {
			this.addActor(new InfinitePayPanel(callback));
		}
	}

	public final void resizeSnapshot() {
		DeathPanel panel = this.snapshotView;
		float width = Gdx.graphics.getWidth();
		float height = Gdx.graphics.getHeight();
		Gdx.app.log(panel.getClass().getName(), "w: " + width + " h: " + height);
		// Capture is 200 layout units per axis converted to pixels: 1280x720 gives 320x300.
		panel.captureWidth = (int) (200.0f * width / 800.0f);
		panel.captureHeight = (int) (200.0f * height / 480.0f);
		Gdx.app.log(panel.getClass().getName(), "capW: " + panel.captureWidth
				+ " capH: " + panel.captureHeight);
		// grab the screen area scaled from the 800x480 layout; the previous grab is freed first
		if (panel.owner.snapshotPixmap != null) {
			panel.owner.snapshotPixmap.dispose();
		}
		// The layout origin (100, 70) becomes pixel (160, 105) at 1280x720. This must run on the
		// GL thread while the frame to capture is still in the framebuffer.
		panel.owner.snapshotPixmap = ScreenUtils.getFrameBufferPixmap(
				(int) (width * 100.0f / 800.0f),
				(int) (height * 70.0f / 480.0f), panel.captureWidth,
				panel.captureHeight);
		if (panel.owner.snapshotPixmap != null) {
			Gdx.app.log(panel.getClass().getName(), "pixW: "
					+ panel.owner.snapshotPixmap.getWidth() + " pixH: "
					+ panel.owner.snapshotPixmap.getHeight());
			Texture texture = new Texture(panel.owner.snapshotPixmap);
			texture.setFilter(Texture.TextureFilter.Linear,
					Texture.TextureFilter.Linear);
			TextureRegion region = new TextureRegion(texture, 0, 0,
					panel.captureWidth, panel.captureHeight);
			// Framebuffer rows start at the bottom, so the region is flipped vertically to show
			// upright.
			region.flip(false, true);
			// The old screenshot's texture is disposed along with its image, so each capture
			// leaves one live texture.
			if (panel.screenshot != null) {
				panel.screenshot.remove();
				((TextureRegionDrawable) panel.screenshot.getDrawable()).getRegion().getTexture().dispose();
			}
			panel.screenshot = new Image(region);
			panel.screenshot.setOrigin(0.0f, 0.0f);
			// Scaling fits any capture into a 166x188 box: a 320-pixel-wide capture gives scaleX
			// 166 / 320 ≈ 0.52.
			panel.screenshot.setScaleX(166.0f / panel.captureWidth);
			panel.screenshot.setScaleY(188.0f / panel.captureHeight);
			panel.screenshot.setPosition(23.0f, 63.0f);
			// Inserted right after frameBg, so it draws above the panel background and below the
			// panel's later children.
			panel.addActorAfter(panel.frameBg, panel.screenshot);
		}
	}

	//从缓冲文件loading截屏，变回小图
	public final void loadSnapshot() {
		// The region is cut at captureWidth by captureHeight, so those must still match the pixmap
		// saved to current.cim.
		DeathPanel panel = this.snapshotView;
		if (panel.owner.snapshotPixmap != null) {
			panel.owner.snapshotPixmap.dispose();
		}
		panel.owner.snapshotPixmap = PixmapIO.readCIM(Gdx.files
				.local("current.cim"));
		if (panel.owner.snapshotPixmap != null) {
			TextureRegion region = new TextureRegion(new Texture(
					panel.owner.snapshotPixmap), 0, 0, panel.captureWidth,
					panel.captureHeight);
			region.flip(false, true);
			if (panel.screenshot != null) {
				panel.screenshot.remove();
				((TextureRegionDrawable) panel.screenshot.getDrawable()).getRegion().getTexture().dispose();
			}
			panel.screenshot = new Image(region);
			panel.screenshot.setOrigin(0.0f, 0.0f);
			panel.screenshot.setScaleX(166.0f / panel.captureWidth);
			panel.screenshot.setScaleY(188.0f / panel.captureHeight);
			panel.screenshot.setPosition(23.0f, 63.0f);
			panel.addActorAfter(panel.frameBg, panel.screenshot);
		}
	}

	/**
	 * Buttons enter from off-screen over 0.3 s and both panels bounce in over 1 s, with
	 * FinishAction running once the info panel lands. Restart lands at x 480, not the 500 the
	 * constructor uses. reviveButton must already exist.
	 */
	public final void animateIn() {
		SoundManager.getInstance().playSound(7);
		this.menuButton.setX(-this.menuButton.getWidth());
		this.menuButton.addAction(Actions.moveTo(20.0f, 20.0f, 0.3f));
		this.restartButton.setX(800.0f);
		this.restartButton.addAction(Actions.moveTo(480.0f, 20.0f, 0.3f));
		this.reviveButton.setX(800.0f);
		this.reviveButton.addAction(Actions.moveTo(650.0f, 20.0f, 0.3f));
		this.snapshotView.setX(-270.0f);
		this.snapshotView.addAction(Actions.moveTo(150.0f, 130.0f, 1.0f,
				Interpolation.bounceOut));
		this.infoPanel.setX(800.0f);
		this.snapshotView.newRecordImage.setVisible(false);
		this.infoPanel
				.addAction(Actions
						.sequence(Actions.moveTo(380.0f, 130.0f, 1.0f,
								Interpolation.bounceOut),
								new FinishAction(this)));
	}

	/**
	 * Parks every part off-screen without animating. Below GameConfig.maxValue revives, a
	 * RewardPromptDialog offers the revive with a free or priced prompt; otherwise it goes
	 * straight to payment.
	 */
	public final void showReviveDialog() {
		this.menuButton.setX(-this.menuButton.getWidth());
		this.restartButton.setX(800.0f);
		this.reviveButton.setX(800.0f);
		this.snapshotView.setX(-270.0f);
		this.infoPanel.setX(800.0f);
		if (reviveCount < GameConfig.maxValue) {
			String prompt;
			if (this.reviveCost == 0) {
				prompt = "不幸惨死,快使用原地复活\n    本次复活免费！";
			} else {
				prompt = "不幸惨死,快使用原地复活\n       需消耗" + this.reviveCost
						+ "金币";
			}
			this.addActor(new RewardPromptDialog(ItemType.Revive, prompt));
		} else {
			this.revivePay();
		}
	}

	private void revivePay() {
		// Works on the ReviveDialog held by the app's input handler, which need not be this
		// instance, for both the callback and the pay panel.
		ReviveDialog racePanel = GameApplication.getInstance()
				.getGameState().getInputHandler().reviveDialog;
		PayHelper.setSource("game");
		RevivePayHandler callback = new RevivePayHandler(racePanel);
		if (GameConfig.payHintMode == 3) {
			PayHelper.pay2(IDNPayService.PayPoint.infinite, callback);
		} else {
			racePanel.addActor(new InfinitePayPanel(callback));
		}
	}

	/**
	 * Cost stays 0 when this level already has a revive recorded. Otherwise reviveCount indexes
	 * revivePrices, clamped to the last entry: with 3 prices, a count of 5 uses index 2.
	 * revivePrices must not be empty.
	 */
	public final void refreshReviveCost() {
		this.reviveCost = 0;
		if (!SaveData.isReviveUsed(GameRuntime.currentStage)) { // 此关没成功触发过复活（当然可以有多次复活）
			// With prices {0, 50, 100} and free receive already stored, a fresh dialog's count
			// goes from 0 to 1, so the first revive costs 50. After two more revives, count 3 is
			// clamped to the last price, 100.
			if (SaveData.isFreeReceive() && this.reviveCount == 0) {
				++this.reviveCount;
			}

			if (this.reviveCount >= GameConfig.revivePrices.length) {
				this.reviveCost = GameConfig.revivePrices[GameConfig.revivePrices.length - 1];
			} else {
				this.reviveCost = GameConfig.revivePrices[this.reviveCount];
			}
		}

		// The button is rebuilt on every refresh so its caption shows the new price.
		if (this.reviveButton != null) {
			this.reviveButton.remove();
		}
		this.reviveButton = createReviveButton(reviveCost);
		this.addActor(this.reviveButton);
		this.reviveButton.setPosition(650.0f, 20.0f);
		this.reviveButton.addListener(new ReviveButtonListener(
				this));

		this.infoPanel.clear();
		SaveData.saveBestStar(GameRuntime.currentStage,
				RaceProgressBar.countStars());
	}

	/**
	 * Writes the current pixmap to the local file current.cim for loadSnapshot; any exception is
	 * printed and otherwise ignored.
	 */
	public final void saveSnapshot() {
		DeathPanel panel = this.snapshotView;
		FileHandle handle = Gdx.files.local("current.cim");
		try {
			PixmapIO.writeCIM(handle, panel.owner.snapshotPixmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A positive cost with too little gold returns with no change and no payment prompt. Otherwise
	 * it takes the gold, records a free revive with setFreeReceive, revives the screen, clears
	 * gameOver and restarts the race. reviveCount rises only on success, moving the next refresh
	 * to the next price.
	 */
	public final void revive() {
		Gdx.app.log("Die", "revive costCoin:" + reviveCost);
		if (this.reviveCost > 0) { // 不是免费复活
			if (SaveData.getGold() >= this.reviveCost) {
				SaveData.addGold(-this.reviveCost, true);
			} else {
				return;
			}
		}
		if (this.reviveCost == 0) {
			SaveData.setFreeReceive();
		}
		this.game.screen.revive(this.reviveCost);
		game.gameOver = false;
		this.game.restartRace();
		++this.reviveCount;
	}
}
