/*
 * Builds the coin shop panel: a back button, a frame and up to six coin packs in a two-column,
 * three-row grid. Each pack is a Group of frame, icon, amount label and price label, and its
 * children ignore touches so the Group itself receives ShopItemListener events. The listener's
 * index picks the pay point and coin amount from the parallel static arrays. Packs whose PayHelper
 * price is not positive are built and given listeners but never added to the panel.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.zenvotor.game.plat.IDNPayService;
import com.zenvotor.game.plat.IDNPayService.PayPoint;

public final class ShopGroup extends Group {
    /**
     * amountTexts, payPoints and coinAmounts are parallel arrays and must stay in the same order.
     * The loops below assume exactly six entries.
     */
    private static String[] amountTexts = new String[] {
            " 1,000", " 2,500", " 4,000", " 6,000", " 10,000", " 20,000"
    };
    /**
     * Public so ShopItemListener can pick the pay point by pack index.
     */
    public static final PayPoint[] payPoints = new PayPoint[] {
            PayPoint.buy_1000, PayPoint.buy_2500, PayPoint.buy_4000, PayPoint.buy_6000, PayPoint.buy_10000, PayPoint.buy_20000
    };
    /**
     * ShopPayHandler reads this by pack index to credit gold after a successful payment.
     */
    public static final int[] coinAmounts = new int[] {
            1000, 2500, 4000, 6000, 10000, 20000
    };
    private Button backButton;
    private Image[] itemFrames;
    private BitmapTextLabel[] nameLabels;
    private BitmapTextLabel[] coinLabels;
    private Image frame;
    private Group[] itemGroups;
    private Image[] coinIcons;
    MenuScreen game;

    public ShopGroup(MenuScreen screen) {
        this.game = screen;
        buildItems();
        layoutItems();
        bindListeners();
    }

    /**
     * Find the coin amount for a given pay point; returns 0 if point not found.
     *
     * @param point the pay point to look up
     * @return the corresponding coin amount
     */
    public static int coinsForPoint(PayPoint point) {
        // Compares each pay point with == and returns the amount at the same index; buy_4000 is at
        // index 2 and gives 4000, and a null point gives 0.
        int result = 0;
        for (int i = 0; i < payPoints.length; i++) {
            if (point == payPoints[i]) {
                result = coinAmounts[i];
                break;
            }
        }
        return result;
    }

    /**
     * Find the first coin pack that covers the gold missing for the given cost.
     *
     * @param cost the gold cost to cover
     * @return the pay point of that coin pack, or buy_1000 if none covers it
     */
    @SuppressWarnings("unused")
    private static PayPoint affordablePoint(int cost) {
        int shortfall = (int) SaveData.getGold() - cost;
        PayPoint best = PayPoint.buy_1000;
        for (int i = 0; i < coinAmounts.length; i++) {
            if (coinAmounts[i] != 0 && coinAmounts[i] >= -shortfall) {
                best = payPoints[i];
                break;
            }
        }
        return best;
    }

    private void buildItems() {
        TextureAtlas atlas = this.game.app.getAssets().get("data/pic/menu.atlas", TextureAtlas.class);
        this.backButton = ButtonFactory.createTripleImageButton(atlas.findRegion("button-bg-up"), atlas.findRegion("button-bg-down"), atlas.findRegion("button-text-back"));
        // With 20 px borders around a 660x310 middle, the frame measures 700x350.
        NinePatch framePatch = new NinePatch(atlas.findRegion("frame-bg"), 20, 20, 20, 20);
        framePatch.setMiddleHeight(310.0f);
        framePatch.setMiddleWidth(660.0f);
        this.frame = new Image(new NinePatchDrawable(framePatch));
        this.itemFrames = new Image[6];
        this.coinIcons = new Image[6];
        this.nameLabels = new BitmapTextLabel[6];
        this.coinLabels = new BitmapTextLabel[6];
        this.addActor(this.backButton);
        this.addActor(this.frame);
        this.itemGroups = new Group[6];
        TextureAtlas payAtlas = this.game.app.getAssets().get("data/pic/payUI.atlas", TextureAtlas.class);
        // With 11 px borders around a 293x69 middle, each pack frame measures 315x91, and the pack
        // group later takes this size.
        NinePatch innerPatch = new NinePatch(payAtlas.findRegion("frame-bg-inner"), 11, 11, 11, 11);
        innerPatch.setMiddleHeight(69.0f);
        innerPatch.setMiddleWidth(293.0f);
        for (int idx = 0; idx < 6; ++idx) {
            this.itemGroups[idx] = new Group();
            this.itemFrames[idx] = new Image(innerPatch);
            // Icon region names are 1-based, so pack 0 uses shop-coin-1.
            this.coinIcons[idx] = new Image(payAtlas.findRegion("shop-coin-" + (idx + 1)));
            this.coinIcons[idx].setScale(0.8f);
            this.nameLabels[idx] = new BitmapTextLabel(GameRuntime.fontLarge, amountTexts[idx], new Vector2(30.0f, 15.0f));
            // The price is truncated to an int for display, so a price of 6.5 shows as 6.
            this.coinLabels[idx] = new BitmapTextLabel(GameRuntime.fontMedium, "金币 " + (int) PayHelper.getPrice2(payPoints[idx]) + "元", new Vector2(30.0f, 20.0f));
            this.itemFrames[idx].setTouchable(Touchable.disabled);
            this.coinIcons[idx].setTouchable(Touchable.disabled);
            this.nameLabels[idx].setTouchable(Touchable.disabled);
            this.coinLabels[idx].setTouchable(Touchable.disabled);
            this.itemGroups[idx].addActor(this.itemFrames[idx]);
            this.itemGroups[idx].addActor(this.coinIcons[idx]);
            this.itemGroups[idx].addActor(this.nameLabels[idx]);
            this.itemGroups[idx].addActor(this.coinLabels[idx]);
            // Sizing the group to its frame gives it a hit area. The centred origin makes
            // ShopItemListener's 1.06 scale grow the pack from its middle.
            this.itemGroups[idx].setSize(this.itemFrames[idx].getWidth(), this.itemFrames[idx].getHeight());
            this.itemGroups[idx].setOrigin(this.itemGroups[idx].getWidth() / 2.0f, this.itemGroups[idx].getHeight() / 2.0f);
            // A pack with no positive price is not added, so it is neither drawn nor touchable.
            if (PayHelper.getPrice2(payPoints[idx]) > 0.0f) {
                this.addActor(this.itemGroups[idx]);
            }
        }
    }

    /**
     * Position all shop UI elements.
     */
    private void layoutItems() {
        this.backButton.setPosition(15.0f, 480.0f - this.backButton.getHeight() - 20.0f);
        // A 700x350 frame lands at x=(800-700)/2=50 and y=(480-350)/2-30=35.
        this.frame.setPosition((800.0f - this.frame.getWidth()) / 2.0f, (480.0f - this.frame.getHeight()) / 2.0f - 30.0f);
        for (int idx = 0; idx < 6; ++idx) {
            this.itemFrames[idx].setPosition(0.0f, 0.0f);
            this.coinIcons[idx].setPosition(10.0f, 6.0f);
            this.nameLabels[idx].setPosition(60.0f, (this.itemFrames[idx].getHeight() - this.nameLabels[idx].getHeight()) / 2.0f - 15.0f);
            // The price label starts 5 px to the right of the amount label's text and sits 5 px
            // lower.
            this.coinLabels[idx].setPosition(this.nameLabels[idx].getX() + this.nameLabels[idx].getBounds().width + 5.0f, this.nameLabels[idx].getY() - 5.0f);
            // idx/3 gives the column and idx%3 the row counted from the top. Pack 0 sits at
            // (85,270), pack 2 at (85,54), pack 3 at (407,270) and pack 5 at (407,54).
            this.itemGroups[idx].setPosition(idx / 3 * 322 + 85, 270 - idx % 3 * 108);
        }
    }

    private void bindListeners() {
        this.backButton.addListener(new ShopBackListener(this));
        for (int idx = 0; idx < 6; ++idx) {
            // Each listener keeps its pack index, which is the link to payPoints and coinAmounts.
            this.itemGroups[idx].addListener(new ShopItemListener(this, idx));
        }
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}
