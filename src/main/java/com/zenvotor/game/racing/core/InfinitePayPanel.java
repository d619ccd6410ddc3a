/*
 * Pay panel for the infinite pay point that adds a centred title image and shows a price either as
 * an image or as a text label. The three overrides extend the PayPanel hooks. afterLayout reads
 * titleImage's y, so it relies on layoutComponents having placed the title first.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;
import com.zenvotor.game.plat.IDNPayService.PayPoint;

/** Payment panel for the infinite pay point. */
public final class InfinitePayPanel extends PayPanel {
    private BitmapTextLabel priceLabel;
    private Image titleImage;
    private Image priceImage;
    private float priceOffset;

    /** Build the infinite payment dialog. */
    public InfinitePayPanel(IDNPayHandler handler) {
        super(handler, PayPoint.infinite);
    }

    @Override
    protected final void buildLayout() {
        super.buildLayout();
        TextureAtlas atlas = GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas", TextureAtlas.class);
        titleImage = new Image(atlas.findRegion("infinite-text"));
        priceImage = new Image(atlas.findRegion("infinite-price"));
        addActor(titleImage);
    }

    @Override
    protected final void layoutComponents() {
        super.layoutComponents();
        // Centred in innerFrame and raised 20, e.g. a 400-wide frame at x 100 with a 200-wide
        // title puts the title at x 200.
        titleImage.setPosition(
                innerFrame.getX() + innerFrame.getWidth() / 2 - titleImage.getWidth() / 2,
                innerFrame.getY() + innerFrame.getHeight() / 2 - titleImage.getHeight() / 2 + 20);

        // The x uses the title's width, so the price image's left edge lines up with the title's,
        // 30 below it; the image is only added in mode 1.
        priceImage.setPosition(
                innerFrame.getX() + innerFrame.getWidth() / 2 - titleImage.getWidth() / 2,
                titleImage.getY() - 30);
    }

    @Override
    protected final void afterLayout() {
        // payHintMode 1 shows the price artwork; any other value builds a text label from
        // PayHelper's price for this point.
        if (GameConfig.payHintMode == 1) {
            addActor(priceImage);
        }
        else {
            String text = PayHelper.getPriceLabel(PayType.pay, PayHelper.getPrice2(PayPoint.infinite));
            priceLabel = new BitmapTextLabel(GameRuntime.fontSmall, text, 0, null);
            // The label is centred on innerFrame, 20 below the title's y.
            priceLabel.setPosition(
                    innerFrame.getX() + innerFrame.getWidth() / 2 - priceLabel.getBounds().width / 2,
                    titleImage.getY() - 20);
            addActor(priceLabel);
        }

    }
}
