/*
 * The pay dialog for the sale bundle, PayPoint.buy_sale, drawn with a larger 376x228 frame.
 * buildLayout adds a banner, a label background and a text image. layoutComponents places them and
 * builds four icon cells in a two-by-two grid: coins x5000 twice, a stage x1 and a car x1. Each
 * cell has an icon, a number frame and a number. afterLayout anchors the price next to bgText, as
 * an atlas image when payHintMode is 1 and as a text label otherwise.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

public final class SalePanel extends PayPanel {

    private Image bannerTitle; //广告条
    private Image labelBg; //标签背景
    private Image bgText; //背景说明

    private Image priceIcon; //价格条
    private BitmapTextLabel priceLabel;

    public SalePanel(IDNPayHandler payhandler) {
        // The pay point and the size are set before buildLayout because the base reads panelWidth
        // and panelHeight when it builds the frames.
        payPoint = IDNPayService.PayPoint.buy_sale;

        // The outer frame then becomes 420x274 once the nine-patch borders are added.
        panelWidth = 376;
        panelHeight = 228;

        buildLayout();
        layoutComponents();
        PayHelper.bindPayButtons(payPoint, okButton, exitButton, payhandler, this);
        afterLayout();
    }

    @Override
    protected void buildLayout() {
        super.buildLayout();
        TextureAtlas atlas = GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas", TextureAtlas.class);

        bannerTitle = new Image(atlas.findRegion("sale-banner-title"));
        labelBg = new Image(atlas.findRegion("sale-bg-label"));
        bgText = new Image(atlas.findRegion("sale-bg-text"));

        addActor(bannerTitle);
        addActor(labelBg);
        addActor(bgText);
    }

    @Override
    protected void layoutComponents() {
        super.layoutComponents();
        //前景
        bannerTitle.setPosition(outerFrame.getX() + (outerFrame.getWidth() - bannerTitle.getWidth()) / 2f, outerFrame.getTop() - bannerTitle.getHeight() / 3f);
        // Places the label background in the inner frame's bottom-right corner.
        labelBg.setPosition(innerFrame.getRight() - labelBg.getWidth(), innerFrame.getY());
        // Starts 15 right of the inner frame's middle and 30 below its top.
        bgText.setPosition(innerFrame.getX() + innerFrame.getWidth() / 2f + 15f, innerFrame.getTop() - bgText.getHeight() - 30f);


        TextureAtlas atlas = GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas", TextureAtlas.class);

        //左列 金币
        Image coinIcon = new Image(atlas.findRegion("icon-coins"));
        Image frame = new Image(atlas.findRegion("frame-bg-number"));
        Group coinNumber = ButtonFactory.createNumberGroup(atlas, "x5000");

        // Upper-left cell. x is half the inner width less two icon widths, halved, plus 10. y
        // leaves a third of the spare height (inner height less two icon heights) above the icon.
        // With an inner frame of 410x209 and a 60x60 icon, the icon sits 52.5 in from the left and
        // about 89.7 below the top.
        coinIcon.setPosition(innerFrame.getX() + (innerFrame.getWidth() / 2f - coinIcon.getWidth() * 2f) / 2f + 10, innerFrame.getTop() - (innerFrame.getHeight() - coinIcon.getHeight() * 2f) / 3f - coinIcon.getHeight());
        // Centres the number frame across the icon, 5 above the icon's bottom.
        frame.setPosition(coinIcon.getX() + coinIcon.getWidth() / 2f - frame.getWidth() / 2f, coinIcon.getY() + 5f);
        // Centres the number inside its frame.
        coinNumber.setPosition(frame.getX() + frame.getWidth() / 2f - coinNumber.getWidth() / 2f, frame.getY() + frame.getHeight() / 2f - coinNumber.getHeight() / 2f);

        addActor(coinIcon);
        addActor(frame);
        addActor(coinNumber);

        //右 金币
        coinIcon = new Image(atlas.findRegion("icon-coins"));
        frame = new Image(atlas.findRegion("frame-bg-number"));
        coinNumber = ButtonFactory.createNumberGroup(atlas, "x5000");

        coinIcon.setPosition(innerFrame.getTop() - (innerFrame.getWidth() / 2f - coinIcon.getWidth() * 2f) / 2f, innerFrame.getTop() - (innerFrame.getHeight() - coinIcon.getHeight() * 2f) / 3f - coinIcon.getHeight());
        frame.setPosition(coinIcon.getX() + coinIcon.getWidth() / 2f - frame.getWidth() / 2f, coinIcon.getY() + 5f);
        coinNumber.setPosition(frame.getX() + frame.getWidth() / 2f - coinNumber.getWidth() / 2f, frame.getY() + frame.getHeight() / 2f - coinNumber.getHeight() / 2f);

        addActor(coinIcon);
        addActor(frame);
        addActor(coinNumber);

        //左 关卡
        coinIcon = new Image(atlas.findRegion("icon-stage"));
        frame = new Image(atlas.findRegion("frame-bg-number"));
        coinNumber = ButtonFactory.createNumberGroup(atlas, "x1");

        // The lower row mirrors the upper one: a third of the spare height is left between the
        // inner frame's bottom and the icon.
        coinIcon.setPosition(innerFrame.getX() + (innerFrame.getWidth() / 2f - coinIcon.getWidth() * 2f) / 2f + 10, innerFrame.getY() + (innerFrame.getHeight() - coinIcon.getHeight() * 2f) / 3f);
        frame.setPosition(coinIcon.getX() + coinIcon.getWidth() / 2f - frame.getWidth() / 2f, coinIcon.getY() + 5f);
        coinNumber.setPosition(frame.getX() + frame.getWidth() / 2f - coinNumber.getWidth() / 2f, frame.getY() + frame.getHeight() / 2f - coinNumber.getHeight() / 2f);

        addActor(coinIcon);
        addActor(frame);
        addActor(coinNumber);

        //右 汽车
        coinIcon = new Image(atlas.findRegion("icon-car"));
        frame = new Image(atlas.findRegion("frame-bg-number"));
        // Shows a single car, where the coin cells show 5000.
        coinNumber = ButtonFactory.createNumberGroup(atlas, "x1");

        coinIcon.setPosition(innerFrame.getTop() - (innerFrame.getWidth() / 2f - coinIcon.getWidth() * 2f) / 2f, innerFrame.getY() + (innerFrame.getHeight() - coinIcon.getHeight() * 2f) / 3f);
        frame.setPosition(coinIcon.getX() + coinIcon.getWidth() / 2f - frame.getWidth() / 2f, coinIcon.getY() + 5f);
        coinNumber.setPosition(frame.getX() + frame.getWidth() / 2f - coinNumber.getWidth() / 2f, frame.getY() + frame.getHeight() / 2f - coinNumber.getHeight() / 2f);

        addActor(coinIcon);
        addActor(frame);
        addActor(coinNumber);

    }

    @Override
    protected void afterLayout() {
        //价格说明
        if (GameConfig.payHintMode == 1) {
            // In mode 1 the price is an atlas image placed 20 inside bgText's right edge and 3
            // above its bottom.
            TextureAtlas atlas = GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas", TextureAtlas.class);
            priceIcon = new Image(atlas.findRegion("sale-icon-price"));
            priceIcon.setPosition(bgText.getRight() - 20f, bgText.getY() + 3f);
            addActor(priceIcon);
        } else {
            // Uses PayType.sale and reads the price for buy_sale directly, the same point as
            // payPoint.
            String priceText = PayHelper.getPriceLabel(PayType.sale, PayHelper.getPrice2(IDNPayService.PayPoint.buy_sale));

            priceLabel = new BitmapTextLabel(GameRuntime.fontSmall, priceText, 0f, null);
            // Aligned with bgText's left edge, 5 below its bottom.
            priceLabel.setPosition(bgText.getX(), bgText.getY() - 5f);

            addActor(priceLabel);
        }
    }
}
