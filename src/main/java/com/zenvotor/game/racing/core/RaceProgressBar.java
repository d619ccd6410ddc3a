/*
 * HUD bar that tracks the run toward the current stage's goal distance, zombieCosts[currentStage +
 * 1]. It has a 340×5 gray track with an orange fill, a cursor at the car's position, a cup at the
 * best distance, and coin markers for mileage rewards. Each act() call recomputes these positions,
 * refreshes the static reachedGoal and scoreReached flags that countStars reads, pays at most one
 * mileage reward, and raises one-shot tips through the HudStage. reset() rescales the coins,
 * starts the first coin pulsing, and clears the flags and one-shot guards.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public final class RaceProgressBar extends Group {
    /**
     * These textures are shared by every bar and read directly by TrackBackground and
     * ProgressFill.
     */
    static Texture grayTexture;
    private static Pixmap grayPixmap;
    static Texture orangeTexture;
    private static Pixmap orangePixmap;
    public static int star1Earned = 0;
    public static int star2Earned = 0;
    public static int star3Earned = 0;
    public static int reachedGoal = 0;
    public static int scoreReached = 0;

    // Number of the five flags that are currently set.
    public static int countStars() {
        return (star1Earned > 0 ? 1 : 0) + (star2Earned > 0 ? 1 : 0) + (star3Earned > 0 ? 1 : 0) + (scoreReached > 0 ? 1 : 0)
                + (reachedGoal > 0 ? 1 : 0);
    }
    private HudStage listener;
    private TextureAtlas atlas;
    private Image trackBackground;
    private Image progressFill;
    float progress = 0.0f;
    private float bestRatio = 0.0f;
    private Image cursorIcon;
    private Image[] coinIcons;
    private int nextCoinIndex = 0;
    private boolean nearGoalWarned = false;
    private boolean goalReached = false;
    private boolean milestoneOneShown = false;
    private boolean milestoneTwoShown = false;
    private boolean milestoneThreeShown = false;
    private Image cupIcon;
    private TextureRegion iconRegion;

    public RaceProgressBar(HudStage listener) {
        this.listener = listener;
        this.atlas = GameApplication.getInstance().getAssets().get("data/pic/gameUI.atlas", TextureAtlas.class);

        // The null checks mean each solid 340×5 texture is created from its pixmap only once, by
        // the first bar built, and later bars reuse it.
        if (grayTexture == null) {
            grayPixmap = new Pixmap(340, 5, Pixmap.Format.RGB888);
            grayPixmap.setColor(new Color(0.80784315f, 0.80784315f, 0.78039217f, 1.0f));
            grayPixmap.fillRectangle(0, 0, 340, 5);
            grayTexture = new Texture(grayPixmap);
        }

        if (orangeTexture == null) {
            orangePixmap = new Pixmap(340, 5, Pixmap.Format.RGB888);
            orangePixmap.setColor(new Color(0.9490196f, 0.5294118f, 0.2784314f, 1.0f));
            orangePixmap.fillRectangle(0, 0, 340, 5);
            orangeTexture = new Texture(orangePixmap);
        }

        trackBackground = new TrackBackground(this);
        progressFill = new ProgressFill(this);
        cursorIcon = new Image(atlas.findRegion("icon-cursor"));
        cupIcon = new Image(atlas.findRegion("icon-cup"));
        cupIcon.setScale(0.5f);
        addActor(trackBackground);
        addActor(progressFill);
        coinIcons = new Image[GameConfig.mileageRewardMeters[GameRuntime.currentStage].length];
        for (int i = 0; i < coinIcons.length; i++) {
            coinIcons[i] = new Image(GameApplication.getInstance().getAssets()
                    .get("data/pic/payUI.atlas", TextureAtlas.class).findRegion("icon-coin"));
            // A centred origin makes the pulse and shrink actions scale each coin around its middle.
            coinIcons[i].setOrigin(Align.center);
            // Each coin's centre sits at the reward's fraction of the goal along the track. For
            // example, a reward at 500 with a goal of 1000 puts the centre at 170.
            coinIcons[i].setPosition(
                    340 * GameConfig.mileageRewardMeters[GameRuntime.currentStage][i]
                            / GameConfig.zombieCosts[GameRuntime.currentStage + 1] - coinIcons[i].getWidth() / 2,
                    -10);
            addActor(coinIcons[i]);
        }
        addActor(cursorIcon);
        addActor(cupIcon);
    }

    public final void reset() {
        nextCoinIndex = 0;
        for (int i = 0; i < coinIcons.length; i++) {
            coinIcons[i].setScale(0.5f);
            coinIcons[i].clearActions();
        }

        // Index 0 is used directly, so the stage needs at least one mileage reward or this throws.
        coinIcons[0].addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.6f, 0.6f, 0.6f, Interpolation.sine),
                Actions.scaleTo(0.5f, 0.5f, 0.5f, Interpolation.sine))));

        star1Earned = 0;
        star2Earned = 0;
        star3Earned = 0;
        scoreReached = 0;
        reachedGoal = 0;
        nearGoalWarned = false;
        goalReached = false;
        milestoneOneShown = false;
        milestoneTwoShown = false;
        milestoneThreeShown = false;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        // carX is divided by 100 before it is compared with the goal. For example, carX 50000
        // against a goal of 1000 gives 0.5, and anything at or past the goal clamps to 1 and sets
        // reachedGoal.
        progress = GameRuntime.carX / 100.0f / GameConfig.zombieCosts[GameRuntime.currentStage + 1];
        if (progress >= 1.0f) {
            progress = 1.0f;
            reachedGoal = 1;
        } else {
            reachedGoal = 0;
        }

        // The cursor is unscaled, so subtracting half its width centres it on the progress point.
        cursorIcon.setPosition(340 * progress - cursorIcon.getWidth() / 2, 0);
        bestRatio = GameRuntime.bestDistance * 1.0f / GameConfig.zombieCosts[GameRuntime.currentStage + 1];
        if (bestRatio >= 1.0f) {
            bestRatio = 1.0f;
        }
        // The cup is scaled 0.5 about its bottom-left origin, so it is drawn at half its width,
        // and subtracting a quarter of its width centres it on the best point.
        cupIcon.setPosition(340 * bestRatio - cupIcon.getWidth() / 4, 5);
        // This is recomputed every frame from the saved gold, so spending gold below the target
        // clears scoreReached again.
        if (SaveData.getGold() >= GameConfig.zombieRewards[GameRuntime.currentStage + 1]) {
            scoreReached = 1;
        } else {
            scoreReached = 0;
        }

        // Pay out the next mileage reward and start pulsing the following coin.
        if (nextCoinIndex < GameConfig.mileageRewardMeters[GameRuntime.currentStage].length
                && GameRuntime.distance >= GameConfig.mileageRewardMeters[GameRuntime.currentStage][nextCoinIndex]) {
            // Only one threshold is handled per frame, so a jump past several thresholds pays them
            // out over the following frames.
            SaveData.addGold(GameConfig.mileageRewardAmounts[GameRuntime.currentStage][nextCoinIndex], true);
            listener.showReward(50, 2);
            coinIcons[nextCoinIndex].clearActions();
            // The collected coin stops pulsing and shrinks to nothing over 0.3 s.
            coinIcons[nextCoinIndex].addAction(Actions.scaleTo(0.0f, 0.0f, 0.3f));
            nextCoinIndex++;

            if (nextCoinIndex < GameConfig.mileageRewardMeters[GameRuntime.currentStage].length) {
                coinIcons[nextCoinIndex].addAction(Actions.forever(
                        Actions.sequence(Actions.scaleTo(0.6f, 0.6f, 0.6f, Interpolation.sine),
                                Actions.scaleTo(0.5f, 0.5f, 0.5f, Interpolation.sine))));
            }
        }

        // This fires once per reset, when the run comes within 300 of the goal. The tip shows only
        // while the next stage is still locked and the saved best is below the goal.
        if (!nearGoalWarned
                && GameRuntime.distance >= GameConfig.zombieCosts[GameRuntime.currentStage + 1] - 300) {
            nearGoalWarned = true;
            if (!SaveData.isStageUnlocked(GameRuntime.currentStage + 1) &&
                    SaveData.getBest(GameRuntime.currentStage) < GameConfig.zombieCosts[GameRuntime.currentStage + 1]) {
                listener.showUnlockNearTip();
            }
        }

        // This uses the same guard at the goal itself. The flag is set even when no tip shows, so
        // it is not checked again until reset.
        if (!goalReached && GameRuntime
                .distance >= GameConfig.zombieCosts[GameRuntime.currentStage + 1]) {
            goalReached = true;
            if (!SaveData.isStageUnlocked(GameRuntime.currentStage + 1) &&
                    SaveData.getBest(GameRuntime.currentStage) < GameConfig.zombieCosts[GameRuntime.currentStage + 1]) {
                listener.showMilestoneTip();
            }
        }

        // These stage 0 and stage 1 tips are skipped while paused, but their flags stay unset, so
        // a crossing made during a pause shows the tip on the first act() once unpaused if the
        // distance is still past the mark.
        if (!milestoneOneShown && !GameScreen.paused && GameRuntime.currentStage == 0
                && GameRuntime.distance >= GameConfig.slopeTipDistance) {
            milestoneOneShown = true;
            listener.showDangerDialog();
        }

        if (!milestoneTwoShown && !GameScreen.paused && GameRuntime.currentStage == 0
                && GameRuntime.distance >= GameConfig.nitroTipDistance) {
            milestoneTwoShown = true;
            listener.showWindBoostTip();
        }

        if (!milestoneThreeShown && !GameScreen.paused && GameRuntime.currentStage == 1
                && GameRuntime.distance >= GameConfig.nitroStackTipDistance) {
            milestoneThreeShown = true;
            listener.showSpeedStackTip();
        }

        // Dropping back below nitroStackTipDistance re-arms the stage-1 milestone, so it fires again on
        // every crossing.
        if (GameRuntime.distance < GameConfig.nitroStackTipDistance) {
            milestoneThreeShown = false;
        }
    }
}
