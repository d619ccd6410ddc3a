/*
 * A car entry for the selection menu, built as one scene2d group from a background, the car image,
 * a play icon, a coin icon and a label that shows the coin count. The constructor loads the images
 * from the atlases, places them for an 800-wide layout, puts a CarSelectItemListener on the car
 * image and then applies the locked look. setUnlocked switches to the unlocked look and saves the
 * unlock through SaveData.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class CarSelectItem extends Group {
    int coinCount;
    private int index;
    private TextureAtlas atlas;
    Image carImage;
    MenuScreen parent;
    Image playIcon;
    private Image background;
    private Image coinIcon;
    private TextLabel countLabel;

    public CarSelectItem(MenuScreen parent, int carIndex, TextureAtlas atlas,int coinCount, float scale) {
        this.parent = parent;
        this.index = carIndex;
        this.background = new Image(GameApplication.getInstance().getAssets().get("data/pic/menu.atlas", TextureAtlas.class).findRegion("menu-background-2"));
        // The region name is "car" followed by the configured level for this index, so a value of
        // 3 gives "car3"; carIndex must be a valid index into GameConfig.carLevels.
        this.carImage = new Image(atlas.findRegion("car" + GameConfig.carLevels[carIndex]));
        this.playIcon = new Image(atlas.findRegion("icon-play"));
        this.coinIcon = new Image(GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas", TextureAtlas.class).findRegion("icon-coin-small"));
        this.countLabel = new TextLabel();
        this.countLabel.setText(coinCount + "");

        this.coinCount = coinCount;

        coinIcon.setTouchable(Touchable.disabled);
        countLabel.setTouchable(Touchable.disabled);
        // Origins are centred so the scale on the lines below grows the car and icon around their
        // middles, which keeps the centring below correct even though it uses unscaled sizes.
        carImage.setOrigin(carImage.getWidth() / 2, carImage.getHeight() / 2);
        playIcon.setOrigin(playIcon.getWidth() / 2, playIcon.getHeight() / 2);
        playIcon.setTouchable(Touchable.disabled);
        carImage.setScale(scale);
        // The order of addActor is the draw order, so the background is drawn first and the count
        // label last, on top.
        addActor(this.background);
        addActor(carImage);
        addActor(playIcon);
        addActor(coinIcon);
        addActor(countLabel);
        carImage.setPosition((800f - carImage.getWidth()) / 2, 120f);
        // Centres the icon over the car's unscaled height; for example, a car 100 high and an icon
        // 40 high put the icon at 30 + 120 = 150.
        playIcon.setPosition((800f - playIcon.getWidth()) / 2, (carImage.getHeight() - playIcon.getHeight()) / 2 + 120f);

        background.setPosition((800f - background.getWidth()) / 2, 120f - 26f);
        // The coin icon ends 25 to the left of the centre line at 400, and the label starts 5 past
        // the icon, so the price sits near the middle.
        coinIcon.setPosition(400f - coinIcon.getWidth() - 25, 240f);
        countLabel.setPosition(coinIcon.getX() + coinIcon.getWidth() + 5, coinIcon.getY());

        carImage.addListener(new CarSelectItemListener(this));
        // Every item starts locked; setUnlocked must be called to show the play icon.
        setLocked();
    }

    private void setLocked() {
        // A tint of 0.5 halves each colour channel, which greys out the car while it is locked.
        carImage.setColor(0.5f, 0.5f, 0.5f, 1);
        this.playIcon.setVisible(false);
        this.coinIcon.setVisible(true);
        countLabel.setVisible(true);
    }
    public void setUnlocked() {
        carImage.setColor(1, 1, 1, 1);
        this.playIcon.setVisible(true);
        this.coinIcon.setVisible(false);
        countLabel.setVisible(false);
        //解锁 功能
        getListeners().clear();
        // Saves the unlock under this item's index, so calling setUnlocked changes the saved state
        // as well as the look.
        SaveData.unlockCar(index);

    }
}
