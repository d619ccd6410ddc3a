/*
 * Abstract dialog laid out in the 800×480 view: a backdrop, a centred nine-patch panel holding an
 * inner frame, an OK button in the bottom strip, an exit button over the top-right corner and a
 * title label. A subclass must set title first and then call buildLayout, positionLayout and
 * bindListeners in that order. Positioning reads the sizes of the built actors, and the listeners
 * attach to the buttons built earlier. okButton and exitButton are package-private so that
 * subclasses can bind them.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public abstract class BaseDialog extends Group {
	Button okButton;
	Button exitButton;
	private Image background;
	private Image panel;
	private Image innerFrame;
	private TextureAtlas atlas;
	/**
	 * These are the middle sizes of the panel nine-patch; its 22+22 and 23+23 borders are added,
	 * so the panel is 364×246.
	 */
	private float panelWidth = 320;
	private float panelHeight = 200;
	/**
	 * sidePadding is kept on each side, topPadding above and bottomPadding below the inner frame;
	 * the bottom strip also holds the OK button.
	 */
	private float sidePadding = 5;
	private float topPadding = 15;
	private float bottomPadding = 50;
	private BitmapTextLabel titleLabel;
	String title;

	public BaseDialog() {
		super();
		
	}
	
	private BaseDialog(String title) {
		super();		
		this.title = title;
		buildLayout();
		positionLayout();
		bindListeners();
	}
	
	protected void buildLayout(){		
		atlas = GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas", TextureAtlas.class);		
		NinePatch backPatch = new NinePatch(atlas.findRegion("frame-bg-gray"), 0, 0, 0, 0);
		backPatch.setMiddleHeight(600);		
		backPatch.setMiddleWidth(1000);
		background = new Image(new NinePatchDrawable(backPatch));
		NinePatch panelPatch = new NinePatch(atlas.findRegion("frame-bg-outer"), 22, 22, 23,
				23);
		panelPatch.setMiddleHeight(panelHeight);
		panelPatch.setMiddleWidth(panelWidth);
		panel = new Image(new NinePatchDrawable(panelPatch));
		NinePatch innerPatch = new NinePatch(atlas.findRegion("frame-bg-inner"), 11, 11, 11,
				11);
		// 246-22-15-50 gives a middle height of 159 and 364-22-10 a middle width of 332, so with
		// its 11-pixel borders the inner frame is 354×181.
		innerPatch.setMiddleHeight(panel.getHeight() - 11 * 2 - topPadding
				- bottomPadding);
		innerPatch.setMiddleWidth(panel.getWidth() - 11 * 2 - sidePadding * 2);
		innerFrame = new Image(new NinePatchDrawable(innerPatch));
		okButton = ButtonFactory.createImageButton(atlas.findRegion("button-ok-up"), atlas.findRegion("button-ok-down"));
		exitButton = ButtonFactory.createImageButton(atlas.findRegion("button-exit-up"), atlas.findRegion("button-exit-down"));
		// 初始化文本部分
		panel.setOrigin(panel.getWidth() / 2.0F, panel.getHeight() / 2.0F);	
		// The label is built from title, which must be set before this runs.
		titleLabel = new BitmapTextLabel(GameRuntime.fontMedium,
				title, 1.0F, null);					
		addActor(background);
		addActor(panel);
		addActor(innerFrame);		
		addActor(okButton);		
		addActor(exitButton);
		addActor(titleLabel);
	}
	
	protected void positionLayout(){
		background.setPosition(0, 0);		
		// The panel lands at ((800-364)/2, (480-246)/2) = (218, 117); the inner frame then sits 5
		// in from each side, 50 above the panel bottom and 15 below its top.
		panel.setPosition((800 - panel.getWidth()) / 2.0F,
				(480 - panel.getHeight()) / 2.0F);		
		innerFrame.setPosition(panel.getX() + (panel.getWidth() - innerFrame.getWidth())
				/ 2.0F, panel.getY() + bottomPadding);
		exitButton.setPosition(panel.getX() + panel.getWidth() - 30.0F,
				panel.getY() + panel.getHeight() - 20.0F);		
		okButton.setPosition(panel.getX() + (panel.getWidth() - okButton.getWidth())
				/ 2.0F, panel.getY() + (bottomPadding - okButton.getHeight())
				/ 2.0F);		
	
		// The title is centred horizontally on the panel; its y is the panel centre raised by the
		// label's own height.
		titleLabel.setPosition(panel.getX() + panel.getWidth() / 2.0F
				- titleLabel.getBounds().width / 2.0F, panel.getY()
				+ panel.getHeight() / 2.0F + titleLabel.getBounds().height);
	}
	
	protected abstract void bindListeners();


	public abstract void onConfirm();

}
