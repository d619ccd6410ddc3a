/*
 * Builds the car-selection panel: a strip of CarSelectItem pages with prev/next arrows, the driver
 * panel and back/shop buttons. The swipe and arrow-tap listeners change GameRuntime.carIndex and
 * animate the strip with actions. act() then turns off all input while a slide runs and, once it
 * stops, shows the arrows that suit carIndex. The constructor builds actors, lays them out,
 * attaches listeners and finally applies unlock states, because each later step reads what the
 * earlier one created.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Car picker: five 800-wide pages in one strip, with GameRuntime.carIndex (0..4) as the car
 * shown.
 */
public final class CarSelectGroup extends Group {

    private static String touchName = "carTouch";
    private static int pendingCount;
    /**
     * Number of car pages. GameConfig.mileageCoins and carWidths are indexed up to this count, and
     * the last index 4 in act() and the swipe listener must equal carSlots - 1.
     */
    private static int carSlots = 5;
    private static boolean dragging;
    private static float[] carWidths = new float[] {
            1.0f, 1.0f, 1.0f, 1.0f, 1.0f
    };
    /**
     * At rest the strip's x is -carIndex*800, so car 2 rests at x=-1600.
     */
    Group carGroup;
    Image  prevArrow;
    Image  nextArrow;
    private TextureAtlas atlas;
    private Button       backButton;
    private CarSelectItem[] cars;
    private DriverSelectGroup driverPanel;
    private boolean loaded;
    private Button  shopButton;
    MenuScreen game;

    public CarSelectGroup(MenuScreen parentScreen) {
        this.game = parentScreen;
        buildActors();
        layoutActors();
        this.backButton.addListener(new StartRaceListener(this));
        this.shopButton.addListener(new ShopOpenListener(this));
        this.prevArrow.addListener(new PrevCarTapListener(this));
        this.nextArrow.addListener(new NextCarTapListener(this));
        this.carGroup.addListener(new CarSwipeListener(this));
        refreshLocks();
    }

    public static void resetCarSelection() {
    }

    private void buildActors() {
        // The menu atlas must already be loaded in the asset manager; get does not load it.
        this.atlas = this.game.app.getAssets().get("data/pic/menu.atlas", TextureAtlas.class);
        this.backButton =
                ButtonFactory.createTripleImageButton(this.atlas.findRegion("button-bg-up"),
                        this.atlas.findRegion("button-bg-down"),
                        this.atlas.findRegion("button-text-back"));
        this.shopButton =
                ButtonFactory.createTripleImageButton(this.atlas.findRegion("button-bg-up"),
                        this.atlas.findRegion("button-bg-down"),
                        this.atlas.findRegion("button-text-shop"));
        this.driverPanel = new DriverSelectGroup(this.game);
        this.prevArrow = new Image(this.atlas.findRegion("arrowhead"));
        TextureRegion nextRegion = new TextureRegion(this.atlas.findRegion("arrowhead"));
        nextRegion.flip(true, false);
        this.nextArrow = new Image(nextRegion);
        this.cars = new CarSelectItem[carSlots];
        this.carGroup = new Group();
        this.carGroup.setName("carGroup");
        // A width of 4000 covers five 800-wide pages, so a touch anywhere on the strip hits the
        // group and reaches CarSwipeListener.
        this.carGroup.setSize(4000.0f, 400.0f);

        for (int i = 0; i < carSlots; ++i) {
            this.cars[i] = new CarSelectItem(this.game, i, this.atlas,
                    GameConfig.mileageCoins[i], carWidths[i]);
            this.carGroup.addActor(this.cars[i]);
        }

        // Children draw in the order they are added, so the arrows, driver panel and buttons sit
        // above the car strip.
        this.addActor(this.carGroup);
        this.addActor(this.prevArrow);
        this.addActor(this.nextArrow);
        this.addActor(this.driverPanel);
        this.addActor(this.backButton);
        this.addActor(this.shopButton);
    }

    private void layoutActors() {
        // Positions assume an 800x480 stage; the back button sits 20 px below the top edge and 15
        // px from the left.
        this.backButton.setPosition(15.0f, 480.0f - this.backButton.getHeight() - 20.0f);
        this.shopButton.setPosition(800.0f - this.shopButton.getWidth() - 15.0f,
                480.0f - this.shopButton.getHeight() - 20.0f);
        this.driverPanel.setPosition(this.backButton.getX(), this.backButton.getY() - 100.0f);
        this.prevArrow.setPosition(20.0f, 80.0f);
        this.nextArrow.setPosition(640.0f, 80.0f);
        // This restores the previously chosen car. For example, carIndex 3 puts the strip at
        // x=-2400, so the page at local x=2400 fills the view.
        this.carGroup.setPosition(-GameRuntime.carIndex * 800.0f, 0.0f);

        for (int i = 0; i < carSlots; ++i) {
            this.cars[i].setPosition((float) (i * 800), 0.0f);
        }

    }

    private void addListeners() {
        this.backButton.addListener(new StartRaceListener(this));
        this.shopButton.addListener(new ShopOpenListener(this));
        this.prevArrow.addListener(new PrevCarTapListener(this));
        this.nextArrow.addListener(new NextCarTapListener(this));
        this.carGroup.addListener(new CarSwipeListener(this));
    }

    @SuppressWarnings("unused")
    private static void onPause() {
    }

    @SuppressWarnings("unused")
    private static void onResume() {
    }

    @SuppressWarnings("unused")
    private static void onDispose() {
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        // Finished actions are removed from the list, so a non-empty list means a slide is still
        // running. While it runs, the input processor is null, so no swipe or tap can change
        // carIndex mid-move.
        if (this.carGroup.getActions().size != 0) {
            Gdx.input.setInputProcessor(null);
        } else {
            // The stage is handed input again on every idle frame. Arrow visibility is also
            // rewritten each idle frame: prev is hidden at car 0 and next at car 4.
            Gdx.input.setInputProcessor(this.game.stage);
            if (GameRuntime.carIndex == 0) {
                this.prevArrow.setVisible(false);
                this.nextArrow.setVisible(true);
            } else if (GameRuntime.carIndex == 4) {
                this.prevArrow.setVisible(true);
                this.nextArrow.setVisible(false);
            } else {
                this.prevArrow.setVisible(true);
                this.nextArrow.setVisible(true);
            }
        }
    }

    /**
     * A car is unlocked if it is saved as unlocked or costs nothing (mileageCoins <= 0). This
     * never relocks a car, so calling it again after a purchase can only add unlocked cars.
     */
    public final void refreshLocks() {
        for (int i = 0; i < this.cars.length; ++i) {
            if (SaveData.isCarUnlocked(i) || GameConfig.mileageCoins[i] <= 0) {
                this.cars[i].setUnlocked();
            }
        }
    }

    @Override
    public final void draw(Batch batch, float delta) {
        super.draw(batch, delta);
    }
}
