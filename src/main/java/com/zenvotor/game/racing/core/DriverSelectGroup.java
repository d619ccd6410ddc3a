/*
 * Builds the driver chooser: boy and girl buttons stacked 90 px apart, plus a coin-priced lock
 * button placed over the girl button until she is bought. The starting checked state comes from
 * SaveData: isGirl tells whether she is owned and isDriver whether the boy is selected. After
 * that, the three click listeners keep the buttons and SaveData.setDriver in step. unlockGirl is
 * called by BuyDriverClickListener once the gold has been spent.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

public final class DriverSelectGroup extends Group {
    MenuScreen game;
    private TextureAtlas atlas;
    /**
     * These buttons are package-private so the driver click listeners can change their checked
     * state directly.
     */
    Button boyButton;
    Button girlButton;
    private Button lockedButton;

    public DriverSelectGroup(MenuScreen screen) {
        this.game = screen;
        this.atlas = screen.app.getAssets().get("data/pic/menu.atlas", TextureAtlas.class);
        this.boyButton = this.createDriverButton("button-driverboy-normal",
                "button-driverboy-normal", "button-driverboy-checked");
        this.girlButton = this.createDriverButton("button-drivergirl-normal",
                "button-drivergirl-normal", "button-drivergirl-checked");
        // The drawable is built from the lock image, a small coin icon from the pay atlas, the
        // price text GameConfig.bonusGold and three position vectors.
        CaptionedDrawable priceDrawable = new CaptionedDrawable(new TextureRegion[] {this.atlas
                .findRegion("button-drivergirl-lock"), GameApplication.getInstance().getAssets()
                .get("data/pic/payUI.atlas", TextureAtlas.class).findRegion("icon-coin-small")},
                GameRuntime.fontMedium, GameConfig.bonusGold + "",
                new Vector2[] {new Vector2(0.0f, 0.0f), new Vector2(30.0f, -10.0f),
                        new Vector2(53.0f, 10.0f)}, false);
        // The same drawable is used for up, down and checked, so pressing the lock button changes
        // nothing visually.
        Button lockButton =
                new Button(priceDrawable, priceDrawable,
                        priceDrawable);
        lockButton.setSize(priceDrawable.getMinWidth(), priceDrawable.getMinHeight());
        this.lockedButton = lockButton;
        this.boyButton.setPosition(0.0f, 0.0f);
        this.girlButton.setPosition(0.0f, -90.0f);
        // The lock button shares the girl button's position, so when it is added it covers her
        // button.
        this.lockedButton.setPosition(0.0f, -90.0f);
        this.addActor(this.boyButton);
        this.addActor(this.girlButton);
        // Not bought: the girl button ignores touches and the boy is saved as driver. The lock
        // button is added last so it draws above the girl button and is hit before it.
        if (!SaveData.isGirl()) {
            this.girlButton.setTouchable(Touchable.disabled);
            this.boyButton.setChecked(true);
            SaveData.setDriver(true);
            this.addActor(this.lockedButton);
        } else if (SaveData.isDriver()) {
            this.boyButton.setChecked(true);
            this.girlButton.setChecked(false);
        } else {
            this.boyButton.setChecked(false);
            this.girlButton.setChecked(true);
        }

        this.boyButton.addListener(new BoyDriverClickListener(this));
        this.girlButton.addListener(new GirlDriverClickListener(this));
        this.lockedButton.addListener(new BuyDriverClickListener(this));
    }

    /**
     * Makes a three-state Button from named atlas regions. Only the pressed state is outlined, and
     * the button takes the size of the up region's first region.
     */
    private Button createDriverButton(String upName, String downName, String checkedName) {
        TextureAtlas.AtlasRegion upRegion = this.atlas.findRegion(upName);
        TextureAtlas.AtlasRegion downRegion = this.atlas.findRegion(downName);
        TextureAtlas.AtlasRegion checkedRegion = this.atlas.findRegion(checkedName);
        MultiRegionDrawable upDrawable =
                new MultiRegionDrawable(new TextureRegion[] {upRegion});
        MultiRegionDrawable downDrawable =
                new MultiRegionDrawable(new TextureRegion[] {downRegion});
        downDrawable.setOutlined();
        MultiRegionDrawable checkedDrawable =
                new MultiRegionDrawable(new TextureRegion[] {checkedRegion});
        Button button = new Button(upDrawable, downDrawable,
                checkedDrawable);
        button.setSize(upDrawable.getFirstRegionWidth(),
                upDrawable.getFirstRegionHeight());
        return button;
    }

    @SuppressWarnings("unused")
    private Button createLockedButton() {
        CaptionedDrawable priceDrawable = new CaptionedDrawable(new TextureRegion[] {this.atlas
                .findRegion("button-drivergirl-lock"), GameApplication.getInstance().getAssets()
                .get("data/pic/payUI.atlas", TextureAtlas.class).findRegion("icon-coin-small")},
                GameRuntime.fontMedium, GameConfig.bonusGold + "",
                new Vector2[] {new Vector2(0.0f, 0.0f), new Vector2(30.0f, -10.0f),
                        new Vector2(53.0f, 10.0f)}, false);
        Button lockButton =
                new Button(priceDrawable, priceDrawable,
                        priceDrawable);
        lockButton.setSize(priceDrawable.getMinWidth(), priceDrawable.getMinHeight());
        return lockButton;
    }

    /**
     * Called after a successful purchase: removes the lock cover, makes the girl button touchable,
     * selects the girl and saves false to setDriver.
     */
    public final void unlockGirl() {
        this.lockedButton.remove();
        this.girlButton.setTouchable(Touchable.enabled);
        this.girlButton.setChecked(true);
        this.boyButton.setChecked(false);
        SaveData.setDriver(false);
    }
}
