/*
 * The base for the modal pay dialogs. It draws a full-screen grey backdrop, outer and inner
 * nine-patch frames sized from panelWidth, panelHeight and the paddings, and OK and exit buttons.
 * When GameConfig.payDlgAuto is 1 it also shows a countdown digit beside OK. Subclasses extend
 * three hooks that run in a fixed order: buildLayout creates and adds actors, layoutComponents
 * positions them, and afterLayout makes the last changes after PayHelper.bindPayButtons has wired
 * the buttons. The two-argument constructor runs that order; subclasses using the empty
 * constructor set their fields first and repeat it. act counts down each frame and toggles OK once
 * near the end.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

public abstract class PayPanel extends Group {

    private Image background;
    protected Image outerFrame;
    protected Image innerFrame;
    protected Button okButton;
    protected Button exitButton;

    /**
     * These are the middle sizes of the outer nine-patch and are read in buildLayout, so a
     * subclass must change them before building, as SalePanel does.
     */
    protected float panelWidth = 320;
    protected float panelHeight = 200;

    /**
     * sidePadding applies on both sides. bottomPadding is the strip under the inner frame where
     * the OK button is centred.
     */
    private float sidePadding = 5f; //边距
    private float topPadding = 15f; //上边距
    private float bottomPadding = 50f; //底边距

    private Image[] countdownDigits; //数字
    private Image countdownDigit; //当前显示的数字

    /**
     * Seconds left, down to 0. Its integer part indexes countdownDigits, so it starts at 9 to match
     * the ten digit images.
     */
    private float countdown = 9f; //秒

    /**
     * Read by subclass buildLayout overrides and by bindPayButtons, so it must be set before the
     * build steps run.
     */
    protected IDNPayService.PayPoint payPoint; //购买节点
    protected IDNPayHandler payHandler;

    //周期
    @Override
    public void act(float delta) {
        super.act(delta);
        // Clamping at 0 keeps (int) countdown within 0 to 9, the valid indexes of countdownDigits.
        countdown = Math.max(countdown - delta, 0);
        // With the countdown on, the ok button confirms once, on the frame the last second begins.
        if (GameConfig.payDlgAuto == 1 && countdown <= 1 && countdown + delta > 1) {
            // countdown + delta is the value before this frame; for example, 1.02 minus 0.03 gives
            // 0.99, and 0.99 + 0.03 > 1 fires the toggle, while the next frame fails that test.
            okButton.toggle();
        }

        if (GameConfig.payDlgAuto == 1) {
            // Swaps the digit only when the whole-second part changes. It removes the old image,
            // adds the new one and repeats the position rule from layoutComponents, since the new
            // image has not been placed yet.
            if (countdownDigit != countdownDigits[(int) countdown]) {
                countdownDigit.remove();
                countdownDigit = countdownDigits[(int) countdown];
                addActor(countdownDigit);
                countdownDigit.setPosition(okButton.getRight() - countdownDigit.getWidth() - 40f, okButton.getY() + (okButton.getHeight() - countdownDigit.getHeight()) / 2f + 1f);
            }
        }
    }

    /**
     * Builds nothing; a subclass using this constructor must call buildLayout, layoutComponents,
     * bindPayButtons and afterLayout itself.
     */
    public PayPanel() {

    }

    public PayPanel(IDNPayHandler payhandler, IDNPayService.PayPoint point) {
        payPoint = point;

        buildLayout();
        layoutComponents();
        PayHelper.bindPayButtons(payPoint, okButton, exitButton, payhandler, this);
        afterLayout();
    }

    protected void buildLayout() {
        TextureAtlas atlas = GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas", TextureAtlas.class);

        // Zero borders make the whole grey region stretch to 1000x600, larger than the 800x480
        // area, so it covers the screen from 0,0.
        NinePatch patch = new NinePatch(atlas.findRegion("frame-bg-gray"), 0, 0, 0, 0);

        patch.setMiddleHeight(600);
        patch.setMiddleWidth(1000f);
        background = new Image(new NinePatchDrawable(patch));


        //外框
        patch = new NinePatch(atlas.findRegion("frame-bg-outer"), 22, 22, 23, 23);
        // With the 22 and 23 borders, the default 320x200 gives an outer frame of 364x246.
        patch.setMiddleHeight(panelHeight);
        patch.setMiddleWidth(panelWidth);
        outerFrame = new Image(new NinePatchDrawable(patch));

        //内框
        patch = new NinePatch(atlas.findRegion("frame-bg-inner"), 11, 11, 11, 11);
        // For a 364x246 outer frame, the middle is 159 high and 332 wide, so the inner frame is
        // 181 high and 354 wide. That leaves 5 on each side, 15 at the top and 50 at the bottom.
        patch.setMiddleHeight(outerFrame.getHeight() - 22 - topPadding - bottomPadding);
        patch.setMiddleWidth(outerFrame.getWidth() - 22 - sidePadding * 2);
        innerFrame = new Image(new NinePatchDrawable(patch));

        //按钮
        okButton = ButtonFactory.createImageButton(atlas.findRegion("button-ok-up"), atlas.findRegion("button-ok-down"));
        exitButton = ButtonFactory.createImageButton(atlas.findRegion("button-exit-up"), atlas.findRegion("button-exit-down"));

        outerFrame.setOrigin(outerFrame.getWidth() / 2f, outerFrame.getHeight() / 2f);

        // Ten images for digits 0 to 9, scaled to 0.6 around their centres; their index matches
        // the whole-second value of countdown.
        countdownDigits = new Image[10];
        for (int i = 0; i < 10; i++) {
            countdownDigits[i] = new Image(atlas.findRegion("icon-bignumber-" + i));
            countdownDigits[i].setOrigin(Align.center);
            countdownDigits[i].setScale(0.6f);
        }
        countdownDigit = countdownDigits[(int) countdown];


        // Added back to front: backdrop, frames, then buttons; actors that subclasses add after
        // super.buildLayout are drawn over all of these.
        addActor(background);
        addActor(outerFrame);
        addActor(innerFrame);
        addActor(okButton);
        addActor(exitButton);
        if (GameConfig.payDlgAuto == 1) {
            addActor(countdownDigit);
        }
    }

    protected void layoutComponents() {
        background.setPosition(0, 0);
        // Centres the outer frame in the 800x480 area.
        outerFrame.setPosition((800f - outerFrame.getWidth()) / 2, (480f - outerFrame.getHeight()) / 2);
        innerFrame.setPosition(outerFrame.getX() + (outerFrame.getWidth() - innerFrame.getWidth()) / 2, outerFrame.getY() + bottomPadding);

        // Sits 30 left of the outer frame's right edge and 20 below its top, so the button
        // overhangs the corner.
        exitButton.setPosition(outerFrame.getX() + outerFrame.getWidth() - 30f, outerFrame.getY() + outerFrame.getHeight() - 20f);
        // Centres OK vertically in the bottom padding strip and horizontally in the outer frame.
        okButton.setPosition(outerFrame.getX() + (outerFrame.getWidth() - okButton.getWidth()) / 2, (bottomPadding - okButton.getHeight()) / 2 + outerFrame.getY());
        if (GameConfig.payDlgAuto == 1) {
            // Puts the digit 40 inside OK's right edge and centres it vertically plus 1, using the
            // unscaled size, with the 0.6 scale applied around that centre.
            countdownDigit.setPosition(okButton.getRight() - countdownDigit.getWidth() - 40f, okButton.getY() + (okButton.getHeight() - countdownDigit.getHeight()) / 2f + 1f);
        }

    }

    //构造结束时调用
    protected void afterLayout() {

    }

    //绘制
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}
