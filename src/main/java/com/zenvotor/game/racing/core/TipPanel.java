/*
 * Shows one hint at a time as a panel that slides in from the right with a wobbling pointing hand,
 * waits, then slides back out. type records which hint is up, and each show method does nothing
 * while its own kind is already set, so repeated triggers don't restart the animation. show
 * rebuilds the children and the action sequence from scratch, and hideIfType stops everything at
 * once.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class TipPanel extends Group {
    private static int offsetX = 300;

    private static int baseY = 200;
    private BitmapTextLabel text;
    private Image handImage;
    public ItemKind type;
    private Image backgroundImage;

    /**
     * The label and both images are built once; none of them is attached until show.
     */
    public TipPanel() {
        this.type = ItemKind.None;
        this.text = new BitmapTextLabel(GameRuntime.fontMedium, "", 0,
                null);
        this.handImage = new Image(GameApplication.getInstance()
                .getAssets().get("data/pic/gameUI.atlas", TextureAtlas.class).findRegion("shouzhi"));
        this.backgroundImage = new Image(GameApplication.getInstance()
                .getAssets().get("data/pic/gameUI.atlas", TextureAtlas.class).findRegion("frame-bg-tips"));
    }

    /**
     * The amount quoted is GameConfig.gasCost, the same cost ItemButton charges for Gas.
     */
    public void showGasWarning() {
        if (this.type != ItemKind.Gas) {
            this.type = ItemKind.Gas;
            String info = "燃油即将耗尽，请尽快补充" + "!!!\n消耗"
                    + GameConfig.gasCost + "G";
            this.show(info, new Vector2(
                    80,
                    310));
        }
    }

    /**
     * Passing ItemKind.None hides whatever is showing.
     */
    public void hideIfType(ItemKind type) {
        // Clearing the actions also stops a slide midway, and resetting type lets the same tip
        // show again later.
        if (this.type == type || type == ItemKind.None) {
            clear();
            clearActions();
            this.type = ItemKind.None;
        }
    }

    /**
     * The panel starts at x 1050, past the 800-wide screen. The hand is placed at handPosition
     * minus (offsetX, baseY), so once the panel settles at (offsetX, baseY) the hand sits at
     * handPosition in parent coordinates; for (80, 310) it goes to local (-220, 110).
     */
    public void show(String tip, Vector2 handPosition) {
        // Dropping earlier children and actions, the hand's too, lets a new show restart from the
        // right instead of stacking.
        clear();
        clearActions();
        setPosition(1050, baseY);
        text.setPosition(50, 100);
        text.text = tip;
        handImage.setRotation(-90);
        handImage.clearActions();
        handImage.setPosition(handPosition.x - offsetX, handPosition.y
                - baseY);

        addActor(backgroundImage);
        addActor(text);
        addActor(handImage);
        // The hand eases 10 units left and back each second and repeats until the actions are
        // cleared.
        RepeatAction rep = Actions.forever(
                Actions.sequence(Actions.moveBy(-10, 0, 0.5f,
                        Interpolation.sine), Actions.moveBy(10, 0, 0.5f,
                        Interpolation.sine)));
        handImage.addAction(rep);
        // The panel slides in over 0.7 s, the zero moveBy holds it for 5 s, and it slides to x
        // 1150 in 0.7 s before ResetStateAction runs, about 6.4 s in all.
        SequenceAction seq = Actions.sequence(
                Actions.moveTo(offsetX, baseY, 0.7f,
                        Interpolation.pow4), Actions.moveBy(0, 0, 5),
                Actions.moveTo(1150, baseY, 0.7f, Interpolation.pow4),
                new ResetStateAction(this));
        addAction(seq);
    }

    /**
     * Quotes GameConfig.speedCost, the value ItemButton charges for Speed.
     */
    public void showSpeedTip() {
        if (this.type != ItemKind.Speed) {
            this.type = ItemKind.Speed;
            String info = "使用氮气加速，飞行翻滚有大奖" + "!!!\n消耗"
                    + GameConfig.speedCost + "G";
            this.show(
                    info,
                    new Vector2(80,
                            380));
        }
    }

    /**
     * Shares ItemKind.Speed with showSpeedTip, so neither shows while the other's mode is set.
     */
    public void showSpeedStackTip() {
        if (this.type != ItemKind.Speed) {
            this.type = ItemKind.Speed;
            String info = "氮气加速可叠加，一飞冲天超刺激!!!";
            this.show(
                    info,
                    new Vector2(80,
                            380));
        }
    }

    /**
     * Quotes GameConfig.boomCost, the Boom charge in ItemButton; the hand targets (80, 240).
     */
    public void showBoomTip() {
        if (this.type != ItemKind.Boom) {
            this.type = ItemKind.Boom;
            String info = "炸死BOSS，收集金币和钻石" + "!!!\n消耗"
                    + GameConfig.boomCost + "G";
            this.show(
                    info,
                    new Vector2(80,
                            240));
        }
    }
}
