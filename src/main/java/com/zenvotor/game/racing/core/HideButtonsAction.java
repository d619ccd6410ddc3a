/*
 * One-shot action that hides the fly, flip and milestone reward images and also clears their
 * queued actions, so no pending tween moves or reshows them.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Action;

/** Hides the fly, flip and milestone reward images. */
final class HideButtonsAction extends Action {
    private HudStage owner;

    HideButtonsAction(HudStage hud) {
        this.owner = hud;
    }

    /** Hide the reward images. */
    @Override
    public final boolean act(float delta) {
        this.owner.flyRewardImage.setVisible(false);
        this.owner.flipRewardImage.setVisible(false);
        this.owner.milestoneRewardImage.setVisible(false);
        this.owner.flyRewardImage.clearActions();
        this.owner.flipRewardImage.clearActions();
        this.owner.milestoneRewardImage.clearActions();
        // Returning true finishes after a single act call.
        return true;
    }
}
