/*
 * HUD group that drains a fuel fraction from 1 to 0 over a set number of seconds and draws it
 * through a FuelBarImage child, which widens the bar region in proportion to fuelLevel. Each
 * unpaused act either refills while the gas item slot is active or subtracts frame time divided by
 * capacity. Dropping below zero reports OutOfOil and the player's death to the HUD once. The 20%
 * and 1% thresholds each raise a one-shot warning that refill re-arms.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/** Draws and updates the fuel bar HUD. */
public final class FuelBar extends Group {
    /** Owning HUD. */
    private HudStage owner;
    /**
     * Seconds a full tank lasts; with 60, each second removes 1/60 of the tank. setFuel must set
     * it before act runs, since float division by 0 gives infinity and empties the tank at once.
     */
    private float fuelCapacity;
    private boolean warnedEmpty = false;
    private boolean warnedLow = false;
    private Image barImage;
    private Image barDrawer;
    TextureRegion barRegion;

    /** Remaining fuel as a fraction of a full tank. */
    float fuelLevel = 1;

    /** Sets the fuel value. */
    private void setFuelLevel(float fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    /** Create the fuel-bar HUD instance. */
    public FuelBar(HudStage hud) {
        this.owner = hud;
        this.barRegion = hud.atlas.findRegion("fuel-bar");
        this.barDrawer = new FuelBarImage(this);
        addActor(this.barDrawer);
    }

    /** Reset the dashboard state after a level restart. */
    public final void reset() {
        refill();
    }

    /** Refill the fuel tank. */
    public final void refill() {
        this.fuelLevel = 1;
        this.owner.tipPanel.hideIfType(ItemKind.Gas);
        this.warnedEmpty = false;
        this.warnedLow = false;
    }

    /** Set the time in seconds a full tank lasts. */
    public final void setFuel(float fuel) {
        this.fuelCapacity = fuel;

        Gdx.app.log("Fuel", "setFuel:" + fuel);
    }

    @Override
    public final void act(float delta) {
        super.act(delta);

        // While paused the level neither drains nor refills.
        if (GameScreen.paused) {
            return;
        }

        // An active gas slot keeps the tank full and re-arms both warnings every frame.
        if (ItemSlots.gasSlot.active) {
            refill();
            return;
        }

        // Uses the global frame time, not the delta passed to act.
        float deltaTime = Gdx.graphics.getDeltaTime();
        this.fuelLevel -= deltaTime / this.fuelCapacity;

        // The gameOver check keeps the death from being reported twice; the level is then pinned
        // at 0.
        if (this.fuelLevel < 0 && !this.owner.gameOver) {
            this.owner.handleGameEvent(GameOverReason.OutOfOil);
            this.owner.onPlayerDied();
            this.fuelLevel = 0;
            return;
        }

        // The low-fuel tip is skipped while the gas skill is ready. A tip already of Gas type is
        // left as it is, yet the warning still counts as given.
        if (!SaveData.isGasSkillReady() && !this.warnedLow) {
            if (this.fuelLevel < 0.2) {
                TipPanel tipPanel = GameApplication.getInstance().getGameState().getInputHandler().tipPanel;

                if (tipPanel.type != ItemKind.Gas) {
                    tipPanel.type = ItemKind.Gas;
                    tipPanel.show("燃油即将耗尽，请尽快补充!!!\n" + "消耗" + GameConfig.gasCost + "G",
                            new Vector2(80, 310));
                }
                this.warnedLow = true;
            }
        }

        // Below 1% the empty-tank message is shown once until the next refill.
        if (!this.warnedEmpty && this.fuelLevel < 0.01) {
            GameApplication.getInstance().getGameState().getInputHandler()
                    .showMessage(ItemType.Gas, "油料耗尽,加满它继续游戏!\n" + "消耗" + GameConfig.gasCost + "G");
            this.warnedEmpty = true;
        }
    }

    /** Return the current fuel value. */
    public final float getFuelLevel() {
        // Negative levels are written back as 0, so later reads also see 0.
        if (this.fuelLevel <= 0) {
            this.fuelLevel = 0;
        }

        return this.fuelLevel;
    }
}
