/*
 * Shows a five-day login reward dialog over the menu. setReward stores the current day and the
 * previous login value and rebuilds the whole layout, so it must run before showDialog or
 * claimReward, which use the actors it creates. showDialog slides the dialog in, fades the
 * backdrop and marks the screen busy; claimReward credits the day's gold, saves the login values,
 * clears busy and slides the dialog out before removing it. The day listener and the exit button
 * both end in claimReward.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class DailyRewardDialog extends Group {
    private MenuScreen screen;
    private TextureAtlas atlas;
    Image backdrop;
    private Image frameImage;
    private Group[] dayGroups;
    Image[] coinImages;
    private Image[] checkImages;
    private ActorGestureListener dayListener;
    private int lastLogin;
    /**
     * The 1-based day being rewarded; claimReward uses logins - 1 to index the five tiles and the
     * reward table, so it must be 1 to 5.
     */
    private int logins;

    public DailyRewardDialog(MenuScreen screen) {
        this.screen = screen;
    }

    private void buildLayout(int loginDay) {
        // Removes the actors of any earlier build, so calling setReward again rebuilds from
        // scratch.
        clear();

        atlas = GameApplication.getInstance().getAssets().get("data/pic/payUI.atlas", TextureAtlas.class);

        // A patch with no borders stretched to 800 by 480 covers the whole screen behind the
        // dialog.
        NinePatch bg = new NinePatch(atlas.findRegion("frame-bg-gray"), 0, 0, 0, 0);
        bg.setMiddleHeight(480f);
        bg.setMiddleWidth(800f);
        backdrop = new Image(new NinePatchDrawable(bg));

        // With 22-pixel side borders and 23-pixel top and bottom borders the frame is 530 by 366,
        // spanning x 140 to 670 and y 65 to 431, so the exit button at (635, 400) sits inside its
        // top-right corner.
        NinePatch dialogPatch = new NinePatch(atlas.findRegion("frame-bg-outer"), 22, 22, 23, 23);
        dialogPatch.setMiddleHeight(320f);
        dialogPatch.setMiddleWidth(486f);
        frameImage = new Image(new NinePatchDrawable(dialogPatch));
        frameImage.setPosition(140f, 65f);

        Button exitButton = new Button(new TextureRegionDrawable(atlas.findRegion("button-exit-up")), new TextureRegionDrawable(atlas.findRegion("button-exit-down")));
        exitButton.setPosition(635f, 400f);
        exitButton.addListener(new DialogButtonListener(this));

        addActor(backdrop);
        addActor(frameImage);
        addActor(exitButton);

        // Tile i shows day i + 1: days 1 to 3 form the upper row at y 250 and days 4 and 5 the
        // lower row at y 100.
        String[] bgImages = new String[]{"frame-bg-daily2", "frame-bg-daily2", "frame-bg-daily2", "frame-bg-daily", "frame-bg-daily"};
        int[] xPositions = new int[]{180, 333, 485, 205, 415};
        int[] yPositions = new int[]{250, 250, 250, 100, 100};
        String[] coinImages2 = new String[]{"dailycoin-1", "dailycoin-2", "dailycoin-3", "dailycoin-4", "dailycoin-5"};
        dayGroups = new Group[5];
        coinImages = new Image[5];
        checkImages = new Image[5];

        dayListener = new DayClickListener(this, loginDay);

        for (int i = 0; i < dayGroups.length; ++i) {
            dayGroups[i] = new Group();
            Button dayBg = new Button(new TextureRegionDrawable(atlas.findRegion(bgImages[i])));
            dayGroups[i].setTouchable(Touchable.enabled);
            dayGroups[i].setWidth(dayBg.getWidth());
            dayGroups[i].setHeight(dayBg.getHeight());
            dayGroups[i].setPosition(xPositions[i], yPositions[i]);
            dayGroups[i].setOrigin(dayGroups[i].getWidth() / 2f, dayGroups[i].getHeight() / 2f);

            coinImages[i] = new Image(atlas.findRegion("shop-coin-" + (i + 1)));
            if (loginDay == i + 1) {
                coinImages[i].addListener(dayListener);
            }
            coinImages[i].setOrigin(coinImages[i].getWidth() / 2f, coinImages[i].getHeight() / 2f);
            coinImages[i].setTouchable(Touchable.disabled);
            coinImages[i].setPosition(dayBg.getX() + (dayBg.getWidth() - coinImages[i].getWidth()) / 2f, dayBg.getY() + 30f);
            if (loginDay == i + 1) {
                dayBg.addListener(dayListener);
            }

            Image dayNum = new Image(atlas.findRegion("day" + (i + 1)));
            dayNum.setTouchable(Touchable.disabled);
            dayNum.setPosition(dayBg.getX() + dayBg.getWidth() - dayNum.getWidth() + 3f, dayBg.getY() + dayBg.getHeight() - dayNum.getHeight());

            Image coin = new Image(atlas.findRegion(coinImages2[i]));
            coin.setTouchable(Touchable.disabled);
            coin.setPosition(dayBg.getX() + (dayBg.getWidth() - coin.getWidth()) / 2f, dayBg.getY() + 7f);

            checkImages[i] = new Image(atlas.findRegion("icon-daily-ok"));
            checkImages[i].setTouchable(Touchable.disabled);
            checkImages[i].setPosition(dayBg.getX() + (dayBg.getWidth() - checkImages[i].getWidth()) / 2f, dayBg.getY() + 35f);

            dayGroups[i].addActor(dayBg);
            dayGroups[i].addActor(coinImages[i]);
            dayGroups[i].addActor(dayNum);
            dayGroups[i].addActor(coin);

            // For loginDay 3, days 1 and 2 get the check mark, day 3 pulses between scale 1.0 and
            // 1.05 every 0.7 seconds and takes the touch listener, and days 4 and 5 stay plain.
            if (loginDay > i + 1) {
                dayGroups[i].addActor(checkImages[i]);
            } else if (loginDay == i + 1) {
                dayGroups[i].clearActions();
                dayGroups[i].addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.7f, Interpolation.sine),
                        Actions.scaleTo(1.0f, 1.0f, 0.7f, Interpolation.sine))));
            }

            addActor(dayGroups[i]);
        }
    }

    public void claimReward() {
        int idx = logins - 1;
        // Stops the pulse and resets the scale so the claimed tile settles at normal size before
        // its check mark appears.
        dayGroups[idx].clearActions();
        dayGroups[idx].setScale(1.0f);
        SaveData.addGold(GameConfig.rewardTable[idx], true);
        dayGroups[idx].addActor(checkImages[idx]);
        SaveData.setLastLogin(lastLogin);
        SaveData.setLogins(logins);
        screen.levelPanel.refreshCoins();
        screen.busy = false;
        backdrop.setVisible(false);
        // Clearing first drops any unfinished slide-in, so only the slide-out runs; the dialog
        // moves to y 800, above the 480-high screen, and is removed once there.
        clearActions();
        if (GameApplication.getInstance().getStatisticService() != null) {
            GameApplication.getInstance().getStatisticService().bonus(GameConfig.rewardTable[idx], 1);
        }
        addAction(Actions.sequence(Actions.moveTo(0f, 800f, 0.7f, Interpolation.pow4), new RemoveDialogAction(this)));
    }

    public void setReward(int day, int previousLogin) {
        this.lastLogin = previousLogin;
        this.logins = day;
        buildLayout(day);
    }

    public void showDialog() {
        screen.busy = true;
        // The backdrop starts transparent and the dialog starts above the screen; after the
        // 0.1-second slide to (0, 0), FadeBackdropAction starts the fade.
        backdrop.setColor(1f, 1f, 1f, 0f);
        setPosition(0f, 800f);
        clearActions();
        addAction(Actions.sequence(Actions.moveTo(0f, 0f, 0.1f, Interpolation.pow4), new FadeBackdropAction(this)));
    }
}
