/*
 * Shows one purchasable power-up as a button. setItem picks the icon, active duration and gold
 * cost. A click reaches tryUse through ItemUseListener, and a paid use starts a timed active phase
 * during which the icon pulses; act counts the time down and clears active when it runs out. Only
 * the separate icon image is drawn, setPosition keeps it aligned with the button, and nothing at
 * all is drawn while GameScreen.paused is set.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public final class ItemButton extends ImageButton {

    public boolean active = false;
    private ItemType type;
    private float remaining;
    private int cost = 0;
    private TextureRegion img;
    private int maxTime;
    private Image image;
    private float scale;

    public ItemButton(Drawable up) {
        super(up);
    }

    /**
     * Before charging, a skill whose SaveData flag is not ready is added. The use then goes
     * through only if gold covers cost, which deducts the cost and activates as a purchase. Power
     * gets no cost from setItem, so with the default of 0 it always passes.
     */
    public void tryUse() {
        if (this.type == ItemType.Boom) {
            if (!SaveData.isBoomSkillReady()) {
                SaveData.addBoomSkill();
            }
        } else if (this.type == ItemType.Gas) {
            if (!SaveData.isGasSkillReady()) {
                SaveData.addGasSkill();
            }
        } else if (this.type == ItemType.Speed) {
            if (!SaveData.isSpeedSkillReady()) {
                SaveData.addSpeedSkill();
            }
        }

        if (SaveData.getGold() >= cost) {
            SaveData.addGold(-cost, true);
            activate(true);
        }
    }

    /**
     * Must run before setPosition or draw, which use the image made here. Gas stays active for 1
     * second and the other types for 15.
     */
    public void setItem(ItemType type, TextureAtlas atlas) {
        setTransform(false);
        this.type = type;
        switch (this.type) {
            case Speed:
                this.img = atlas.findRegion("icon-speed");
                maxTime = 15;
                this.cost = GameConfig.speedCost;
                break;
            case Gas:
                this.img = atlas
                        .findRegion("icon-oil");
                maxTime = 1;
                this.cost = GameConfig.gasCost;
                break;
            case Boom:
                this.img = atlas
                        .findRegion("icon-boom");
                maxTime = 15;
                this.cost = GameConfig.boomCost;
                break;
            case Power:
                this.img = atlas
                        .findRegion("icon-strong");
                maxTime = 15;
                break;
        }

        this.image = new Image(new TextureRegionDrawable(this.img));
        this.image.setOrigin(Align.center);
        this.active = false;
        this.addListener(new ItemUseListener(this));
    }

    /**
     * remaining restarts at maxTime even if the item is already active, so a repeat use extends
     * the timer rather than stacking it. Speed also hides the speed tip and starts the car's boost
     * and run. Statistics are sent only for purchases, and types outside the switch report an
     * empty name.
     */
    public void activate(boolean purchase) {
        active = true;
        remaining = maxTime;

        if (this.type == ItemType.Boom) {

        } else if (this.type == ItemType.Gas) {
            SoundManager.getInstance().playSound(11);
        } else if (this.type == ItemType.Speed) {
            GameApplication.getInstance().gameState.getInputHandler().tipPanel.hideIfType(ItemKind.Speed);
            GameApplication.getInstance().gameState.getCarState().startBoost();
            GameApplication.getInstance().gameState.getCarState().startRun();
        }

        if (GameApplication.getInstance().getStatisticService() != null && purchase) {
            String name = "";
            switch (this.type) {
                case Speed:
                    name = "speed";
                    break;
                case Gas:
                    name = "gas";
                    break;
                case Boom:
                    name = "boom";
                    break;
                case Power:
                    name = "power";
                    break;
            }
            GameApplication.getInstance().getStatisticService().use(name, 1,
                    cost);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!isVisible()) {
            return;
        }

        if (GameScreen.paused) {
            return;
        }

        // The countdown reads Gdx.graphics.getDeltaTime instead of the delta argument, and it is
        // skipped while hidden or paused, so paused time does not use up the item.
        remaining -= Gdx.graphics.getDeltaTime();
        if (remaining <= 0f) {
            active = false;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (GameScreen.paused) {
            return;
        }
        if (active) {
            float t = maxTime - remaining;
            // t is seconds since activation, so the scale swings between 0.8 and 1.2 with a period
            // of 2π/10, about 0.63 s. At t ≈ 0.157 s sin reaches 1 and the icon, scaled about its
            // center, is 1.2 times its size.
            scale = (float) (1 + 0.2F * Math.sin(t * 10));
            image.setScale(scale);
            image.draw(batch, parentAlpha);
        } else {
            image.setScale(1);
            image.draw(batch, parentAlpha);
        }
    }

    @Override
    public void reset() {
        this.active = false;
        this.remaining = maxTime;
    }

    @Override
    public void setPosition(float x, float y) {
        // The icon image is not a child of the button, so it must be moved here to stay on the
        // button.
        super.setPosition(x, y);
        this.image.setX(x);
        this.image.setY(y);
    }

}
