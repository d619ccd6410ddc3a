/*
 * Last step of the banner sequence started by ShowBannerAction. Through that action's HUD it calls
 * showIntroDialog, then hides both tips and drops any actions still queued on them.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.scenes.scene2d.Action;

/** Hides the tips once the banner animation has ended. */
final class BannerDoneAction extends Action {
    private ShowBannerAction owner;

    BannerDoneAction(ShowBannerAction action) {
        super();
        owner = action;
    }

    @Override
    public final boolean act(float delta) {
        owner.owner.showIntroDialog();
        owner.owner.milestoneTip.setVisible(false);
        owner.owner.unlockTip.setVisible(false);
        owner.owner.milestoneTip.clearActions();
        owner.owner.unlockTip.clearActions();
        // Returning true finishes this action after a single act call.
        return true;
    }
}
