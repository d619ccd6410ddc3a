/*
 * A pay dialog that offers to unlock one level, built on PayPanel. It shows the level's name image
 * and an unlock line with the number GameConfig.zombieCosts[level] minus SaveData.getBest(level -
 * 1). A coin line shows the pack size for payPoint. buildLayout creates and adds these actors.
 * afterLayout stacks them down the inner frame and scales the numbers to 0.63. It then either
 * shifts everything by slideOffset when payHintMode is 1 or adds a price label below.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

public final class LevelUnlockPanel extends PayPanel {

    private Group levelNumber; //关卡
    private Group priceNumber; //金币
    private Image unlockText;
    private Image coinText;
    private Image levelName;
    /**
     * Indexes zombieCosts and names the atlas region, and level - 1 is passed to SaveData.getBest,
     * so the best result read is the previous level's.
     */
    private int level; //关卡

    private Group extraGroup;


    private BitmapTextLabel priceLabel; //价
    private Image priceIcon; //价格条

    /**
     * Negative, so moveBy shifts the actors 30 down when payHintMode is 1.
     */
    private float slideOffset = -30f; //余动量


    /**
     * Uses the empty PayPanel constructor so level and payPoint can be set before the build
     * sequence runs, because buildLayout reads both. The steps then follow the base order: build,
     * lay out, bind buttons, afterLayout.
     */
    public LevelUnlockPanel(IDNPayService.PayPoint point, int lv, IDNPayHandler payhandler) {
        this.level = lv;
        this.payPoint = point;

        buildLayout();
        // Calls the base layout directly; the override here only forwards to it, and this panel's
        // own actors are placed in afterLayout instead.
        super.layoutComponents();
        PayHelper.bindPayButtons(payPoint, okButton, exitButton, payhandler, this);
        afterLayout();
    }

    @Override
    protected void buildLayout() {
        super.buildLayout();
        TextureAtlas atlas = GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas", TextureAtlas.class);

        // For example, level 3 loads the region "level-name-3".
        levelName = new Image(atlas.findRegion("level-name-" + level));

        unlockText = new Image(atlas.findRegion("level-text-unlock"));
        coinText = new Image(atlas.findRegion("level-text-coin"));

        // For example, a cost of 500 and a best of 320 show 180.
        levelNumber = ButtonFactory.createBigNumberGroup(atlas, String.valueOf(GameConfig.zombieCosts[level] - SaveData.getBest(level - 1)));
        priceNumber = ButtonFactory.createBigNumberGroup(atlas, String.valueOf(ShopGroup.coinsForPoint(payPoint)));

        Image priceFrame = new Image(atlas.findRegion("level-price"));
        Group priceText = ButtonFactory.createBigNumberGroup(atlas, "" + (int) PayHelper.getPrice2(payPoint));

        addActor(levelName);
        addActor(unlockText);
        addActor(coinText);
        addActor(levelNumber);
        addActor(priceNumber);
    }

    @Override
    protected void layoutComponents() {
        super.layoutComponents();
    }

    @Override
    protected void afterLayout() {
        //前景
        levelName.setPosition(innerFrame.getX() + innerFrame.getWidth() / 2f - levelName.getWidth() / 2f, innerFrame.getTop() - levelName.getHeight() - 10f);
        // The lines stack downward, each centred across the inner frame: the name sits 10 below
        // the frame top, the unlock text 10 below the name and the coin text 20 below the unlock
        // text.
        unlockText.setPosition(innerFrame.getX() + innerFrame.getWidth() / 2f - unlockText.getWidth() / 2f, levelName.getY() - unlockText.getHeight() - 10f);
        coinText.setPosition(innerFrame.getX() + innerFrame.getWidth() / 2f - coinText.getWidth() / 2f, unlockText.getY() - coinText.getHeight() - 20f);
        // Scaling a group with the default 0,0 origin keeps its left edge fixed, so subtracting
        // half the scaled width centres the shrunken number 154 past the text's left edge; a
        // number 100 wide is 63 wide after scaling and starts 31.5 left of that point.
        levelNumber.setPosition(unlockText.getX() + 154f - levelNumber.getWidth() / 2f * 0.63f, unlockText.getY() + 3f);
        levelNumber.setScale(0.63f);
        // Same centring as above, 90 past the coin text's left edge.
        priceNumber.setPosition(coinText.getX() + 90f - priceNumber.getWidth() / 2f * 0.63f, coinText.getY() + 8f);
        priceNumber.setScale(0.63f);
        if (GameConfig.payHintMode == 1) {
            levelName.moveBy(0, slideOffset);
            unlockText.moveBy(0, slideOffset);
            coinText.moveBy(0, slideOffset);
            levelNumber.moveBy(0, slideOffset);
            priceNumber.moveBy(0, slideOffset);
        } else {
            String text = PayHelper.getPriceLabel(PayType.pay, PayHelper.getPrice2(payPoint));
            priceLabel = new BitmapTextLabel(GameRuntime.fontSmall, text, 0f, null);
            // Centred across the inner frame, 20 below the price number's y.
            priceLabel.setPosition(innerFrame.getX() + innerFrame.getWidth() / 2f - priceLabel.getBounds().width / 2f, priceNumber.getY() - 20f);
            addActor(priceLabel);
        }
    }
}
