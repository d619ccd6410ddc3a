/*
 * Builds the purchase-offer dialog: a backdrop, a centred frame and inner frame, OK and exit
 * buttons, two banners, and a tip image with the rate drawn in large digit images. It also shows
 * coin and gem counts drawn in small digit images. The constructor creates the fixed actors, then
 * positions them and builds the counters relative to the inner frame, then attaches PayOkListener
 * and PayCloseListener. OK starts a payment whose success adds coins as gold and removes the
 * dialog.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public final class PayDialog extends Group {
	/**
	 * Shown as "x500" and added as gold after a successful payment; it is package-private because
	 * PayResultHandler reads it through the OK listener.
	 */
	int coins = 500;
	/**
	 * Drawn through "" + rate, so 0.1F becomes the characters '0', '.' and '1', each needing an
	 * "icon-bignumber-" region.
	 */
	private float rate = 0.1F;	
	/**
	 * The frame nine-patch has 22+22 and 23+23 borders, so these middle sizes give a 420×274
	 * frame.
	 */
	private float outerWidth = 376;
	private float outerHeight = 228;
	private float sidePadding = 5;
	private float topPadding = 15;
	private float bottomPadding = 50;
	private TextureAtlas atlas;
	private Image background;
	private Image frame;
	private Image innerFrame;
	private Button okButton;
	private Button exitButton;
	private Image banner1;
	private Image banner2;
	private Image tipsText;
	private Group rateGroup;

	/**
	 * Places one image per character from left to right. Each image goes at the group's current
	 * width, then the width grows by the image and the height becomes the tallest so far. For
	 * example, three 20-wide digits sit at x 0, 20 and 40 in a 60-wide group, and an empty string
	 * gives a 0×0 group.
	 */
	private static Group buildBigNumber(TextureAtlas atlas, String number) {
		Group actor = new Group();
		actor.setSize(0, 0);
		for (int i = 0; i < number.length(); ++i) {
			char c = number.charAt(i);
			Image digit = new Image(atlas.findRegion("icon-bignumber-" + c));
			actor.addActor(digit);
			digit.setPosition(actor.getWidth(), 0);
			actor.setSize(actor.getWidth() + digit.getWidth(), actor.getHeight() > digit
					.getHeight() ? actor.getHeight() : digit.getHeight());
		}
		return actor;
	}

	/**
	 * Same layout as buildBigNumber with the small "icon-number-" set; "x500" needs a region for
	 * 'x' as well as for each digit.
	 */
	private static Group buildNumber(TextureAtlas atlas, String number) {
		Group actor = new Group();
		actor.setSize(0, 0);
		for (int i = 0; i < number.length(); ++i) {
			char c = number.charAt(i);
			Image digit = new Image(atlas.findRegion("icon-number-" + c));
			actor.addActor(digit);
			digit.setPosition(actor.getWidth(), 0);
			actor.setSize(actor.getWidth() + digit.getWidth(), actor.getHeight() > digit
					.getHeight() ? actor.getHeight() : digit.getHeight());
		}
		return actor;

	}

	/**
	 * The order matters: layoutActors reads the sizes of the actors made by initActors, and
	 * bindButtons needs the buttons.
	 */
	public PayDialog() {
		super();		
		initActors();
		layoutActors();		
		bindButtons();
	}

	private void initActors() {	
		// AssetManager.get throws if the atlas has not been loaded beforehand.
		atlas = GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas",
				TextureAtlas.class);		
		NinePatch backPatch = new NinePatch(atlas.findRegion("frame-bg-gray"), 0, 0, 0, 0);
		backPatch.setMiddleHeight(600);		
		backPatch.setMiddleWidth(1000);
		background = new Image(new NinePatchDrawable(backPatch));
		NinePatch framePatch = new NinePatch(atlas.findRegion("frame-bg-outer"), 22, 22, 23,
				23);
		framePatch.setMiddleHeight(outerHeight);
		framePatch.setMiddleWidth(outerWidth);
		frame = new Image(new NinePatchDrawable(framePatch));
		NinePatch innerPatch = new NinePatch(atlas.findRegion("frame-bg-inner"), 11, 11, 11,
				11);
		// 274-22-15-50 gives a middle height of 187 and 420-22-10 a middle width of 388, so with
		// its 11-pixel borders the inner frame is 410×209.
		innerPatch.setMiddleHeight(frame.getHeight() - 11 * 2 - topPadding
				- bottomPadding);
		innerPatch.setMiddleWidth(frame.getWidth() - 11 * 2 - sidePadding * 2);
		innerFrame = new Image(new NinePatchDrawable(innerPatch));
		okButton = ButtonFactory.createImageButton(atlas.findRegion("button-ok-up"), atlas.findRegion("button-ok-down"));
		exitButton = ButtonFactory.createImageButton(atlas.findRegion("button-exit-up"), atlas.findRegion("button-exit-down"));
		frame.setOrigin(frame.getWidth() / 2.0F, frame.getHeight() / 2.0F);
		// 初始化文本部分
		banner1 = new Image(atlas.findRegion("icon-banner-1"));
		banner2 = new Image(atlas.findRegion("icon-banner-2"));
		tipsText = new Image(atlas.findRegion("tips-text"));
		// Built here so that its width is known when layoutActors centres it.
		rateGroup = buildBigNumber(atlas, "" + rate);
		
		addActor(background);
		addActor(frame);
		addActor(innerFrame);		
		addActor(okButton);		
		addActor(exitButton);
		addActor(banner1);
		addActor(banner2);
		addActor(tipsText);
		addActor(rateGroup);
	}

	private void layoutActors() {
		background.setPosition(0, 0);		
		// The frame lands at ((800-420)/2, (480-274)/2) = (190, 103), and the inner frame then
		// sits at (195, 153).
		frame.setPosition((800 - frame.getWidth()) / 2.0F,
				((480 - frame.getHeight()) / 2.0F));		
		innerFrame.setPosition(frame.getX() + (frame.getWidth() - innerFrame.getWidth())
				/ 2.0F, frame.getY() + bottomPadding);
		// The exit button sits over the top-right corner, 30 left of the right edge and 20 below
		// the top.
		exitButton.setPosition(frame.getRight() - 30.0F,
				frame.getY() + frame.getHeight() - 20.0F);		
		// OK is centred horizontally and vertically in the 50-high strip below the inner frame.
		okButton.setPosition(frame.getX() + (frame.getWidth() - okButton.getWidth())
				/ 2.0F, frame.getY() + (bottomPadding - okButton.getHeight())
				/ 2.0F);
		banner1.setPosition(frame.getX() + (frame.getWidth() - banner1.getWidth()) / 2.0F,
				frame.getTop() - banner1.getHeight() / 3.0F);
		// banner2 sits in the inner frame's bottom-right corner, and the tip and rate are placed
		// relative to it.
		banner2.setPosition(innerFrame.getRight() - banner2.getWidth(), innerFrame.getY());
		tipsText.setPosition(banner2.getX() + 10.0F, innerFrame.getTop()
				- tipsText.getHeight() - 40);		
		// The rate digits are centred 85 to the right of the tip's left edge, 3 above its bottom.
		rateGroup.setPosition(tipsText.getX() + 85.0F - rateGroup.getWidth() / 2.0F,
				tipsText.getY() + 3.0F);
		Image coinIcon = new Image(atlas.findRegion("icon-coins"));		
		Image coinFrame = new Image(atlas.findRegion("frame-bg-number"));
		Group coinCount = buildNumber(atlas, "x" + coins);
		// The coin icon sits in the left part of the inner frame, centred vertically. The number
		// frame is centred on the icon 5 above its bottom, and the count is centred in the number
		// frame. These counters are added last, so they draw over the earlier actors.
		coinIcon.setPosition(
						innerFrame.getX() + (innerFrame.getWidth() / 2.0F - coinIcon.getWidth() * 2.0F)
								/ 2.0F + 10.0F,
						innerFrame.getY()
								+ (innerFrame.getHeight() - coinIcon
										.getHeight()) / 2.0F);
		coinFrame.setPosition(coinIcon.getX() + coinIcon.getWidth() / 2.0F
																- coinFrame.getWidth() / 2.0F,
														coinIcon.getY() + 5.0F);
		coinCount.setPosition(
				coinFrame.getX() + coinFrame.getWidth() / 2.0F - coinCount.getWidth() / 2.0F,
				coinFrame.getY() + coinFrame.getHeight() / 2.0F
						- coinCount.getHeight() / 2.0F);
		addActor(coinIcon);
		addActor(coinFrame);
		addActor(coinCount);
		
		Image gemIcon = new Image(atlas.findRegion("icon-gems"));
		Image gemFrame = new Image(atlas.findRegion("frame-bg-number"));
		// The gem count is fixed at "x0".
		Group gemCount = buildNumber(atlas, "x0");
		
		gemIcon.setPosition(innerFrame.getTop()
				- (innerFrame.getWidth() / 2.0F - gemIcon.getWidth() * 2.0F) / 2.0F, innerFrame
				.getY() + (innerFrame.getHeight() - gemIcon.getHeight()) / 2.0F);
		gemFrame.setPosition(gemIcon.getX() + gemIcon.getWidth() / 2.0F - gemFrame.getWidth()
				/ 2.0F, gemIcon.getY() + 5.0F);
		gemCount.setPosition(gemFrame.getX() + gemFrame.getWidth() / 2.0F - gemCount.getWidth()
				/ 2.0F, gemFrame.getY() + gemFrame.getHeight() / 2.0F
				- gemCount.getHeight() / 2.0F);
		addActor(gemIcon);
		addActor(gemFrame);
		addActor(gemCount);		
	}

	private void bindButtons() {
		okButton.addListener(new PayOkListener(this));
		exitButton.addListener(new PayCloseListener(this));
	}

	/**
	 * Detaches the dialog from its parent; a second call finds no parent and does nothing.
	 */
	public final void close() {
		remove();
	}
}
