/*
 * The pay dialog that unlocks all levels, PayPoint.unlock_levelall, built wholly by the PayPanel
 * constructor's build, layout, bind and afterLayout order. It adds one text image, centred in the
 * inner frame. When payHintMode is not 1, afterLayout moves the text up and puts a price label
 * under it.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;

public final class UnlockAllPanel extends PayPanel {

    private BitmapTextLabel priceLabel;
    private Image unlockText;

    /**
     * Built entirely by the PayPanel constructor, which calls the overrides below before this
     * class's field initializers run. The fields here have no initializers, so the values assigned
     * there are kept.
     */
    public UnlockAllPanel(IDNPayHandler payhandler) {
        super(payhandler, IDNPayService.PayPoint.unlock_levelall);
    }

    @Override
    protected void buildLayout() {
        super.buildLayout();
        TextureAtlas atlas = GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas", TextureAtlas.class);

        unlockText = new Image(atlas.findRegion("level-text-unlockall"));

        addActor(unlockText);
    }

    @Override
    protected void layoutComponents() {
        super.layoutComponents();

        // Centres the text both ways inside the inner frame.
        unlockText.setPosition(innerFrame.getX() + innerFrame.getWidth() / 2f - unlockText.getWidth() / 2f, innerFrame.getY() + innerFrame.getHeight() / 2f - unlockText.getHeight() / 2f);

    }

    @Override
    protected void afterLayout() {
        if (GameConfig.payHintMode != 1) {
            // Moves the text up 20 to make room for the price label, whose y is set 10 below the
            // text's bottom.
            unlockText.moveBy(0, 20);

            // Reads the price for unlock_levelall directly, the same point passed to the base
            // constructor.
            String priceText = PayHelper.getPriceLabel(PayType.pay, PayHelper.getPrice2(IDNPayService.PayPoint.unlock_levelall));
            priceLabel = new BitmapTextLabel(GameRuntime.fontSmall, priceText, 0f, null);
            priceLabel.setPosition(innerFrame.getX() + innerFrame.getWidth() / 2f - priceLabel.getBounds().width / 2f, unlockText.getY() - 10);

            addActor(priceLabel);
        }
    }
}
