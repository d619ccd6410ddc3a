/*
 * Draws the level menu's header layer: a background image, a hidden glow, the player's gold count
 * with its coin icon, and a pulsing sale badge that calls the screen's handleExit when clicked.
 * Gold is read from SaveData only when refreshCoins runs, so callers that change gold, such as the
 * daily reward dialog, call it afterwards. The screen turns the glow on and off and can drop the
 * sale badge through hideSale.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class LevelPanel extends Group {
    private AssetManager assets;
    private TextureAtlas atlas;
    MenuScreen screen;

    private Image backgroundImage;
    private Image coinIcon;
    private TextLabel coinLabel;
    private Image saleImage;
    private Image glowImage;

    public LevelPanel(MenuScreen screen) {
        this.screen = screen;
        assets = screen.app.getAssets();

        buildActors();
        layoutImages();
        refreshCoins();
    }

    private void buildActors() {
        TextureRegion glowRegion = GameApplication.getInstance().getAssets().get("data/pic/menu.atlas", TextureAtlas.class).findRegion("liangguang");
        glowImage = new Image(glowRegion);
        // Centred horizontally along the top edge: a glow 400 pixels wide sits at x (800 - 400) /
        // 2 = 200 and its top touches y 480.
        glowImage.setPosition((800f - glowImage.getWidth()) / 2f, 480f - glowImage.getHeight());
        glowImage.setVisible(false);

        atlas = assets.get("data/pic/menu.atlas", TextureAtlas.class);

        backgroundImage = new Image(GameApplication.getInstance().getAssets().get("data/pic/background3.jpg", Texture.class));

        coinIcon = new Image(GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas", TextureAtlas.class).findRegion("icon-coin"));

        coinLabel = new TextLabel();
        coinLabel.setText(SaveData.getGold() + "");

        saleImage = new Image(GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas", TextureAtlas.class).findRegion("sale"));
        saleImage.setOrigin(saleImage.getWidth() / 2f, saleImage.getHeight() / 2f);
        saleImage.setScale(0.7f);
        // The badge pulses around its centre between 0.7 and 0.77 scale, 0.7 seconds each way.
        saleImage.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.77f, 0.77f, 0.7f, Interpolation.sine),
                Actions.scaleTo(0.7f, 0.7f, 0.7f, Interpolation.sine))));
        saleImage.addListener(new SaleClickListener(this));

        // Add order is draw order: background first, then glow, coin icon and label, with the
        // badge, when present, on top.
        addActor(backgroundImage);
        addActor(glowImage);
        addActor(coinIcon);
        addActor(coinLabel);

        // The badge is attached only while SaveData.isSale() is false; it is still built and
        // positioned either way.
        if (!SaveData.isSale()) {
            addActor(saleImage);
        }
    }

    private void layoutImages() {
        backgroundImage.setPosition(0f, 0f);
        coinIcon.setPosition(340f, 416f);
        coinLabel.setPosition(385f, 425f);
        saleImage.setPosition(520f, 385f);
    }

    public void refreshCoins() {
        coinLabel.setText(SaveData.getGold() + "");
    }

    public void setGlowVisible(boolean visible) {
        if (visible) {
            glowImage.setVisible(true);
        } else {
            glowImage.setVisible(false);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public void hideSale() {
        // Detaches the badge; if it was never attached this has no effect.
        saleImage.remove();
    }

    @Override
    public void draw(Batch batch, float alpha) {
        super.draw(batch, alpha);
    }
}
