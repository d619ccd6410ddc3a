/*
 * Pay panel for the unlock-all-cars point that puts a title image in the exact centre of
 * innerFrame. When payHintMode is not 1, afterLayout lifts the title 20 units and adds a centred
 * text price label 10 below it; in mode 1 no price is shown. afterLayout reads the title's
 * position, so it relies on layoutComponents having run first.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zenvotor.game.plat.IDNPayHandler;
import com.zenvotor.game.plat.IDNPayService;
import com.zenvotor.game.plat.IDNPayService.PayPoint;

/** Payment panel for unlocking all cars. */
public final class UnlockCarPayPanel extends PayPanel {
    private BitmapTextLabel priceLabel;
    private Image titleImage;

    /** Build the unlock-all-cars payment dialog. */
    public UnlockCarPayPanel(IDNPayHandler handler) {
        super(handler, PayPoint.unlock_carall);
    }

    @Override
    protected final void buildLayout() {
        super.buildLayout();
        TextureAtlas atlas = GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas", TextureAtlas.class);
        titleImage = new Image(atlas.findRegion("car-text-unlock"));
        addActor(titleImage);
    }

    @Override
    protected final void layoutComponents() {
        super.layoutComponents();
        // Exact centre, e.g. a 400x300 frame at (100, 50) with a 200x100 title gives (200, 150).
        titleImage.setPosition(
                innerFrame.getX() + innerFrame.getWidth() / 2 - titleImage.getWidth() / 2,
                innerFrame.getY() + innerFrame.getHeight() / 2 - titleImage.getHeight() / 2);
    }

    @Override
    protected final void afterLayout() {
        if (GameConfig.payHintMode != 1) {
            // The title is raised first, so the label is placed from the new y: a title at y 150
            // moves to 170 and the label goes to 160.
            titleImage.moveBy(0, 20);

            String text = PayHelper.getPriceLabel(PayType.pay, PayHelper.getPrice2(PayPoint.unlock_carall));
            priceLabel = new BitmapTextLabel(GameRuntime.fontSmall, text, 0, null);
            priceLabel.setPosition(
                    innerFrame.getX() + innerFrame.getWidth() / 2 - priceLabel.getBounds().width / 2,
                    titleImage.getY() - 10);
            addActor(priceLabel);
        }

    }
}
