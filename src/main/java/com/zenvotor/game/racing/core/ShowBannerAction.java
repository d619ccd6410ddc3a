/*
 * One-shot action that starts the unlock-tip banner. It shows the tip off screen at x -400 and
 * queues a 3-second sequence on it, which ends in BannerDoneAction.
 */
package com.zenvotor.game.racing.core;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/** Slides the unlock tip in, holds it, then slides it out. */
final class ShowBannerAction extends Action {
    final HudStage owner;

    ShowBannerAction(HudStage hud) {
        super();
        owner = hud;
    }

    @Override
    public final boolean act(float delta) {
        owner.unlockTip.setVisible(true);        
        owner.unlockTip.setPosition(-400, 330);        
        // The sequence is a 0.7 s bounce to x 350, a 2 s hold via a zero moveBy, a 0.3 s rise to y
        // 500, then BannerDoneAction, which reaches the HUD through this action's owner.
        owner.unlockTip.addAction(Actions.sequence(Actions.moveTo(350, 330, 0.7F, Interpolation.bounceOut),
                Actions.moveBy(0, 0, 2.0F), Actions.moveTo(350, 500, 0.3F, Interpolation.sineOut),
                new BannerDoneAction(this)));
        return true;
    }
}
