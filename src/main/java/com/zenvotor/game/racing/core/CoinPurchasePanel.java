/*
 * A pay dialog that offers one coin pack, built on PayPanel. It shows a coin image, an "x" and the
 * pack size taken from ShopGroup.coinsForPoint. A message centred on the outer frame names the
 * shortfall when missingCoins is above zero. The constructor sets the fields and then runs the
 * base steps itself: build, lay out, bind the buttons through PayHelper, then afterLayout.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

/**
 每次购买一定数量的金币

 */
public final class CoinPurchasePanel extends PayPanel {

    private Group coinGroup; //金币
    private BitmapTextLabel messageLabel; //描述
    /**
     * At zero or below, the message only offers the pack and does not mention a shortfall.
     */
    private int missingCoins = 0; //缺少金币
    private String message; //消息
    private BitmapTextLabel priceLabel; //价格


    /**
     * Uses the empty PayPanel constructor. payPoint must be set before buildLayout, which builds
     * the coin group from it, and missingCoins before afterLayout, which reads it.
     */
    public CoinPurchasePanel(IDNPayService.PayPoint point, int coins, IDNPayHandler payhandler) {

        missingCoins = coins;

        message = "";

        //支付节点
        payPoint = point;

        buildLayout();
        layoutComponents();

        PayHelper.bindPayButtons(payPoint, okButton, exitButton, payhandler, this);
        afterLayout();
    }

    /**
     * Puts an 80x80 coin at the origin, the "x" at x 80 centred on y 40, and the number 10 past
     * the "x". The group width is the total of these, so with an "x" 30 wide and a number 60 wide
     * the width is 180, which lets callers centre the group.
     */
    private static Group createCoinGroup(IDNPayService.PayPoint point) {
        Group group = new Group();
        int coins = ShopGroup.coinsForPoint(point);

        TextureAtlas atlas = GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas", TextureAtlas.class);
        Image coinImage = new Image(atlas.findRegion("shop-coin-3"));
        coinImage.setSize(80f, 80f);

        Image xImage = new Image(atlas.findRegion("icon-bignumber-x"));

        Group coinNumber = ButtonFactory.createBigNumberGroup(atlas, "" + coins); //金币数字

        group.addActor(coinImage);
        group.addActor(xImage);
        xImage.setPosition(80, 40 - xImage.getHeight() / 2f);
        group.addActor(coinNumber);
        coinNumber.setPosition(80 + xImage.getWidth() + 10,40 - coinNumber.getHeight() / 2f);

        group.setSize(80 + xImage.getWidth() + coinNumber.getWidth() + 10,80);

        return group;
    }


    @Override
    protected void buildLayout() {
        super.buildLayout();
        // Added after the base actors, so it is drawn above the frames and buttons.
        coinGroup = createCoinGroup(payPoint);
        addActor(coinGroup);
    }

    @Override
    protected void layoutComponents() {
        super.layoutComponents();

        // Centres the group across the inner frame and puts its top edge on the frame's top.
        coinGroup.setPosition(innerFrame.getX() + innerFrame.getWidth() / 2f - coinGroup.getWidth() / 2f, innerFrame.getTop() - coinGroup.getHeight());

    }

    /**
     * Both branches build the same message, splitting the shortfall line and the offer line with
     * "\n"; the branches differ only in that the one for modes other than 1 also adds a price line
     * from PayHelper.
     */
    @Override
    protected void afterLayout() {
        //支付描述
        if (GameConfig.payHintMode == 1) {
            if (missingCoins > 0) {
                message = "您的金币不足" + missingCoins + "，" + "\n" + "立即补充" + ShopGroup.coinsForPoint(payPoint) + "金!";
            } else {
                message = "立即获得" + ShopGroup.coinsForPoint(payPoint) + "金!";
            }
        } else {
            if (missingCoins > 0) {
                message = "您的金币不足" + missingCoins + "，" + "\n" + "立即补充" + ShopGroup.coinsForPoint(payPoint) + "金!";
            } else {
                message = "立即获得" + ShopGroup.coinsForPoint(payPoint) + "金!";
            }

            String desc1 = PayHelper.getPriceLabel(PayType.pay, PayHelper.getPrice2(payPoint));
            priceLabel = new BitmapTextLabel(GameRuntime.fontSmall, desc1, 0f, null);
            // Centres the price across the inner frame, 35 above its bottom edge.
            priceLabel.setPosition(innerFrame.getX() + innerFrame.getWidth() / 2f - priceLabel.getBounds().width / 2f, innerFrame.getY() + 35f);

            addActor(priceLabel);
        }

        messageLabel = new BitmapTextLabel(GameRuntime.fontMedium, message, 1f, null);
        // Centres the message across the outer frame; its y is the frame's middle plus the label's
        // height minus 10.
        messageLabel.setPosition(outerFrame.getX() + outerFrame.getWidth() / 2f - messageLabel.getBounds().width / 2f, outerFrame.getY() + outerFrame.getHeight() / 2 + messageLabel.getBounds().height - 10 + 0);
        addActor(messageLabel);

    }
}
